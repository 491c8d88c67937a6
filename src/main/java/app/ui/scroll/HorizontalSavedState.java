/*
 * Saved state for a horizontal scroll view that adds one int, the scroll position, after the
 * superclass state in the Parcel.
 */
package app.ui.scroll;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.parcel.CreatorFactory;

/**
 * Class for managing state storage and restoration of HorizontalScrollView.
 */
public final class HorizontalSavedState extends View.BaseSavedState {
    public int scrollPosition;
    public HorizontalSavedState(Parcelable superState) { super(superState); }
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The scroll position is written after the superclass data, which is why the Parcel
        // constructor reads it only after super(in).
        out.writeInt(scrollPosition);
    }

    @Override
    public String toString() {
        // The identity hash code is included to tell instances apart in logs, since two states can
        // hold the same position.
        return "HorizontalScrollView.SavedState{"
               + Integer.toHexString(System.identityHashCode(this))
               + " scrollPosition=" + scrollPosition
               + "}";
    }

    public static final Parcelable.Creator<HorizontalSavedState> CREATOR = new CreatorFactory(5);

    public HorizontalSavedState(Parcel in) {
        super(in);
        // Read back in the order writeToParcel wrote it.
        scrollPosition = in.readInt();
    }
}

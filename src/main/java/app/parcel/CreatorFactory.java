/*
 * Rebuilds saved states from a Parcel by kind. Only kind 5 is handled, giving a
 * HorizontalSavedState or an array of them. Both methods throw IllegalArgumentException for any
 * other kind, so a wrong kind fails when the state is restored, not when the creator is built.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.scroll.HorizontalSavedState;

/**
 * Parcelable.Creator for the saved states, chosen by kind (5: HorizontalSavedState).
 */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 5:
                return new HorizontalSavedState(in);
            default:
                throw new IllegalArgumentException("No saved state of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 5:
                return new HorizontalSavedState[size];
            default:
                throw new IllegalArgumentException("No saved state of kind " + kind);
        }
    }
}

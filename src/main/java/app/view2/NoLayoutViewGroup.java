/*
 * Abstract ViewGroup that opts out of the framework's layout pass. It measures to 0 by 0, ignores
 * layout and force-layout requests, and reports no children. It also stops child invalidation from
 * climbing to its parent. drawChildSafely lets a Compose canvas be used to draw a child through
 * the framework's drawChild.
 */
package app.view2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.Canvas;

public abstract class NoLayoutViewGroup extends ViewGroup {
    public NoLayoutViewGroup(Context context) {
        super(context);
    }

    public final void drawChildSafely(Canvas canvas, View child, long drawingTime) {
        // The Compose canvas becomes its native canvas before the framework's drawChild is called.
        super.drawChild(AndroidCanvas_androidKt.getNativeCanvas(canvas), child, drawingTime);
    }

    @Override
    public final void forceLayout() {
    }

    /**
     * Returning 0 hides any attached children from code that iterates by count. This method is not
     * final, so a subclass may report its own count.
     */
    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Returning null ends the invalidation walk here instead of passing the dirty rectangle
        // upward.
        return null;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero size is reported whatever the parent's measure specs ask for.
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }
}

/*
 * onTouch handles down and move. For each axis it computes a signed scroll speed from how deep the
 * pointer sits in an edge zone, stores the speeds in scroller, and, if the list can still scroll
 * vertically, starts the shared runnable. The runnable is posted after animationDelay on the first
 * trigger of a gesture and run at once otherwise. Up and cancel go through updateScrollState. The
 * speed pipeline is computeScrollDelta calling computeEdgeValue, then the AccelerateInterpolator,
 * then clamping between the per-axis minimum and maximum. The flags animating, scrollPending and
 * swiping carry state between calls, and onTouch always returns false so the view still receives
 * every event.
 */
package app.ui.scroll;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import app.platform.IndexedRunnable;
import app.view.DragState;
import app.widget.PopupListView;

import java.util.WeakHashMap;

/**
 * Touch listener that scrolls a list while the pointer stays close to one of its edges.
 */
public final class AutoScrollListener implements View.OnTouchListener {
    private static final float DEFAULT_MAXIMUM_EDGE = Float.MAX_VALUE;
    private static final float DEFAULT_MAXIMUM_VELOCITY_DIP = 1575F;
    private static final float DEFAULT_MINIMUM_VELOCITY_DIP = 315F;
    private static final float DEFAULT_RAMP_DOWN_MULT = 0.001F;
    private static final int DEFAULT_RAMP_DOWN_SCROLL_DURATION = 500;
    private static final int DEFAULT_RAMP_UP_SCROLL_DURATION = 500;
    private static final float DEFAULT_RELATIVE_VELOCITY = 0.2F;
    private static final int EDGE_TYPE_INSIDE = 0;
    private static final int EDGE_TYPE_INSIDE_EXTEND = 1;
    private static final int EDGE_TYPE_OUTSIDE = 2;
    private static final float RELATIVE_UNSPECIFIED = 0F;
    /**
     * This field holds an edge type, not a distance, and is compared with the EDGE_TYPE constants.
     * The constructor sets it to 1, EDGE_TYPE_INSIDE_EXTEND.
     */
    public final int activationDistance;
    public final int animationDelay;
    public boolean animating;
    /**
     * Per-axis cap, in pixels, on the size of the edge zone. The constructor sets Float.MAX_VALUE,
     * so the zone is limited only by the ratio below.
     */
    public final float[] maxScroll;
    /**
     * Per-axis fraction of the touched view's size that forms the edge zone. At 0.2, a 1000 px
     * axis has a 200 px zone at each end.
     */
    public final float[] relativeSpeedRatio;
    public IndexedRunnable runnable;
    public boolean scrollPending;
    public final AutoScrollState scroller;
    public boolean enabled;
    public boolean touchDown;
    public boolean swiping;
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * Per-axis factor applied to the list's size to scale the interpolated speed; at 0.001, a 1000
     * px list gives a factor of 1.
     */
    public final float[] accelerationRate = {0.0F, 0.0F};
    /**
     * Per-axis speed bounds in pixels per millisecond. Index 0 is horizontal and index 1 is
     * vertical in every array here.
     */
    public final float[] minSpeed = {0.0F, 0.0F};
    public final float[] maxSpeed = {Float.MAX_VALUE, Float.MAX_VALUE};
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    /**
     * The same list is stored as both listView and view. listView provides sizes and the posting
     * target, and view is queried by canScrollFurther.
     */
    public final PopupListView listView;
    public final PopupListView view;

    public AutoScrollListener(PopupListView view) {
        scroller = new AutoScrollState();
        scroller.startTime = Long.MIN_VALUE;
        scroller.lastUpdate = -1L;
        scroller.stopTime = 0L;
        relativeSpeedRatio = new float[]{RELATIVE_UNSPECIFIED, RELATIVE_UNSPECIFIED};
        maxScroll = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
        listView = view;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Speeds are converted from dp per second to whole pixels per second, then to pixels per
        // millisecond. At density 2, the maximum is (int)(3150.5) = 3150, giving 3.15, and the
        // minimum is 630, giving 0.63.
        float velocity = (int) (DEFAULT_MAXIMUM_VELOCITY_DIP * density + 0.5f);
        maxSpeed[0] = velocity / 1000f;
        maxSpeed[1] = velocity / 1000f;
        velocity = (int) (DEFAULT_MINIMUM_VELOCITY_DIP * density + 0.5f);
        minSpeed[0] = velocity / 1000f;
        minSpeed[1] = velocity / 1000f;
        activationDistance = 1;
        maxScroll[0] = DEFAULT_MAXIMUM_EDGE;
        maxScroll[1] = DEFAULT_MAXIMUM_EDGE;
        relativeSpeedRatio[0] = DEFAULT_RELATIVE_VELOCITY;
        relativeSpeedRatio[1] = DEFAULT_RELATIVE_VELOCITY;
        accelerationRate[0] = DEFAULT_RAMP_DOWN_MULT;
        accelerationRate[1] = DEFAULT_RAMP_DOWN_MULT;
        animationDelay = TAP_TIMEOUT;
        scroller.rampUpDuration = DEFAULT_RAMP_UP_SCROLL_DURATION;
        scroller.duration = DEFAULT_RAMP_DOWN_SCROLL_DURATION;
        this.view = view;
    }

    /**
     * Nothing happens while enabled is false; the event is simply left for the view.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!enabled) return false;
        switch (event.getActionMasked()) {
            // ACTION_DOWN (0) resets the gesture flags and falls through to ACTION_MOVE (2), so
            // the first touch also computes speeds.
            case 0:
                touchDown = true;
                swiping = false;
            case 2:
                float deltaX = event.getX();
                int width = view.getWidth();
                float deltaY = event.getY();
                int height = view.getHeight();
                PopupListView target = listView;
                // The pointer position is measured against the touched view's size, and the list's
                // size is passed as the distance that scales the speed.
                float velocityX = computeScrollDelta(0, deltaX, width, target.getWidth());
                float velocityY = computeScrollDelta(1, deltaY, height, target.getHeight());
                AutoScrollState scroller = this.scroller;
                scroller.deltaX = velocityX;
                scroller.deltaY = velocityY;
                // While an animation runs, only the stored speeds are refreshed; nothing is posted
                // again.
                if (animating) return false;
                if (canScrollFurther()) {
                    if (runnable == null) runnable = new IndexedRunnable(4, this);
                    animating = true;
                    scrollPending = true;
                    // On the first trigger of a gesture with a positive delay, the runnable is
                    // posted on the list after animationDelay ms. Later triggers in the same
                    // gesture run it directly.
                    if (!swiping && animationDelay > 0) {
                        WeakHashMap tags = DragState.tags;
                        target.postOnAnimationDelayed(runnable, animationDelay);
                    } else runnable.run();
                    // swiping stays true until the next ACTION_DOWN, which is what makes later
                    // triggers skip the delay.
                    swiping = true;
                }
                break;
            // ACTION_UP (1) and ACTION_CANCEL (3) both end through updateScrollState.
            case 1:
                updateScrollState();
                break;
            case 3:
                updateScrollState();
                break;
        }
        return false;
    }

    /**
     * Only the vertical speed decides the answer. Scrolling forward is possible when items lie
     * beyond the visible ones or the last child extends past the list's bottom. Scrolling backward
     * is possible when the first visible position is above 0 or the first child's top is above the
     * list. An empty list returns false.
     */
    public final boolean canScrollFurther() {
        AutoScrollState scroller = this.scroller;
        float deltaY = scroller.deltaY;
        // The direction is the sign of deltaY. A deltaY of 0 gives 0/0 = NaN, which casts to int
        // 0, so no speed means no scrolling.
        int vDirection = (int) (deltaY / Math.abs(deltaY));
        Math.abs(scroller.deltaX);

        if (vDirection != 0) {
            PopupListView listView = this.view;
            int count = listView.getCount();
            if (count != 0) {
                int childCount = listView.getChildCount();
                int firstPosition = listView.getFirstVisiblePosition();
                if (vDirection > 0
                        ? firstPosition + childCount < count
                        || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight()
                        : vDirection < 0 && (firstPosition > 0 || listView.getChildAt(0).getTop() < 0)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Worked example: a 1000 px axis with ratio 0.2 has a 200 px zone. At position 50, start is 1
     * − 50/200 = 0.75 and end is 0, so diff is −0.75. The interpolator gives 0.75² = 0.5625, so
     * the result is −0.5625. With factor 0.001 and a 1000 px list, the speed is 0.5625, which is
     * raised to the 0.63 minimum and returned as −0.63, a scroll toward the start.
     */
    public final float computeScrollDelta(int complete, float position, float maxPosition, float distance) {
        float speed = relativeSpeedRatio[complete];
        // The zone size is the ratio times the axis size, kept between 0 and the per-axis cap.
        float modified = constrainTo(speed * maxPosition, RELATIVE_UNSPECIFIED, maxScroll[complete]);
        float start = computeEdgeValue(position, modified);
        float end = computeEdgeValue(maxPosition - position, modified);
        float diff = end - start;
        float result;
        AccelerateInterpolator interpolator = this.interpolator;

        // A negative diff means the pointer is deeper in the leading zone, and a positive diff
        // means it is deeper in the trailing zone. The interpolator is applied to the magnitude,
        // and the sign is restored afterward.
        if (diff < 0) {
            result = -interpolator.getInterpolation(-diff);
            result = constrainTo(result, -1.0f, 1.0f);
        } else if (diff > 0) {
            result = interpolator.getInterpolation(diff);
            result = constrainTo(result, -1.0f, 1.0f);
        } else {
            result = 0f;
        }

        // Zero means the pointer is outside both zones, or equally deep in both, so the axis gets
        // no speed.
        if (result == RELATIVE_UNSPECIFIED) return RELATIVE_UNSPECIFIED;

        float rate = accelerationRate[complete];
        float min = minSpeed[complete];
        float max = maxSpeed[complete];
        float velocity = rate * distance;

        // Only the magnitude is clamped, so any nonzero result moves at least at the minimum speed
        // and at most at the maximum.
        if (result > 0) {
            return constrainTo(result * velocity, min, max);
        } else {
            return -constrainTo(-result * velocity, min, max);
        }
    }

    /**
     * The upper bound is tested first, so when min exceeds max, every value above max returns max.
     */
    public static float constrainTo(float val, float min, float max) {
        if (val > max) {
            return max;
        } else if (val < min) {
            return min;
        } else {
            return val;
        }
    }

    /**
     * With the INSIDE types, the value falls linearly from 1 at the edge to 0 at the zone
     * boundary. A pointer past the edge (negative position) yields 1 only while animating under
     * INSIDE_EXTEND, and 0 otherwise. With OUTSIDE, only negative positions count, as distance
     * past the edge divided by the zone size.
     */
    public final float computeEdgeValue(float pos, float maxScroll) {
        // A zero zone returns 0 before any division by it takes place.
        if (maxScroll == RELATIVE_UNSPECIFIED) return RELATIVE_UNSPECIFIED;

        switch (activationDistance) {
            case EDGE_TYPE_INSIDE:
            case EDGE_TYPE_INSIDE_EXTEND:
                if (pos < maxScroll) {
                    if (pos >= RELATIVE_UNSPECIFIED) return 1.0F - pos / maxScroll;
                    else if (animating && activationDistance == EDGE_TYPE_INSIDE_EXTEND) {
                        return 1.0F;
                    }
                }
                break;
            case EDGE_TYPE_OUTSIDE:
                if (pos < RELATIVE_UNSPECIFIED) return pos / -maxScroll;
        }
        return RELATIVE_UNSPECIFIED;
    }

    /**
     * If a scroll is still pending, the call only clears animating. Otherwise it records how long
     * has passed since scroller's start time, clamped to between 0 and the ramp-down duration, for
     * example 500 when 700 ms have passed, and stores the value scroller computes for the current
     * time along with that time.
     */
    public final void updateScrollState() {
        if (scrollPending) {
            animating = false;
        } else {
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            AutoScrollState scroller = this.scroller;
            long startTime = (int) (currentTime - scroller.startTime);
            int oneDuration = scroller.duration;
            if (startTime > oneDuration) {
                startTime = oneDuration;
            } else if (startTime < 0) {
                startTime = 0;
            }
            scroller.elapsed = (int) startTime;
            scroller.value = scroller.valueAt(currentTime);
            scroller.lastUpdate = currentTime;
        }
    }
}

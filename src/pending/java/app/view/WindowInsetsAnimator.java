/*
 * Listens for window insets on a view and animates between the old and new values when a view that
 * is already laid out receives changed insets. lastInsets is the single piece of state. It is
 * seeded from the root insets at construction, set as a baseline on early returns that lack one,
 * and replaced with the new insets once an animation is scheduled. The animation is handed to an
 * InsetsAnimationRunner, wrapped in a listener registered for pre-draw and attach-state events.
 */
package app.view;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import animation.InsetsAnimationRunner;

import graphics.EdgeInsets;

import insets.InsetsCallback;

import app.layout.TaggedHolder;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsAnimator implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback callback;
    public ViewInsets lastInsets;

    public WindowInsetsAnimator(View view, InsetsCallback callback) {
        this.callback = callback;
        WeakHashMap viewMap = ViewRegistry.views;
        ViewInsets rootInsets = ViewRootInsets.getRootInsets(view);
        ViewInsets initialInsets;
        if (rootInsets != null) {
            int version = Build.VERSION.SDK_INT;
            // The root insets are rebuilt through a builder chosen by SDK level: one for 30 and
            // up, one for 29, and a base builder for older versions.
            initialInsets = (version >= 30 ? new InsetsImpl30(rootInsets) : version >= 29 ? new InsetsImpl29(rootInsets) : new InsetsImplBase(rootInsets)).build();
        } else {
            initialInsets = null;
        }
        lastInsets = initialInsets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before layout there is nothing to animate, so the incoming insets only become the new
        // baseline.
        if (!view.isLaidOut()) {
            lastInsets = ViewInsets.wrap(view, windowInsets);
            return WindowInsetsAnimationHelper.passThrough(view, windowInsets);
        }
        ViewInsets compat = ViewInsets.wrap(view, windowInsets);
        InsetsState state = compat.state;
        if (lastInsets == null) {
            WeakHashMap viewMap = ViewRegistry.views;
            lastInsets = ViewRootInsets.getRootInsets(view);
        }
        if (lastInsets == null) {
            lastInsets = compat;
            return WindowInsetsAnimationHelper.passThrough(view, windowInsets);
        }
        InsetsCallback listener = WindowInsetsAnimationHelper.getListener(view);
        // Insets equal to those the registered listener already holds are passed on without
        // animating.
        if (listener != null && Objects.equals(listener.windowInsets, windowInsets)) {
            return WindowInsetsAnimationHelper.passThrough(view, windowInsets);
        }
        ViewInsets last = lastInsets;
        // Collect every inset type whose value changed since the last dispatch.
        int diff = 0;
        int type = 1;
        // The types are single bits 1, 2, 4 up to 256, nine in all; for example, if only bit 8
        // changed, diff ends as 8.
        while (type <= 256) {
            if (!state.getInsets(type).equals(last.state.getInsets(type))) {
                diff |= type;
            }
            type <<= 1;
        }
        if (diff == 0) {
            return WindowInsetsAnimationHelper.passThrough(view, windowInsets);
        }
        ViewInsets last2 = lastInsets;
        android.view.animation.Interpolator interpolator = WindowInsetsAnimationHelper.defaultInterpolator;
        // Bit 8 gets its own interpolator: a larger bottom inset than before picks the show curve,
        // and otherwise the hide curve is used.
        if ((diff & 8) != 0) {
            boolean showing = state.getInsets(8).bottom > last2.state.getInsets(8).bottom;
            interpolator = showing ? WindowInsetsAnimationHelper.imeShowInterpolator : WindowInsetsAnimationHelper.imeHideInterpolator;
        }
        InsetsAnimationController controller = new InsetsAnimationController(diff, interpolator, 160L);
        controller.state.setFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(controller.state.getDuration());
        EdgeInsets currentInsets = state.getInsets(diff);
        EdgeInsets previousInsets = last2.state.getInsets(diff);
        // For each side, minimum takes the smaller and maximum the larger of the old and new
        // values; for example, bottoms of 0 and 300 give 0 and 300 whichever way the change went.
        EdgeInsets minimum = EdgeInsets.of(Math.min(currentInsets.left, previousInsets.left), Math.min(currentInsets.top, previousInsets.top), Math.min(currentInsets.right, previousInsets.right), Math.min(currentInsets.bottom, previousInsets.bottom));
        EdgeInsets maximum = EdgeInsets.of(Math.max(currentInsets.left, previousInsets.left), Math.max(currentInsets.top, previousInsets.top), Math.max(currentInsets.right, previousInsets.right), Math.max(currentInsets.bottom, previousInsets.bottom));
        TaggedHolder types = new TaggedHolder(20, minimum, maximum);
        WindowInsetsAnimationHelper.dispatchApply(view, windowInsets, false);
        animator.addUpdateListener(new AnimationUpdateListener(controller, compat, last2, diff, view));
        animator.addListener(new AnimationEndListener(controller, view, 1));
        InsetsAnimationRunner runner = new InsetsAnimationRunner(view, controller, types, animator);
        if (view == null) {
            throw new NullPointerException("view == null");
        }
        PreDrawAttachListener listener2 = new PreDrawAttachListener(view, runner);
        view.getViewTreeObserver().addOnPreDrawListener(listener2);
        view.addOnAttachStateChangeListener(listener2);
        // The new insets become the baseline for the next dispatch, while the animation keeps its
        // own reference to the old ones through last2.
        lastInsets = compat;
        return WindowInsetsAnimationHelper.passThrough(view, windowInsets);
    }
}

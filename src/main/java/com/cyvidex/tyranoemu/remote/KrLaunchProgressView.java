/*
 * Draws a ring whose filled arc and centred label show a 0 to 100 value, with every size derived
 * from the view's width at draw time. The value only moves forward, through a decelerating
 * animation that redraws on each frame, while setErrorColor stops that animation and recolours the
 * arc and label where they are.
 */
package com.cyvidex.tyranoemu.remote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/** Circular progress view with a centred percentage label. */
public final class KrLaunchProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float progress;
    private ValueAnimator animator;

    public KrLaunchProgressView(Context context) { this(context, null); }

    public KrLaunchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        track.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        label.setTextAlign(Paint.Align.CENTER);
        label.setFakeBoldText(true);
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At 200 px wide the stroke is 15, the inset 9.5 so the round caps stay inside the bounds,
        // and the label text size 46.
        float stroke = Math.max(5f, getWidth() * .075f);
        track.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float inset = stroke / 2f + 2f;
        arc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arc, 0f, 360f, false, track);
        // Starts at the top and sweeps clockwise 3.6 degrees per percent.
        canvas.drawArc(arc, -90f, progress * 360f / 100f, false, progressPaint);
        label.setTextSize(getWidth() * .23f);
        Paint.FontMetrics fm = label.getFontMetrics();
        // Shifts the baseline by half of ascent plus descent so the glyphs sit centred vertically
        // instead of resting on the midline.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, y, label);
    }

    public void setColors(int progressColor, int trackColor, int textColor) {
        progressPaint.setColor(progressColor);
        track.setColor(trackColor);
        label.setColor(textColor);
        invalidate();
    }

    public void setErrorColor(int color) {
        if (animator != null) animator.cancel();
        progressPaint.setColor(color);
        label.setColor(color);
        invalidate();
    }

    public void setProgressAnimated(int target) {
        float clamped = Math.max(0, Math.min(100, target));
        // Targets at or below the current value are skipped, so the shown progress never moves
        // backward.
        if (clamped <= progress) return;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(progress, clamped);
        // 14 ms per percent plus 180 ms, capped at 600: a 10-point step takes 320 ms, and any step
        // of 30 or more takes 600.
        animator.setDuration(Math.min(600L, (long) (14f * Math.abs(clamped - progress) + 180f)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(value -> {
            progress = (float) value.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimations() {
        if (animator != null) animator.cancel();
        animator = null;
    }
}

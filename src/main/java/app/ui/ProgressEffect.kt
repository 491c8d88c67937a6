/*
 * Draws a circular progress ring onto a DrawScope from a TaskButtonState. A full-circle track in
 * the theme outline colour at 72% alpha goes down first, then an arc in the given colour sweeps
 * clockwise from the top in proportion to aggregate progress.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.cover.TaskButtonState

/**
 * The constructor fixes kind: a TaskButtonState selects kind 1 (kind 0, a Haze payload, waits in
 * ProgressEffect.library.kt).
 */
class ProgressEffect private constructor(
    val kind: Int,
    val theme: ThemeColors,
    val color: Color,
    val payload: Any?,
) : (Any?) -> Any? {
    constructor(theme: ThemeColors, color: Color, payload: TaskButtonState) : this(1, theme, color, payload)

    override fun invoke(target: Any?): Any {
        when (kind) {
            else -> {
                val state = payload as TaskButtonState
                val canvas = target as DrawScope
                // One stroke, 3dp converted with the canvas density and rounded at the ends, is
                // shared so both arcs line up.
                val stroke = Stroke(
                    width = with(canvas) { 3.dp.toPx() },
                    cap = StrokeCap.Round,
                )
                canvas.drawArc(
                    color = theme.outline.copy(alpha = 0.72f),
                    startAngle = -90f,
                    sweepAngle = 360f,
                    useCenter = false,
                    style = stroke,
                )
                // Progress 0.25 sweeps 90 degrees, from -90 (top) to the right side; 1.4 clamps to
                // a full circle and negatives draw nothing.
                canvas.drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = state.aggregateProgress.coerceIn(0f, 1f) * 360f,
                    useCenter = false,
                    style = stroke,
                )
            }
        }
        return Unit
    }
}

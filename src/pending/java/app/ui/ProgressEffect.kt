package app.ui

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.cover.TaskButtonState

/**
 * The constructor fixes kind: a g5.i_2 payload selects kind 0, and a TaskButtonState selects kind
 * 1.
 */
class ProgressEffect private constructor(
    val kind: Int,
    val theme: ThemeColors,
    val color: Long,
    val payload: Any?,
) : (Any?) -> Any? {
    constructor(payload: g5.i_2, theme: ThemeColors, color: Long) : this(0, theme, color, payload)

    constructor(theme: ThemeColors, color: Long, payload: TaskButtonState) : this(1, theme, color, payload)

    override fun invoke(target: Any?): Any {
        when (kind) {
            0 -> {
                // A null payload falls back to g5.j_2.a.
                val style = payload as g5.k? ?: g5.j_2.a
                val effect = target as g5.f_2
                effect.D = 24.dp
                effect.u = style
                effect.F = theme.background
                effect.G = listOf(g5.p_2(color))
            }
            else -> {
                val state = payload as TaskButtonState
                val canvas = target as m1.d_2
                val stroke = m1.h_2(
                    width = canvas.A(3.dp),
                    cap = StrokeCap.Round,
                )
                // The full outline ring is drawn first so the progress arc paints over it.
                canvas.x(
                    color = k1.x_2.b(theme.outline, 0.72f),
                    startAngle = -90f,
                    sweepAngle = 360f,
                    style = stroke,
                )
                // Progress is clamped to 0..1, so the arc never exceeds a full circle. For
                // example, 0.25 sweeps 90 degrees clockwise from the top.
                canvas.x(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = n1.e_2.l(state.aggregateProgress, 0f, 1f) * 360f,
                    style = stroke,
                )
            }
        }
        return Unit
    }
}

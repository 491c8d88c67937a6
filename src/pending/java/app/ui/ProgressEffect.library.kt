package app.ui

// Kind 0 of ProgressEffect, out of the build: it writes the Haze effect node's internal fields and
// dirty bits (g5.f_2), which the project's haze copy does not have.

    constructor(payload: g5.i_2, theme: ThemeColors, color: Long) : this(0, theme, color, payload)

            0 -> {
                // A null payload falls back to g5.j_2.a.
                val style = payload as g5.k? ?: g5.j_2.a
                val effect = target as g5.f_2
                effect.D = 24.dp
                effect.u = style
                effect.F = theme.background
                effect.G = listOf(g5.p_2(color))
            }

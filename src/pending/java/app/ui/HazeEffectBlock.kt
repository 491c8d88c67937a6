/*
 * Copies a radius, a shape, a background value, a background colour and a tint list into p1. Each
 * field is written only when it differs from the current one, and each change ORs its own bit into
 * p1.s: 32, 2, 64, 256 and 512. The bits record which properties changed.
 */
package app.ui

import haze.f_2
import haze.h_2
import haze.p_2
import k1.x_2

class HazeEffectBlock(
    val radius: Float,
    val shape: g5.k?,
    val tint: Long,
    val tintColor: x_2?,
    val fallbackTint: Long,
) : Function1<f_2, Unit> {
    override fun invoke(p1: f_2) {
        val nextRadius = radius
        if (!w2.e_2.a(nextRadius, p1.D)) {
            p1.s = p1.s or 32
            p1.D = nextRadius
        }
        // A null shape falls back to h_2.a, so a missing shape still takes part in the comparison.
        val nextShape = shape ?: h_2.a
        if (nextShape != p1.u) {
            p1.u = nextShape
            p1.s = p1.s or 2
        }
        // Both branches give 0f, so E is always driven to zero, and bit 64 is set only when it was
        // nonzero.
        val nextBackgroundAlpha = if (0f != p1.E) 0f else p1.E
        if (nextBackgroundAlpha != p1.E) {
            p1.s = p1.s or 64
            p1.E = nextBackgroundAlpha
        }
        val backgroundColor = p1.F
        // tint replaces F only when x_2.c(tint, F) is false.
        val nextBackgroundColor = if (!x_2.c(tint, backgroundColor)) tint else p1.F
        if (nextBackgroundColor != p1.F) {
            p1.s = p1.s or 256
            p1.F = nextBackgroundColor
        }
        // The single tint entry takes tintColor's value when present and otherwise fallbackTint.
        val nextTints = listOf(p_2(tintColor?.a ?: fallbackTint))
        if (nextTints != p1.G) {
            p1.s = p1.s or 512
            p1.G = nextTints
        }
    }
}

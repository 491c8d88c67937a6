/*
 * Groups a cover mode, fill and optional foreground layouts, and ratio mismatch.
 */
package app.ui

data class FocusCoverPlan(
    val mode: FocusCoverMode,
    val fill: CoverLayout,
    val foreground: CoverLayout?,
    val ratioMismatch: Float,
)

/*
 * An immutable set of layout measurements for one screen state: orientation, frames, scale,
 * spacing and sizes in dp, the dock rectangle and library grid sizing.
 */
package app.ui

data class AdaptiveUiMetrics(
    val orientation: UiOrientation,
    val safeFrame: SafeFrame,
    val scale: Float,
    val pageGutterDp: Float,
    val headerHeightDp: Float,
    val contentFrame: FrameRect,
    val gridSpacingDp: Float,
    val dockRect: FrameRect,
    val libraryColumns: Int,
    val libraryCardWidthDp: Float,
    val settingsContentWidthDp: Float,
    val bottomContentPaddingDp: Float,
)

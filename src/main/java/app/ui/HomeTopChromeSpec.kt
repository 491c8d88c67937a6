/*
 * Holds the bounds and sizes of the home screen's title and menu button.
 */
package app.ui

internal data class HomeTopChromeSpec(
    val titleRect: GestureBounds,
    val menuRect: GestureBounds,
    val menuHitRect: GestureBounds,
    val titleSizeDp: Float,
    val menuDiameterDp: Float,
    val menuIconSizeDp: Float,
) {
    /**
     * Construction fails with IllegalArgumentException if any size or the menu hit area is not
     * positive.
     */
    init {
        require(titleSizeDp > 0f) { "title size must be positive" }
        require(menuDiameterDp > 0f && menuIconSizeDp > 0f) { "menu sizes must be positive" }
        require(menuHitRect.width > 0f && menuHitRect.height > 0f) { "menu hit target must have positive size" }
    }
}

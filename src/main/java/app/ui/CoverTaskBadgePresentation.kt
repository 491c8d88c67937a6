/*
 * Badge display data: visibility, label, an accessibility count and default dp dimensions.
 */
package app.ui

internal data class CoverTaskBadgePresentation(
    val visible: Boolean,
    val label: String,
    val accessibilityCount: Int,
    val heightDp: Float = 22f,
    val minWidthDp: Float = 22f,
    val horizontalPaddingDp: Float = 6f,
)

/*
 * Describes a cover task button and its count badge: sizes in dp, where the badge sits, and how it
 * handles clipping, clicks and accessibility.
 */
package app.ui

data class CoverTaskButtonLayout(
    val buttonSizeDp: Float = 48f,
    val badgePlacement: BadgePlacement = BadgePlacement.OUTER_BOX_SIBLING,
    val badgeClippedByButton: Boolean = false,
    val badgeConsumesClicks: Boolean = false,
    val badgeHasIndependentSemantics: Boolean,
    val badgeVisible: Boolean,
    val badgeLabel: String,
    val badgeAccessibilityCount: Int,
    val badgeHeightDp: Float = 22f,
    val badgeMinWidthDp: Float = 22f,
    val badgeHorizontalPaddingDp: Float = 6f
)

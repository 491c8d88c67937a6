/*
 * Groups header measurements in dp, each of them nullable.
 */
package app.ui

internal data class HeaderGeometryDp(
    val statusBarBottomDp: Float?,
    val safeDrawingTopDp: Float?,
    val cutout: HeaderRectDp?,
)

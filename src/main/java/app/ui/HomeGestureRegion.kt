/*
 * Holds a gesture area's bounds and the rectangles excluded from it.
 */
package app.ui

data class HomeGestureRegion(
    val bounds: HomeRect,
    val excludedRects: List<*>
)

package app.dashboard

/**
 * Layout profile of the home dashboard: phone (compact) or wide screen. maxColumns is the grid width
 * the widget sizes of the profile fit in.
 */
enum class GameCategory(val maxColumns: Int) {
    COMPACT(2),
    WIDE(4),
}

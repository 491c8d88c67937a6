package app.dashboard

/**
 * A widget's size in grid columns and rows.
 */
data class ItemSpan(val columns: Int, val rows: Int)

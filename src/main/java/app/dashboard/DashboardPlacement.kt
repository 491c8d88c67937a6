/*
 * Pairs a widget spec with its list index and its column and row.
 */
package app.dashboard

data class DashboardPlacement(val spec: DashboardWidgetSpec, val index: Int, val column: Int, val row: Int)

/*
 * Holds a versioned list of widget specs and an auto-fill flag.
 */
package app.dashboard

data class DashboardLayout(val version: Int, val widgets: List<DashboardWidgetSpec>, val autoFill: Boolean)

package app.ui

/** How a dock item sets its label: beside the icon in a row, or under it in a column. */
enum class DockLayout { HORIZONTAL, VERTICAL }

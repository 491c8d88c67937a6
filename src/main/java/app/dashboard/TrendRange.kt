package app.dashboard

/**
 * label is the text shown for the range; a stored layout may hold it instead of the name.
 */
enum class TrendRange(val label: String) {
    DAYS_7("7 天"),
    DAYS_30("30 天"),
    ;

    // Days the range charts: 7 or 30.
    val count: Int get() = if (this == DAYS_7) 7 else 30
}

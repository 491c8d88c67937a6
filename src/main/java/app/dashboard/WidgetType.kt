package app.dashboard

enum class WidgetType {
    GAME_SPOTLIGHT,
    LIBRARY_OVERVIEW,
    RECENT_GAMES,
    FAVORITES,
    LIBRARY_ICON,
    PLAY_TREND;

    /**
     * A layout keeps one widget of a unique type. Spotlights may repeat; sanitizeLayout has its own
     * rules for them.
     */
    val isUnique: Boolean get() = this != GAME_SPOTLIGHT
}

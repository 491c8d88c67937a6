package app.ui

/**
 * What back does on the library screen, by ordinal (StateTransitionAction): clear the error, close
 * the open panel, drop the search field's focus, close the search, leave manual ordering (asking
 * first when a draft is pending), or nothing.
 */
enum class BackAction {
    CLEAR_ERROR,
    CLOSE_PANEL,
    CLEAR_FOCUS,
    CLOSE_SEARCH,
    LEAVE_MANUAL_ORDER,
    NONE,
}

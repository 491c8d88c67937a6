package app.dashboard

/**
 * How spotlight and gallery games are chosen: from a source (AUTOMATIC) or from picked ids (MANUAL).
 */
enum class SelectionMode {
    AUTOMATIC,
    MANUAL,
}

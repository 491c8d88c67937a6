package app.dashboard

/**
 * Source of spotlight and gallery games. FIXED is a spotlight pinned to picked games. The order
 * matters: the gallery source setting maps ordinals 0..3.
 */
enum class GameFilter {
    RECENT,
    PLAY_TIME,
    FAVORITES,
    ALL,
    FIXED,
}

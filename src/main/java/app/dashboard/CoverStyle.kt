package app.dashboard

/**
 * Style a game cover is drawn in; the immersive cover gets its own overlay and fade.
 */
enum class CoverStyle {
    IMMERSIVE_COVER,
}

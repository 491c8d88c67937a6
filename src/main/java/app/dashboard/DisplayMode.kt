package app.dashboard

/**
 * Home presentation; prefValue is what obretec_home_presentation_mode stores.
 */
enum class DisplayMode(val prefValue: String) {
    IMMERSIVE("immersive"),
    COMPONENTS("components"),
}

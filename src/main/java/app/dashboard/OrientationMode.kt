package app.dashboard

/**
 * Forced screen orientation; d is the value obretec_orientation_mode stores.
 */
enum class OrientationMode(val d: String) {
    AUTO("auto"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
}

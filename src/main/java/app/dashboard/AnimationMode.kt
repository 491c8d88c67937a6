package app.dashboard

/**
 * Motion setting, stored by name under obretec_motion_mode.
 */
enum class AnimationMode {
    AUTO,
    FULL,
    REDUCED,
}

package app.ui

/** How the focus gallery draws a cover: the modes FocusCoverAdaptiveBlend weighs. */
enum class FocusCoverMode { SHARP_CROP, BLURRED_FILL, FIT }

package app.ui

/** The spoken role of a control (CoverSourceAccessibility: a cover source is a radio button). */
enum class AccessibilityRole {
    RADIO_BUTTON,
}

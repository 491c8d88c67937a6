package app.ui

/** Where the cover task button's badge sits: beside the button in its outer box, not inside it. */
enum class BadgePlacement { OUTER_BOX_SIBLING }

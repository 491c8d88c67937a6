package app.krkr

/**
 * A KiriKiri game's own settings; the defaults stand for a game without any. safCompatibility is
 * the per-game SAF compatibility flag (kr_saf_compatibility_<root key>).
 */
data class KrkrSettings(val safCompatibility: Boolean = false)

// The UI state names the same settings this way.
typealias PreferenceSnapshot = KrkrSettings

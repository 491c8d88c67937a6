package app.support

/**
 * Switches for UI still being tried out. enabled shows the library's sort menu in place of the
 * sort sheet; it is off.
 */
object FeatureFlags {
    @JvmField var enabled: Boolean = false
}

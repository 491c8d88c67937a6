package launcher

import android.content.Context

/**
 * The launcher's light/dark choice, stored as launcher_dark_mode in yukihub_prefs.
 */
object ThemePrefs {
    // With no saved choice the launcher starts dark.
    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        context.getSharedPreferences("yukihub_prefs", 0).getBoolean("launcher_dark_mode", true)
}

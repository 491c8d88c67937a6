package app.krkr

import android.content.Context
import app.support.TypefaceAndPathUtils
import com.norralix.yukihub.model.Game

/**
 * Reads a KiriKiri game's settings from yukihub_prefs, keyed by the game's normalised root.
 */
class KrkrSettingsResolver(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("yukihub_prefs", 0)

    fun resolve(game: Game): KrkrSettings {
        val rootKey = TypefaceAndPathUtils.normalizeFilePath(game.rootUri)
        return KrkrSettings(safCompatibility = prefs.getBoolean("kr_saf_compatibility_$rootKey", false))
    }
}

package app.shortcut

import android.net.Uri
import com.norralix.yukihub.model.Game
import com.obretec.external.shortcut.ExternalShortcutDirectLaunch
import com.obretec.external.shortcut.ParsedShortcut

/**
 * Reads a pinned-shortcut card's identity back from the root URI the shortcut sync stores:
 * "android-shortcut://shizuku/u<user>/<package>/<id>", or the older
 * "android-shortcut://vivo/<package>/<id>" (user 0, legacy).
 */
object ShortcutLauncher {
    fun resolve(game: Game): ParsedShortcut? {
        val uri = game.rootUri?.trim()?.let(Uri::parse) ?: return null
        if (uri.scheme != "android-shortcut") return null
        // getPathSegments decodes each segment, so an encoded shortcut id comes back as stored.
        val segments = uri.pathSegments
        return when (uri.host) {
            "shizuku" -> {
                if (segments.size != 3 || !segments[0].startsWith("u")) return null
                val userId = segments[0].substring(1).toIntOrNull() ?: return null
                shortcutOf(userId, segments[1], segments[2], false)
            }
            "vivo" -> if (segments.size == 2) shortcutOf(0, segments[0], segments[1], true) else null
            else -> null
        }
    }

    private fun shortcutOf(userId: Int, packageName: String, shortcutId: String, legacy: Boolean): ParsedShortcut? =
        if (userId < 0 || packageName.isBlank() || shortcutId.isEmpty()) null else ParsedShortcut(userId, packageName, shortcutId, legacy)
}

/**
 * The GameHub direct-launch target the shell service records ("obretec-direct://gamehub/v1/<id>"),
 * or null for any other launch target or an id outside gameIdPattern.
 */
internal fun ExternalShortcutDirectLaunch.Companion.parse(launchTarget: String?): ExternalShortcutDirectLaunch? {
    val prefix = "obretec-direct://gamehub/v1/"
    val target = launchTarget?.trim() ?: return null
    if (!target.startsWith(prefix)) return null
    val gameId = Uri.decode(target.removePrefix(prefix))
    return if (gameIdPattern.matches(gameId)) ExternalShortcutDirectLaunch(gameId) else null
}

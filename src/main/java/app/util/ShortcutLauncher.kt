package app.util

object ShortcutLauncher {
    /**
     * Orders release channels: alpha < beta < rc < a stable release (no channel). Case is ignored,
     * as in KireiVersion.versionRegex; an unknown channel sorts below alpha.
     */
    fun channelRank(channel: String?): Int = when (channel?.lowercase()) {
        null -> 3
        "rc" -> 2
        "beta" -> 1
        "alpha" -> 0
        else -> -1
    }
}

package app.util

import app.update.KireiVersion

object ShortcutLauncher {
    /**
     * A release tag as a version name: "v1.2.3-beta.1" gives "1.2.3-beta.1". A tag that is not a
     * KireiVersion gives null.
     */
    fun trimVersion(tag: String): String? =
        KireiVersion.versionRegex.matchEntire(tag.trim())?.value?.removePrefix("v")?.removePrefix("V")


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

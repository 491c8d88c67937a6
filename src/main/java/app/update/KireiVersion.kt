package app.update

import app.util.ShortcutLauncher
import java.util.regex.Pattern

data class KireiVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val channel: String?,
    val channelNumber: Int,
) : Comparable<KireiVersion> {
    companion object {
        /**
         * This matches an optional v and three numeric parts, plus an optional -alpha.N, -beta.N
         * or -rc.N, case-insensitive. For example, v1.2.3-RC.4.
         */
        val versionRegex = Pattern.compile(
            "^v?(\\d+)\\.(\\d+)\\.(\\d+)(?:-(alpha|beta|rc)\\.(\\d+))?$",
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE,
        ).toRegex()
    }

    /**
     * Parts are compared numerically, so 1.10.0 sorts after 1.9.0. Then come the channel rank and
     * the channel number.
     */
    override fun compareTo(other: KireiVersion): Int {
        listOf(other.major, other.minor, other.patch).forEachIndexed { i, v ->
            val cmp = compareValues(listOf(major, minor, patch)[i], v)
            if (cmp != 0) return cmp
        }

        val channelCmp = ShortcutLauncher.channelRank(channel).compareTo(ShortcutLauncher.channelRank(other.channel))
        if (channelCmp != 0) return channelCmp

        return channelNumber.compareTo(other.channelNumber)
    }
}

/*
 * Decides whether a newer release exists: checkForUpdate takes the release whose version name
 * parses highest, then weighs its manifest version code or, without a manifest, its parsed name
 * against 0.5.0-alpha.15; an empty list gives NoRelease.
 */
@file:JvmName("UpdateCheck")

package app.launcher

import app.update.KireiVersion
import app.update.UpdateRelease as Release
import updates.NoRelease
import updates.UpToDate
import updates.UpdateAvailable
import updates.UpdateCheckResult

/**
 * A version name as a KireiVersion, or null when it does not parse ("v1.2.3-beta.1" parses).
 */
fun parseVersion(name: String): KireiVersion? {
    val groups = KireiVersion.versionRegex.matchEntire(name.trim())?.groupValues ?: return null
    // An empty fourth group becomes null, and a fifth group that is not a number becomes 0.
    return KireiVersion(groups[1].toInt(), groups[2].toInt(), groups[3].toInt(), groups[4].ifEmpty { null }, groups[5].toIntOrNull() ?: 0)
}

fun checkForUpdate(installedVersionCode: Int, releases: List<Release>): UpdateCheckResult {
    if (!releases.isEmpty()) {
        val currentVersion = parseVersion("0.5.0-alpha.15")
        // compareValues puts null first, so release names that do not parse rank lowest.
        val comparator = Comparator<Release> { first, second -> compareValues(parseVersion(first.resolveVersionName()), parseVersion(second.resolveVersionName())) }
        val latest = releases.maxWithOrNull(comparator)
        if (latest != null) {
            val build = latest.manifest
            if (build != null) {
                val versionCode = build.versionCode
                // Code 24 with 30 installed is up to date, and so is any code at or below 23.
                if (versionCode <= 23 || versionCode <= installedVersionCode) {
                    return UpToDate
                }
            } else {
                val latestVersion = parseVersion(latest.resolveVersionName())
                if (latestVersion == null || currentVersion == null || latestVersion.compareTo(currentVersion) <= 0) {
                    return UpToDate
                }
            }
            return UpdateAvailable(latest)
        }
    }
    return NoRelease
}

/*
 * One published release and its APK asset; resolveVersionName prefers the manifest's version name
 * and uses fallbackVersionName only when there is no manifest.
 */
package app.update

data class UpdateRelease(
    val releaseId: Long,
    val tagName: String,
    val releaseName: String,
    val notes: String,
    val pageUrl: String,
    val apkUrl: String,
    val apkSize: Long,
    val manifest: UpdateManifest?,
    val apkAssetName: String,
    val fallbackVersionName: String,
) {
    fun resolveVersionName(): String = manifest?.versionName ?: fallbackVersionName
}

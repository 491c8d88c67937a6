/*
 * Parsed update manifest giving the expected package identity, version, SDK, ABIs and asset name,
 * plus the hex digests of the APK and of its signing certificate.
 */
package app.update

data class UpdateManifest(
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    val minSdk: Int,
    val abis: List<String>,
    val apkAsset: String,
    val sha256: String,
    val signingCertSha256: String,
)

/*
 * Package facts read from an APK or from the installed app, used for comparison.
 */
package app.update

data class UpdatePackageMetadata(
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    val minSdk: Int,
    val abis: List<String>,
    val signerSha256: String,
)

/*
 * Decides whether a downloaded APK may replace the running app, and builds the intent that hands
 * it to the system installer. validateUpdate reads package name, version, minimum SDK, native ABIs
 * and signer digest from both the archive and the installed package through the shared
 * readMetadata. It then compares them against the release manifest when one exists, or otherwise
 * against the installed app and the release's version name. Each check maps to its own
 * InvalidResult message, and the first failing check decides the result. createInstallIntent does
 * no checking of its own.
 */
package app.update

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipFile

class UpdateChecker(
    val context: Context,
) {
    /**
     * Returns InvalidResult when either side's metadata cannot be read, which includes an archive
     * with zero or several signers; a release that carries a manifest gets the stricter
     * comparison.
     */
    fun validateUpdate(file: File, release: UpdateRelease): UpdateResult {
        val candidate = readApkMetadata(file) ?: return InvalidResult("无法读取更新 APK")
        val current = readInstalledMetadata() ?: return InvalidResult("无法读取当前应用签名")
        val manifest = release.manifest
        return if (manifest != null) {
            validateAgainstManifest(candidate, current, manifest)
        } else {
            validateAgainstGitHubRelease(candidate, current, release)
        }
    }

    private fun validateAgainstManifest(
        candidate: UpdatePackageMetadata,
        current: UpdatePackageMetadata,
        manifest: UpdateManifest,
    ): UpdateResult {
        val deviceAbis = Build.SUPPORTED_ABIS.toList()
        // Checks run in order and the first match decides the message: with version 41 installed
        // and both manifest and APK at 42, the version check passes, while an APK at 42 against a
        // manifest of 43 fails it.
        return when {
            candidate.packageName != APPLICATION_ID || candidate.packageName != manifest.packageName -> InvalidResult("更新 APK 包名不匹配")
            candidate.versionCode != manifest.versionCode || candidate.versionCode <= current.versionCode -> InvalidResult("更新 APK 版本无效")
            candidate.versionName.normalizeVersion() != manifest.versionName.normalizeVersion() -> InvalidResult("更新 APK 版本名称不匹配")
            // The APK's minSdk must equal the manifest's and must not exceed the device's API
            // level, so minSdk 26 on API 24 fails.
            candidate.minSdk != manifest.minSdk || candidate.minSdk > Build.VERSION.SDK_INT -> InvalidResult("更新 APK 不支持当前 Android 版本")
            candidate.abis.toSet() != manifest.abis.toSet() || candidate.abis.toSet().intersect(deviceAbis.toSet()).isEmpty() -> InvalidResult("更新 APK ABI 不兼容")
            // The signer digest must equal both the manifest's certificate hash and the installed
            // app's signer once all three are normalized to bare lowercase hex.
            UpdateManifestParser.normalizeSha256(candidate.signerSha256) != UpdateManifestParser.normalizeSha256(manifest.signingCertSha256) ||
                UpdateManifestParser.normalizeSha256(candidate.signerSha256) != UpdateManifestParser.normalizeSha256(current.signerSha256) -> InvalidResult("更新 APK 签名不匹配")
            else -> ValidResult
        }
    }

    /**
     * Without a manifest, only the installed app bounds the candidate: the package constant, a
     * higher versionCode, the device API level, one shared ABI, the same signer, and a version
     * name matching the release's.
     */
    private fun validateAgainstGitHubRelease(
        candidate: UpdatePackageMetadata,
        current: UpdatePackageMetadata,
        release: UpdateRelease,
    ): UpdateResult {
        val deviceAbis = Build.SUPPORTED_ABIS.toList()
        // Since manifest is null on this path, resolveVersionName returns fallbackVersionName.
        val expectedVersion = release.resolveVersionName()
        return when {
            candidate.packageName != APPLICATION_ID -> InvalidResult("更新 APK 包名不匹配")
            candidate.versionCode <= current.versionCode -> InvalidResult("更新 APK 版本无效")
            candidate.versionName.normalizeVersion() != expectedVersion.normalizeVersion() -> InvalidResult("更新 APK 版本名称与 GitHub Release 不匹配")
            candidate.minSdk > Build.VERSION.SDK_INT -> InvalidResult("更新 APK 不支持当前 Android 版本")
            candidate.abis.toSet().intersect(deviceAbis.toSet()).isEmpty() -> InvalidResult("更新 APK ABI 不兼容")
            UpdateManifestParser.normalizeSha256(candidate.signerSha256) != UpdateManifestParser.normalizeSha256(current.signerSha256) -> InvalidResult("更新 APK 签名不匹配")
            else -> ValidResult
        }
    }

    /**
     * The installer gets read access to the content URI through both the ClipData and
     * FLAG_GRANT_READ_URI_PERMISSION, and FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start
     * it; getUriForFile throws IllegalArgumentException when no provider with the
     * "<package>.fileprovider" authority covers the file's directory.
     */
    fun createInstallIntent(file: File): Intent {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, APK_MIME_TYPE)
            clipData = ClipData.newRawUri("ObreTec update", uri)
            putExtra(Intent.EXTRA_RETURN_RESULT, true)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    /**
     * The installed package's ABIs are taken to be the device's supported ABIs rather than read
     * from its files.
     */
    private fun readInstalledMetadata(): UpdatePackageMetadata? =
        readMetadata(
            context.packageManager.getPackageInfo(context.packageName, signatureFlags())!!,
            Build.SUPPORTED_ABIS.toList(),
        )

    /**
     * Returns null when the path is not a regular file or when the package manager cannot parse
     * the archive.
     */
    private fun readApkMetadata(apk: File): UpdatePackageMetadata? {
        if (!apk.isFile) return null
        val packageInfo = context.packageManager.getPackageArchiveInfo(apk.absolutePath, signatureFlags()) ?: return null
        // The ABIs an APK supports are the folder names of its bundled native libraries.
        val abis = runCatching {
            // Any failure opening or reading the zip yields an empty ABI list rather than null.
            // The regex keeps only libraries directly under lib/<abi>/: lib/arm64-v8a/libx.so
            // gives arm64-v8a, while lib/a/b/libx.so gives nothing.
            ZipFile(apk).use { zip ->
                zip.entries().asSequence()
                    .map { entry -> entry.name }
                    .filter { name -> name.endsWith(".so") }
                    .mapNotNull { name ->
                        ABI_ENTRY.matchEntire(name)
                            ?.groupValues
                            ?.get(1)
                    }
                    .distinct()
                    .toList()
            }
        }.getOrDefault(emptyList())
        return readMetadata(packageInfo, abis)
    }

    private companion object {
        const val APPLICATION_ID = "com.obretec.app"
        const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        val ABI_ENTRY = "lib/([^/]+)/[^/]+\\.so".toRegex()

        /**
         * API 28 and later read signing certificates through SigningInfo, and older levels use the
         * deprecated signatures array; readMetadata branches on the same level.
         */
        fun signatureFlags(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }

        fun readMetadata(
            packageInfo: PackageInfo,
            abis: List<String>,
        ): UpdatePackageMetadata? {
            val certificates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageInfo.signingInfo ?: return null
                signingInfo.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            } ?: emptyArray()
            // Zero or several content signers make the metadata null, so validateUpdate rejects a
            // multi-signer APK.
            if (certificates.size != 1) return null
            // Two lowercase hex digits per byte give 64 characters, already in the form
            // normalizeSha256 produces.
            val digest = MessageDigest.getInstance("SHA-256")
                .digest(certificates.single().toByteArray())
                .joinToString("") { byte -> "%02x".format(byte) }
            return UpdatePackageMetadata(
                packageName = packageInfo.packageName,
                versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    packageInfo.longVersionCode.toInt()
                } else {
                    @Suppress("DEPRECATION")
                    packageInfo.versionCode
                },
                versionName = packageInfo.versionName.orEmpty(),
                minSdk = packageInfo.applicationInfo?.minSdkVersion ?: 1,
                abis = abis.distinct(),
                signerSha256 = digest,
            )
        }
    }
}

/**
 * Version names compare without surrounding blanks, a leading v or case, as KireiVersion reads
 * them: "v1.2.3-RC.1" equals "1.2.3-rc.1".
 */
private fun String.normalizeVersion(): String = trim().removePrefix("v").removePrefix("V").lowercase()

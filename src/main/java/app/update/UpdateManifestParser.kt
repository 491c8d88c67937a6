/*
 * Turns manifest JSON text into an UpdateManifest, and rejects malformed input by throwing. A
 * missing or mistyped field raises JSONException from getString, getInt or getJSONArray, and a
 * failed require raises IllegalArgumentException with its message. Text fields are trimmed and
 * both digests are normalized to lowercase hex before validation.
 */
package app.update

import org.json.JSONObject

object UpdateManifestParser {
    private val sha256Regex = "^[0-9a-f]{64}$".toRegex()

    fun parseManifest(json: String): UpdateManifest {
        val root = JSONObject(json)
        // A missing schemaVersion defaults to -1 and is rejected like any value other than 1.
        require(root.optInt("schemaVersion", -1) == 1) { "不支持的更新清单版本" }
        val packageName = root.getString("packageName").trim()
        require(packageName == "com.obretec.app") { "更新包名不匹配" }
        val versionCode = root.getInt("versionCode").also {
            require(it > 0) { "更新版本号无效" }
        }
        val versionName = root.getString("versionName").trim().also {
            require(it.isNotEmpty()) { "更新版本名称为空" }
        }
        val minSdk = root.getInt("minSdk").also {
            require(it >= 1) { "更新最低系统版本无效" }
        }
        val abisArray = root.getJSONArray("abis")
        val abis = buildList {
            for (index in 0 until abisArray.length()) {
                // Blank or empty entries are skipped, and distinct then drops repeats while
                // keeping first-seen order, so ["arm64-v8a", " ", "arm64-v8a"] becomes
                // ["arm64-v8a"].
                abisArray.optString(index)?.trim().takeUnless { it.isNullOrEmpty() }?.let(::add)
            }
        }.distinct()
        require(abis.isNotEmpty()) { "更新 ABI 为空" }
        val apkAsset = root.getString("apkAsset").trim()
        // The asset must be a bare file name ending in .apk in any case: "app.APK" passes,
        // "out/app.apk" does not.
        require(apkAsset.endsWith(".apk", true) && '/' !in apkAsset && '\\' !in apkAsset) { "更新 APK 资产名称无效" }
        val sha256 = normalizeSha256(root.getString("sha256")).also {
            require(sha256Regex.matches(it)) { "更新 APK SHA-256 无效" }
        }
        val signingCertSha256 = normalizeSha256(root.getString("signingCertSha256")).also {
            require(sha256Regex.matches(it)) { "更新签名 SHA-256 无效" }
        }
        return UpdateManifest(
            packageName = packageName,
            versionCode = versionCode,
            versionName = versionName,
            minSdk = minSdk,
            abis = abis,
            apkAsset = apkAsset,
            sha256 = sha256,
            signingCertSha256 = signingCertSha256,
        )
    }

    /**
     * Strips surrounding blanks, a lowercase sha256: prefix and colon separators, then lowercases
     * the rest: " sha256:AB:CD" becomes "abcd".
     */
    fun normalizeSha256(value: String): String =
        value.trim().removePrefix("sha256:").replace(":", "").lowercase()
}

/*
 * Tests UpdateManifestParser.parseManifest on JSON from one helper. The helper writes a valid but
 * untidy manifest: a padded package name, a blank and a duplicate ABI, and an uppercase,
 * colon-separated, prefixed hash. Each case then applies one edit. One test checks the normalized
 * fields. The other checks the IllegalArgumentException message each broken field raises, and that
 * a missing minSdk comes through as a JSONException.
 */
package app.update

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UpdateManifestParserTest {
    /**
     * 64 hex digits, the form both hash fields must reach.
     */
    private val hash = "ab".repeat(32)

    private fun manifest(edit: JSONObject.() -> Unit = {}) = JSONObject()
        .put("schemaVersion", 1)
        .put("packageName", " com.obretec.app ")
        .put("versionCode", 24)
        .put("versionName", "0.5.0")
        .put("minSdk", 26)
        .put("abis", org.json.JSONArray(listOf("arm64-v8a", " ", "arm64-v8a", "x86_64")))
        .put("apkAsset", "ObreTec.APK")
        .put("sha256", "sha256:" + "AB:".repeat(31) + "AB")
        .put("signingCertSha256", hash)
        .apply(edit)
        .toString()

    @Test
    fun validManifestIsParsedAndNormalized() {
        val parsed = UpdateManifestParser.parseManifest(manifest())
        assertEquals("com.obretec.app", parsed.packageName)
        assertEquals(listOf("arm64-v8a", "x86_64"), parsed.abis)
        // "sha256:" plus 32 colon-joined "AB" pairs loses the prefix and colons and is lowercased,
        // giving "ab" repeated 32 times.
        assertEquals(hash, parsed.sha256)
        assertEquals("ObreTec.APK", parsed.apkAsset)
    }

    @Test
    fun invalidManifestsAreRejectedWithTheFirstFailedRule() {
        // Returns the thrown message, so each rule is told apart by its text.
        fun rejected(edit: JSONObject.() -> Unit) =
            assertThrows(IllegalArgumentException::class.java) { UpdateManifestParser.parseManifest(manifest(edit)) }.message

        assertEquals("不支持的更新清单版本", rejected { remove("schemaVersion") })
        assertEquals("更新包名不匹配", rejected { put("packageName", "com.other.app") })
        assertEquals("更新版本号无效", rejected { put("versionCode", 0) })
        assertEquals("更新 ABI 为空", rejected { put("abis", org.json.JSONArray(listOf(" "))) })
        assertEquals("更新 APK 资产名称无效", rejected { put("apkAsset", "dir/ObreTec.apk") })
        // Only a lowercase "sha256:" prefix is removed.
        assertEquals("更新 APK SHA-256 无效", rejected { put("sha256", "SHA256:$hash") })
        assertThrows(JSONException::class.java) { UpdateManifestParser.parseManifest(manifest { remove("minSdk") }) }
    }
}

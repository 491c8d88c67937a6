package app.update

import okhttp3.OkHttpClient
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.util.ShortcutLauncher
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

class GithubReleaseClient(private val client: OkHttpClient) {
    /**
     * At most 20 releases are examined per check. The system property obretec.update.releasesUrl
     * points the client at another server, such as the stub releases server.
     */
    private val releasesUrl = (System.getProperty("obretec.update.releasesUrl") ?: "https://api.github.com/repos/example-owner/ObreTec/releases?per_page=20").toHttpUrl()

    var cachedResult: UpdateState? = null

    /**
     * A URL that cannot be parsed becomes null, and that asset is skipped.
     */
    private fun parseUrl(value: String): HttpUrl? = runCatching {
        value.trim().toHttpUrl()
    }.getOrNull()

    private fun isTrustedDownloadUrl(url: HttpUrl): Boolean {
        val host = url.host
        val apiHost = releasesUrl.host
        // Against a local API server only downloads from that same host are accepted
        if (apiHost == "localhost" || apiHost == "127.0.0.1") {
            return host == apiHost
        }
        // The leading dot in the suffix stops a host such as xgithubusercontent.com from matching.
        return url.scheme == "https" && (host == "github.com" || host.endsWith(".githubusercontent.com"))
    }

    /**
     * GETs the releases list, sending a stored ETag as If-None-Match. A 304 gives null; any other
     * non-2xx status throws IOException. Otherwise the parsed releases and the response's ETag.
     */
    fun fetchReleases(etag: String?): Pair<List<UpdateRelease>, String?>? {
        val request = Request.Builder().url(releasesUrl)
            .header("Accept", "application/vnd.github+json")
            .header("User-Agent", "ObreTec-Android-Updater")
            .apply { if (etag != null) header("If-None-Match", etag) }
            .build()
        val (body, responseEtag) = client.newCall(request).execute().use { response ->
            if (response.code == 304) return null
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            response.body!!.string() to response.header("ETag")
        }
        return parseReleases(this, body) to responseEtag
    }

    companion object {
        @Throws(JSONException::class)
        fun parseReleases(client: GithubReleaseClient, body: String): List<UpdateRelease> {
            // A body that is not a JSON array throws JSONException.
            val array = JSONArray(body)
            return buildList {
                for (index in 0 until array.length()) {
                    val releaseJson = array.optJSONObject(index) ?: continue
                    // Drafts and releases without an assets array are skipped.
                    if (releaseJson.optBoolean("draft", false)) continue

                    val assetsJson = releaseJson.optJSONArray("assets") ?: continue

                    val assets = mutableMapOf<String, Pair<HttpUrl, Long>>()
                    var manifestUrl: HttpUrl? = null

                    for (assetIndex in 0 until assetsJson.length()) {
                        val asset = assetsJson.optJSONObject(assetIndex) ?: continue
                        val name = asset.optString("name").trim()
                        val url = client.parseUrl(asset.optString("browser_download_url")) ?: continue
                        if (!client.isTrustedDownloadUrl(url)) continue

                        // A missing or negative size is stored as 0. If two assets share a name,
                        // the later one wins.
                        val size = asset.optLong("size", 0L).coerceAtLeast(0L)
                        assets[name] = url to size

                        if (name == "obretec-update.json") {
                            manifestUrl = url
                        }
                    }

                    // This is a blocking fetch for each release. A non-2xx response or any
                    // exception gives a null manifest, and the release falls back to plain APK
                    // selection.
                    val manifest = manifestUrl?.let { location ->
                        runCatching {
                            val request = Request.Builder().apply {
                                url(location)
                                header("Accept", "application/octet-stream")
                                header("User-Agent", "ObreTec-Android-Updater")
                            }.build()

                            client.client.newCall(request).execute().use { response ->
                                if (!response.isSuccessful) return@let null
                                UpdateManifestParser.parseManifest(response.body!!.string())
                            }
                        }.getOrNull()
                    }

                    if (manifest != null) {
                        // With a manifest, the package and its .sha256 companion must both be
                        // assets. Otherwise the whole release is dropped, with no fallback.
                        val packageAsset = assets[manifest.apkAsset] ?: continue
                        assets[manifest.apkAsset + ".sha256"] ?: continue

                        val release = UpdateRelease(
                            releaseId = releaseJson.optLong("id", 0L),
                            tagName = releaseJson.optString("tag_name"),
                            releaseName = releaseJson.optString("name").ifBlank { releaseJson.optString("tag_name") },
                            notes = releaseJson.optString("body"),
                            pageUrl = releaseJson.optString("html_url"),
                            apkUrl = packageAsset.first.toString(),
                            apkSize = packageAsset.second,
                            manifest = manifest,
                            apkAssetName = manifest.apkAsset,
                            fallbackVersionName = "",
                        )
                        add(release)
                    } else {
                        // No manifest: pick the APK straight from the release assets
                        val tagName = releaseJson.optString("tag_name")
                        // Tags that trimVersion rejects are skipped.
                        val version = ShortcutLauncher.trimVersion(tagName) ?: continue

                        // Names are matched case-insensitively. Any name containing debug or demo
                        // is excluded.
                        val apk = assets.entries.filter { (name, _) ->
                            name.lowercase().let {
                                it.endsWith(".apk") && !it.contains("debug") && !it.contains("demo")
                            }
                        }.let { apkCandidates ->
                            if (apkCandidates.isEmpty()) return@let null
                            // arm64 builds are preferred when present. For example, kb-arm64.apk
                            // wins over kb-x86.apk.
                            val arm64 = apkCandidates.filter { it.key.lowercase().contains("arm64") }
                            val candidates = if (arm64.isNotEmpty()) arm64 else apkCandidates
                            // When several candidates remain, exactly one ending in
                            // app-release.apk is required (case-sensitive). Otherwise the release
                            // is skipped.
                            if (candidates.size == 1) candidates.first()
                            else candidates.filter { it.key.endsWith("app-release.apk") }.singleOrNull()
                        } ?: continue

                        val release = UpdateRelease(
                            releaseId = releaseJson.optLong("id", 0L),
                            tagName = releaseJson.optString("tag_name"),
                            releaseName = releaseJson.optString("name").ifBlank { releaseJson.optString("tag_name") },
                            notes = releaseJson.optString("body"),
                            pageUrl = releaseJson.optString("html_url"),
                            apkUrl = apk.value.first.toString(),
                            apkSize = apk.value.second,
                            manifest = null,
                            apkAssetName = apk.key,
                            fallbackVersionName = version,
                        )
                        add(release)
                    }
                }
            }
        }
    }
}

/*
 * Searches YMGAL's open archive in list mode and maps each result into a VnMetadata. searchYmgal
 * sends a GET with the keyword, the first page and a clamped page size, plus a version header, and
 * reads data.result once the answer reports success. Each node gives titles, aliases, cover,
 * release date and developer; no rating, tags or description are read.
 */
package app.match

import app.network.HttpRequests
import app.util.firstNonBlank
import app.util.normalizeSearchQuery
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** YMGAL's open archive search, list mode. */
object YmgalClient {
    /** The system property obretec.ymgal.base_url points the client at another server. */
    val baseUrl: String
        get() = System.getProperty("obretec.ymgal.base_url", "https://www.ymgal.games").trimEnd('/')

    fun searchYmgal(pageSize: Int, query: String): List<VnMetadata> {
        val keyword = normalizeSearchQuery(query)
        // A query that normalizes to nothing returns an empty list without a request.
        if (keyword.isEmpty()) return emptyList()
        // pageSize is clamped to 1..10 and only page 1 is asked for, so at most ten results come
        // back.
        val url = "$baseUrl/open/archive/search-game".toHttpUrl().newBuilder()
            .addQueryParameter("mode", "list")
            .addQueryParameter("keyword", keyword)
            .addQueryParameter("pageNum", "1")
            .addQueryParameter("pageSize", pageSize.coerceIn(1, 10).toString())
            .build()
        // execute throws on a non-2xx answer, and a body that is not a JSON object makes the
        // JSONObject constructor throw.
        val response = JSONObject(HttpRequests.execute(url.toString()) { it.header("version", "1").get() })
        // A failed answer or one without data.result yields an empty list.
        if (!response.optBoolean("success", false)) return emptyList()
        val items = response.optJSONObject("data")?.optJSONArray("result") ?: return emptyList()
        val results = mutableListOf<VnMetadata>()
        for (index in 0 until items.length()) {
            val node = items.optJSONObject(index) ?: continue
            val metadata = VnMetadata()
            metadata.vnId = node.optString("id", "")
            metadata.originalTitle = node.optString("name", "")
            // firstNonBlank chooses between chineseName and the original name.
            metadata.chineseTitle = firstNonBlank(node.optString("chineseName", ""), metadata.originalTitle)
            metadata.romanTitle = metadata.originalTitle
            for (title in listOf(metadata.chineseTitle, metadata.originalTitle)) {
                if (title.isNotBlank() && !metadata.titleAliases.contains(title)) metadata.titleAliases.add(title)
            }
            // mainImg is used as it stands, with no relative-path handling, for both the cover and
            // the full cover.
            metadata.coverUrl = node.optString("mainImg", "")
            metadata.fullCoverUrl = metadata.coverUrl
            metadata.released = node.optString("releaseDate", "")
            // The organization name is the only source of the developer here.
            metadata.developer = node.optString("orgName", "")
            results.add(metadata)
        }
        return results
    }
}

/*
 * Searches Hikarinagi's v3 endpoint for galgame entries and maps each item into a VnMetadata.
 * searchHikarinagi builds a GET URL with the keyword, type, first page and a clamped page size,
 * then reads data.items only when the answer reports success. The title field becomes the Chinese
 * title and the subtitle the original, and a relative cover path is resolved against baseUrl.
 */
package app.match

import app.network.HttpRequests
import app.util.firstNonBlank
import app.util.normalizeSearchQuery
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject

/** Hikarinagi's v3 search, galgame entries only. */
object HikarinagiClient {
    /** The system property obretec.hikarinagi.base_url points the client at another server. */
    val baseUrl: String
        get() = System.getProperty("obretec.hikarinagi.base_url", "https://api.hikarinagi.org").trimEnd('/')

    fun searchHikarinagi(pageSize: Int, query: String): List<VnMetadata> {
        val keyword = normalizeSearchQuery(query)
        // A query that normalizes to nothing returns an empty list without a request.
        if (keyword.isEmpty()) return emptyList()
        // addQueryParameter encodes the keyword; page_size is clamped to 1..10, so 50 asks for 10.
        val url = "$baseUrl/v3/search".toHttpUrl().newBuilder()
            .addQueryParameter("q", keyword)
            .addQueryParameter("types", "galgame")
            .addQueryParameter("page", "1")
            .addQueryParameter("page_size", pageSize.coerceIn(1, 10).toString())
            .build()
        val response = JSONObject(HttpRequests.execute(url.toString()) { it.get() })
        // An answer with success false or missing yields an empty list.
        if (!response.optBoolean("success", false)) return emptyList()
        val items = response.optJSONObject("data")?.optJSONArray("items") ?: return emptyList()
        val results = mutableListOf<VnMetadata>()
        for (index in 0 until items.length()) {
            val node = items.optJSONObject(index) ?: continue
            // An item with no type counts as a galgame; any other type is skipped.
            if (node.optString("type", "galgame") != "galgame") continue
            val metadata = VnMetadata()
            metadata.vnId = node.optString("id", "")
            metadata.chineseTitle = node.optString("title", "")
            metadata.originalTitle = firstNonBlank(node.optString("subtitle", ""), metadata.chineseTitle)
            metadata.romanTitle = metadata.originalTitle
            for (title in listOf(metadata.chineseTitle, metadata.originalTitle)) {
                if (title.isNotBlank() && !metadata.titleAliases.contains(title)) metadata.titleAliases.add(title)
            }
            // A relative cover path is taken against the API host.
            val cover = node.optJSONObject("cover")?.optString("url", "").orEmpty().trim()
            // A cover of "/img/a.jpg" becomes baseUrl followed by "/img/a.jpg", with one slash
            // between them; a URL with "://" is kept, and an empty path stays empty.
            metadata.coverUrl = if (cover.isEmpty() || cover.contains("://")) cover else "$baseUrl/${cover.trimStart('/')}"
            // No separate full-size image is read, so both fields hold the same URL.
            metadata.fullCoverUrl = metadata.coverUrl
            results.add(metadata)
        }
        return results
    }
}

/*
 * Searches Bangumi's game subjects and turns each hit into a VnMetadata. searchBangumi normalizes
 * the query, posts a JSON keyword and type filter to the search endpoint of baseUrl(mirror), and
 * maps each object in the answer's data array. Titles, aliases, summary, date, cover URLs, rating
 * and tags come from each node, and text read with optString defaults to an empty string.
 * HttpRequests.execute throws on a non-2xx answer, and a body that is not a JSON object makes the
 * JSONObject constructor throw, so callers get those failures.
 */
package app.match

import app.network.HttpRequests
import app.util.firstNonBlank
import app.util.normalizeSearchQuery
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/** Bangumi's subject search (games only), on the main API host or its mirror. */
object BangumiClient {
    /** The system properties obretec.bangumi.base_url and obretec.bangumi_mirror.base_url point it elsewhere. */
    fun baseUrl(mirror: Boolean): String = if (mirror) {
        System.getProperty("obretec.bangumi_mirror.base_url", "https://api.chii.in")
    } else {
        System.getProperty("obretec.bangumi.base_url", "https://api.bgm.tv")
    }.trimEnd('/')

    fun searchBangumi(pageSize: Int, query: String, token: String, mirror: Boolean): List<VnMetadata> {
        val keyword = normalizeSearchQuery(query)
        // A query that normalizes to nothing returns an empty list before any request is sent.
        if (keyword.isEmpty()) return emptyList()
        // Subject type 4 is games.
        val request = JSONObject()
            .put("keyword", keyword)
            .put("filter", JSONObject().put("type", JSONArray().put(4)))
        val body = request.toString().toRequestBody(VndbClient.jsonMediaType)
        // pageSize is clamped to 1..10, so 0 asks for 1 and 25 asks for 10; only the first page is
        // fetched, since offset is always 0.
        val url = "${baseUrl(mirror)}/v0/search/subjects?limit=${pageSize.coerceIn(1, 10)}&offset=0"
        val response = HttpRequests.execute(url) { builder ->
            builder.header("User-Agent", "ObreTec")
            // The user's token is sent only when one is set.
            if (token.isNotBlank()) builder.header("Authorization", "Bearer ${token.trim()}")
            builder.post(body)
        }
        // An answer without a data array gives an empty list; entries that are not objects are
        // skipped below.
        val data = JSONObject(response).optJSONArray("data") ?: return emptyList()
        val results = mutableListOf<VnMetadata>()
        for (index in 0 until data.length()) {
            val node = data.optJSONObject(index) ?: continue
            val metadata = VnMetadata()
            metadata.vnId = node.optString("id", "")
            metadata.originalTitle = node.optString("name", "")
            // firstNonBlank chooses between name_cn and the original name, so a missing Chinese
            // title can still leave chineseTitle set.
            metadata.chineseTitle = firstNonBlank(node.optString("name_cn", ""), metadata.originalTitle)
            metadata.romanTitle = metadata.originalTitle
            // The Chinese title goes in first, then the original; blank titles and titles already
            // in the list are skipped, so two equal titles give one alias.
            for (title in listOf(metadata.chineseTitle, metadata.originalTitle)) {
                if (title.isNotBlank() && !metadata.titleAliases.contains(title)) metadata.titleAliases.add(title)
            }
            metadata.description = node.optString("summary", "").trim()
            metadata.released = node.optString("date", "")
            val images = node.optJSONObject("images")
            if (images != null) {
                // fullCoverUrl is only the large image, while coverUrl falls back from large to
                // common to the thumbnail, which is medium, else small.
                metadata.fullCoverUrl = images.optString("large", "")
                metadata.thumbnailUrl = firstNonBlank(images.optString("medium", ""), images.optString("small", ""))
                metadata.coverUrl = firstNonBlank(metadata.fullCoverUrl, images.optString("common", ""), metadata.thumbnailUrl)
            }
            // A missing rating object or score gives 0.0, and a score of 0 or below leaves
            // ratingText unset; 7.84 is written with one decimal under Locale.US as 7.8.
            val score = node.optJSONObject("rating")?.optDouble("score", 0.0) ?: 0.0
            if (score > 0) metadata.ratingText = String.format(Locale.US, "评分：%.1f/10", score)
            val tags = node.optJSONArray("tags")
            if (tags != null) {
                // The five most-counted tags are kept.
                val tagList = (0 until tags.length()).mapNotNull { tags.optJSONObject(it) }
                    .map { TagScore(it.optString("name", ""), it.optDouble("count", 0.0)) }
                    .filter { it.name.isNotEmpty() }
                    .sortedByDescending { it.score }
                // Tags with an empty name are dropped before ranking; counts 30, 12 and 5 give
                // those names in that order, joined by two spaces, and equal counts keep the API's
                // order because the sort is stable.
                metadata.tagsText = tagList.take(5).joinToString("  ") { it.name }
            }
            results.add(metadata)
        }
        return results
    }
}

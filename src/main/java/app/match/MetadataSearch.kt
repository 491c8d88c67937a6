/*
 * Searches one of several metadata sources for a game title and ranks cover candidates. search
 * expands the input into keywords with TitleNormalizer and queries the chosen source once per
 * keyword, in order. Results go into a shared pool with duplicates dropped. After every query the
 * whole pool is scored again by title similarity and episode number. The loop stops early once
 * shouldAutoSelectMatch accepts the top score. VNDB requests are built and parsed here and spaced
 * out by a lock on VndbClient; the other sources go to their own clients, and the Bangumi sources
 * read their token from the shared store.
 */
package app.match

import android.content.Context
import app.network.HttpRequests
import app.util.firstNonBlank
import app.util.normalizeSearchQuery
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.StandardCharsets
import java.util.Locale

class MetadataSearch(context: Context) {
    val store = MetadataStore(context.applicationContext)

    fun saveMetadata(gameId: Long, source: CoverSource, metadata: VnMetadata) {
        store.saveMetadata(gameId, source, metadata)
    }

    fun search(source: CoverSource, keyword: String): SearchResult {
        // The keyword list comes from TitleNormalizer with 3 as the second argument; if it is
        // empty, the result has no candidates, no keywords and no auto-select.
        val keywords = TitleNormalizer.generateKeywords(keyword, 3)
        if (keywords.isEmpty()) return SearchResult(emptyList(), emptyList(), false)

        // pageSize is always 8; the 1..10 clamp is the same range that searchVndb applies again.
        val pageSize = 8.coerceIn(1, 10)

        val searchedKeywords = ArrayList<String>()
        // Insertion order is kept, and sortedByDescending is stable, so among equal scores the
        // candidates from earlier keywords stay ahead.
        val allCandidates = LinkedHashMap<String, VnMetadata>()
        var rankedResults: List<RankedCoverCandidate> = emptyList()

        // 每个关键词检索后立即对候选池评分，结果足够确定时提前返回
        for (currentKeyword in keywords) {
            // The keyword is recorded before the query, so the returned list includes the keyword
            // whose pass triggered auto-select.
            searchedKeywords.add(currentKeyword)
            val trimmedQuery = currentKeyword.trim()
            // A blank keyword adds no candidates, but the pool is still scored again because the
            // set of variants has grown.
            val candidates = if (trimmedQuery.isEmpty()) {
                emptyList()
            } else when (source) {
                CoverSource.VNDB -> searchVndb(trimmedQuery, pageSize)
                CoverSource.BANGUMI -> {
                    // Both Bangumi branches use the stored token; the last argument is true only
                    // for the mirror.
                    val token = store.bangumiToken
                    BangumiClient.searchBangumi(
                        pageSize, trimmedQuery, token, false
                    )
                }
                CoverSource.BANGUMI_MIRROR -> {
                    val token = store.bangumiToken
                    BangumiClient.searchBangumi(
                        pageSize, trimmedQuery, token, true
                    )
                }
                CoverSource.YMGAL -> YmgalClient.searchYmgal(pageSize, trimmedQuery)
                CoverSource.HIKARINAGI -> HikarinagiClient.searchHikarinagi(pageSize, trimmedQuery)
            }

            for (vn in candidates) {
                // Candidates without an id are keyed by their three titles plus cover URL;
                // putIfAbsent keeps the first copy, so repeats from later keywords are ignored.
                val key = vn.vnId.ifBlank {
                    "${vn.romanTitle}|${vn.originalTitle}|${vn.chineseTitle}|${vn.coverUrl}"
                }
                allCandidates.putIfAbsent(key, vn)
            }

            // 用已检索过的关键词的各个变体对合并后的候选池进行"近似度+集号"评分
            val results = allCandidates.values.toList()
            // Only keywords searched so far add variants; on the second pass, for example, the
            // variants of the first two keywords are used.
            val queryVariants = keywords.take(searchedKeywords.size)
                .flatMap { TitleNormalizer.titleVariants(it) }
                .distinct()
            rankedResults = if (queryVariants.isEmpty()) {
                emptyList()
            } else {
                // Each candidate's similarity is the best over all variants of its Chinese,
                // original and Roman titles; aliases are not compared here. The 0.0 fallback
                // cannot apply because an empty variant list takes the other branch.
                val scored = results.map { vn ->
                    val bestSimilarity = queryVariants.maxOfOrNull { variant ->
                        maxOf(
                            TitleMatcher.similarity(variant, vn.chineseTitle),
                            maxOf(
                                TitleMatcher.similarity(variant, vn.originalTitle),
                                TitleMatcher.similarity(variant, vn.romanTitle)
                            )
                        )
                    } ?: 0.0
                    // The query episode is the first number extracted from any variant, so it is
                    // the same for every candidate.
                    val queryEpisode = queryVariants
                        .mapNotNull { TitleMatcher.extractEpisodeNumber(it) }
                        .firstOrNull()
                    // 集号一致时加分，不一致时压低分数
                    val adjustment = if (queryEpisode != null) {
                        // Example with similarity 90 and query episode 2: a candidate listing
                        // episode 2 scores 95. One listing only episode 3 scores 60, which is
                        // capped to 59. One with no episode number keeps 90.
                        val candidateEpisodes = (listOf(vn.chineseTitle, vn.originalTitle, vn.romanTitle) + vn.titleAliases)
                            .mapNotNull { TitleMatcher.extractEpisodeNumber(it) }
                        when {
                            candidateEpisodes.isEmpty() -> EpisodeAdjustment(bestSimilarity, false)
                            candidateEpisodes.contains(queryEpisode) ->
                                EpisodeAdjustment((bestSimilarity + 5.0).coerceAtMost(100.0), false)
                            else ->
                                EpisodeAdjustment((bestSimilarity - 30.0).coerceAtMost(59.0).coerceAtLeast(0.0), true)
                        }
                    } else {
                        EpisodeAdjustment(bestSimilarity, false)
                    }
                    ScoredCandidate(vn, adjustment.score)
                }
                // Sorting happens before filtering, so candidates without a cover URL are dropped
                // and never count as first or second for auto-select; scores are clamped to
                // 0..100.
                scored
                    .sortedByDescending { it.score }
                    .filter { it.metadata.coverUrl.isNotBlank() }
                    .map {
                        RankedCoverCandidate(
                            metadata = it.metadata,
                            score = it.score.coerceIn(0.0, 100.0)
                        )
                    }
            }

            // With one result the runner-up counts as 0, so a single candidate at 88 or more
            // passes the gap test.
            val shouldAutoSelect = rankedResults.isNotEmpty() && shouldAutoSelectMatch(
                rankedResults.first().score,
                rankedResults.getOrNull(1)?.score ?: 0.0
            )
            if (shouldAutoSelect) {
                return SearchResult(rankedResults, searchedKeywords, true)
            }
        }

        // If no pass triggered auto-select, the ranking from the last keyword pass is returned.
        return SearchResult(
            candidates = rankedResults,
            keywords = searchedKeywords,
            shouldAutoSelect = false,
        )
    }

    /**
     * Builds a VNDB search request ranked by search relevance, waits for the shared rate limit,
     * posts the JSON and parses the reply.
     */
    private fun searchVndb(query: String, pageSize: Int): List<VnMetadata> {
        val searchQuery = normalizeSearchQuery(query)
        // An empty normalized query returns at once, without taking the rate-limit lock.
        if (searchQuery.isEmpty()) return emptyList()

        val requestJson = JSONObject().apply {
            put("filters", JSONArray()
                .put("search")
                .put("=")
                .put(searchQuery))
            // This field list covers everything parseVndbResults reads.
            put("fields", "title,alttitle,titles.lang,titles.title,titles.latin,titles.official,titles.main,olang,released,image.url,image.thumbnail,image.sexual,image.violence,description,rating,length,length_minutes,length_votes,developers.name,developers.original,tags.name,tags.rating,tags.spoiler,screenshots.url,screenshots.thumbnail,screenshots.sexual,screenshots.violence")
            put("sort", "searchrank")
            put("results", pageSize.coerceIn(1, 10))
        }

        // 两次 VNDB 请求之间至少间隔 1.1 秒
        synchronized(VndbClient) {
            // The lock is the VndbClient object, so all instances share one timestamp. Sleeping
            // inside the lock makes other callers queue: if 400 ms have passed, this caller sleeps
            // 700 ms.
            val elapsed = System.currentTimeMillis() - VndbClient.lastRequestAt
            if (elapsed < 1100L) {
                Thread.sleep(1100L - elapsed)
            }
            // The timestamp is set when the wait ends, before the request is sent.
            VndbClient.lastRequestAt = System.currentTimeMillis()
        }

        val payload = requestJson.toString().toByteArray(StandardCharsets.UTF_8)
        val body = payload.toRequestBody(VndbClient.jsonMediaType)
        val responseBody = HttpRequests.execute { it.post(body) }

        // Any exception from the request or from parsing the reply as a JSON object is passed up
        // to the caller of search.
        return parseVndbResults(JSONObject(responseBody))
    }

    private fun parseVndbResults(response: JSONObject): List<VnMetadata> {
        val results = mutableListOf<VnMetadata>()
        var index = 0
        // If the response has no results array, the list comes back empty.
        val resultsArray = response.optJSONArray("results") ?: return results
        while (index < resultsArray.length()) {
            val node = resultsArray.getJSONObject(index)
            val metadata = VnMetadata()
            metadata.vnId = node.optString("id", "")
            metadata.romanTitle = node.optString("title", "")
            metadata.originalTitle = node.optString("alttitle", "")
            val description = node.optString("description", "")
            // Link tags are replaced by their link text first; every other bracket tag is then
            // removed.
            metadata.description = if (description == null) "" else description.replace("\\[url=[^\\]]+]([^\\[]+)\\[/url]".toRegex(), "$1").replace("\\[[^\\]]+]".toRegex(), "").replace("\\r", "").trim()
            metadata.released = node.optString("released", "")
            val rating = node.optInt("rating", 0)
            if (rating > 0) {
                // The rating is divided by ten, so 78 becomes "7.8/10"; a rating of 0 or less
                // leaves ratingText unset.
                metadata.ratingText = String.format(Locale.US, "评分：%.1f/10", rating / 10.0f)
            }
            metadata.lengthMinutes = node.optInt("length_minutes", 0)
            metadata.lengthVotes = node.optInt("length_votes", 0)
            val lengthLevel = node.optInt("length", 0)
            // Length levels 1 to 5 map to labels; any other value gives an empty label.
            val lengthLevelText = when (lengthLevel) {
                1 -> "很短"
                2 -> "短"
                3 -> "中等"
                4 -> "长"
                5 -> "很长"
                else -> ""
            }
            // For example, 750 minutes becomes "12.5小时".
            val lengthHoursText = if (metadata.lengthMinutes > 0) String.format(Locale.US, "%.1f小时", metadata.lengthMinutes / 60.0f) else ""
            val lengthVotesText = if (metadata.lengthVotes > 0) "，${metadata.lengthVotes}人统计" else ""
            // The vote count is shown only with the hours text. The level label wraps hours and
            // votes in full-width parentheses when both are present, and lengthText is empty when
            // neither is.
            if (lengthLevelText.isNotEmpty() && lengthHoursText.isNotEmpty()) {
                metadata.lengthText = "游玩时长：${lengthLevelText}（${lengthHoursText}${lengthVotesText}）"
            } else if (lengthHoursText.isNotEmpty()) {
                metadata.lengthText = "游玩时长：${lengthHoursText}${lengthVotesText}"
            } else if (lengthLevelText.isNotEmpty()) {
                metadata.lengthText = "游玩时长：${lengthLevelText}"
            } else {
                metadata.lengthText = ""
            }
            val titles = node.optJSONArray("titles")
            if (titles != null) {
                for (titleIndex in 0 until titles.length()) {
                    val titleNode = titles.optJSONObject(titleIndex) ?: continue
                    val language = titleNode.optString("lang", "")
                    val title = titleNode.optString("title", "")
                    val isMain = titleNode.optBoolean("main", false)
                    // Aliases gather every non-blank title once, in response order.
                    if (title.isNotBlank() && !metadata.titleAliases.contains(title)) metadata.titleAliases.add(title)
                    // The first title tagged zh, zh-Hans or zh-Hant becomes the Chinese title;
                    // later ones are only aliases.
                    if (("zh" == language || "zh-Hans" == language || "zh-Hant" == language) && metadata.chineseTitle.isEmpty()) {
                        metadata.chineseTitle = title
                    }
                    // The main title fills originalTitle only when alttitle was empty.
                    if (isMain && metadata.originalTitle.isEmpty()) {
                        metadata.originalTitle = title
                    }
                }
            }
            // If no Chinese title was found, the original title is used, then the Roman title;
            // originalTitle likewise falls back to the Roman title.
            if (metadata.chineseTitle.isEmpty()) {
                metadata.chineseTitle = firstNonBlank(metadata.originalTitle, metadata.romanTitle)
            }
            if (metadata.originalTitle.isEmpty()) {
                metadata.originalTitle = metadata.romanTitle
            }
            val image = node.optJSONObject("image")
            if (image != null) {
                metadata.thumbnailUrl = image.optString("thumbnail", "")
                metadata.fullCoverUrl = image.optString("url", "")
                // The full image is preferred over the thumbnail. Without an image object the
                // cover fields keep the defaults of VnMetadata, and a candidate with a blank
                // coverUrl is filtered out by search.
                metadata.coverUrl = firstNonBlank(metadata.fullCoverUrl, metadata.thumbnailUrl)
                metadata.coverSexual = image.optDouble("sexual", 0.0)
                metadata.coverViolence = image.optDouble("violence", 0.0)
            }
            val developers = node.optJSONArray("developers")
            if (developers != null) {
                val developerNames = mutableListOf<String>()
                for (developerIndex in 0 until developers.length()) {
                    // At most three developers are kept, and the original-script name is preferred
                    // over the romanized one.
                    if (developerNames.size >= 3) break
                    val developer = developers.optJSONObject(developerIndex) ?: continue
                    val name = firstNonBlank(developer.optString("original", ""), developer.optString("name", ""))
                    if (name.isNotEmpty()) developerNames.add(name)
                }
                metadata.developer = developerNames.joinToString(" / ")
            }
            val tags = node.optJSONArray("tags")
            if (tags != null) {
                val tagList = mutableListOf<TagScore>()
                for (tagIndex in 0 until tags.length()) {
                    val tag = tags.optJSONObject(tagIndex) ?: continue
                    // Spoiler tags are skipped; the five highest-rated remaining tags are joined
                    // with two spaces.
                    if (tag.optInt("spoiler", 0) > 0) continue
                    val tagName = tag.optString("name", "")
                    if (tagName.isNotEmpty()) tagList.add(TagScore(tagName, tag.optDouble("rating", 0.0)))
                }
                tagList.sortByDescending { it.score }
                metadata.tagsText = tagList.take(5).joinToString("  ") { it.name }
            }
            val screenshots = node.optJSONArray("screenshots")
            if (screenshots != null) {
                for (screenshotIndex in 0 until screenshots.length()) {
                    // At most two screenshots are kept, and the thumbnail is preferred over the
                    // full image.
                    if (metadata.screenshotUrls.size >= 2) break
                    val screenshot = screenshots.optJSONObject(screenshotIndex) ?: continue
                    val url = firstNonBlank(screenshot.optString("thumbnail", ""), screenshot.optString("url", ""))
                    if (url.isNotEmpty()) metadata.screenshotUrls.add(url)
                }
            }
            results.add(metadata)
            index++
        }
        return results
    }

    /**
     * A top score of at least 96 always passes. Otherwise the top score needs at least 88 and a
     * lead of 5: 90 against 84 passes, 90 against 86 does not.
     */
    private fun shouldAutoSelectMatch(bestScore: Double, secondScore: Double): Boolean {
        if (bestScore >= 96.0) {
            return true
        }
        return bestScore >= 88.0 && bestScore - secondScore >= 5.0
    }
}

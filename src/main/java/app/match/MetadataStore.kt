package app.match

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The metadata saved with a chosen cover, one JSON file per game and source under
 * files/metadata/<source>/game_<id>.json, and the user's Bangumi token.
 */
class MetadataStore(context: Context) {
    private val context = context.applicationContext

    val bangumiToken: String
        get() = context.getSharedPreferences("yukihub_prefs", Context.MODE_PRIVATE)
            .getString("bangumi_token", "")?.trim().orEmpty()

    fun saveMetadata(gameId: Long, source: CoverSource, metadata: VnMetadata) {
        val json = JSONObject()
            .put("id", metadata.vnId)
            .put("chineseTitle", metadata.chineseTitle)
            .put("originalTitle", metadata.originalTitle)
            .put("romanTitle", metadata.romanTitle)
            .put("coverUrl", metadata.coverUrl)
            .put("description", metadata.description)
            .put("released", metadata.released)
            .put("developer", metadata.developer)
            .put("tags", metadata.tagsText)
            .put("rating", metadata.ratingText)
            .put("length", metadata.lengthText)
            .put("aliases", JSONArray(metadata.titleAliases))
            .put("screenshots", JSONArray(metadata.screenshotUrls))
        val file = File(context.filesDir, "metadata/${source.id}/game_$gameId.json")
        file.parentFile?.mkdirs()
        // Written beside the target and renamed, so a reader never sees half a file.
        val temporary = File(file.path + ".tmp")
        temporary.writeText(json.toString())
        check(temporary.renameTo(file)) { "Metadata save failed" }
    }
}

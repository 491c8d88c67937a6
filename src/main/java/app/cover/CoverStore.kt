/*
 * Downloads a cover image into app-private storage, verifies that it decodes, and records it on
 * the game row, or clears a game's cover back to the default. Both operations hold a per-game
 * mutex, so imports and resets for one game run one at a time, and both return a Result instead of
 * throwing. An import writes a temporary .part file, renames it into place, then updates the
 * database and saves metadata. If either of those steps fails, it rolls the row and the new file
 * back.
 */
package app.cover

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import app.match.CoverSource
import app.match.MetadataSearch
import app.match.VnMetadata
import app.net.Downloader
import app.util.Consumer2
import com.norralix.yukihub.data.GameRepository
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class CoverStore(context: Context) {
    private val context = context.applicationContext
    private val repository = GameRepository(this.context)
    private val metadata = MetadataSearch(this.context)
    private val client = Downloader(
        OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build()
    )
    /**
     * One lock per game id, created on first use and kept afterwards; different games proceed in
     * parallel.
     */
    private val mutexes = ConcurrentHashMap<Long, Mutex>()

    suspend fun importCover(
        gameId: Long,
        candidate: CoverSource,
        vn: VnMetadata,
        bindingMode: String,
        score: Double,
        onProgress: Consumer2
    ) = mutexes.getOrPut(gameId) { Mutex() }.withLock {
        runCatching {
            require(gameId > 0) { "Game does not exist" }
            require(!vn.imageUrl.isBlank()) { "Cover candidate has no image" }

            val directory = File(context.filesDir, "covers/yukihub/game_$gameId").apply { mkdirs() }
            // Leftover .part files from earlier interrupted imports are cleared before the new
            // download starts.
            directory.listFiles()?.filter { it.isFile && it.name.endsWith(".part") }?.forEach { it.delete() }
            val temporary = File(directory, ".${UUID.randomUUID()}.part")
            // The temporary file is removed on every path, whether the import succeeds or not
            try {
                client.download(vn.imageUrl, temporary, onProgress).getOrThrow()
                // Only the image bounds are decoded, so a file that is not a readable image fails
                // without its pixels being loaded into memory.
                check(
                    BitmapFactory.Options().run {
                        inJustDecodeBounds = true
                        BitmapFactory.decodeFile(temporary.path, this)
                        outWidth > 0 && outHeight > 0
                    }
                ) { "Cover cannot be decoded" }
                // A fresh random name means the new file never overwrites the cover currently in
                // use.
                val committed = File(directory, "cover-${UUID.randomUUID()}.jpg").also { target ->
                    check(temporary.renameTo(target)) { "Cover atomic commit failed" }
                }

                val uri = Uri.fromFile(committed).toString()
                val game = repository.findById(gameId) ?: error("Game does not exist")
                // Snapshot taken before the fields change; it restores the row on failure and
                // identifies the previous cover file.
                val previous = game.copy()
                game.coverUri = uri
                game.coverPersistUri = uri
                game.coverSourceType = 1
                game.vndbBindingMode = bindingMode
                // Example: a score of 130 is stored as 100, and -5 as 0.
                game.vndbMatchScore = score.coerceIn(0.0, 100.0)
                game.updatedAt = System.currentTimeMillis()

                // If the update touches anything but exactly one row, or saving metadata throws,
                // the old row is written back, the new file deleted and the error rethrown.
                runCatching {
                    check(repository.update(game) == 1) { "Cover record commit failed" }
                    metadata.saveMetadata(gameId, candidate, vn)
                }.onFailure { error ->
                    repository.update(previous)
                    committed.delete()
                    throw error
                }.getOrThrow()

                // Stale files are removed only after both commits succeed, so a failed import
                // leaves the old cover in place.
                deleteOtherCovers(directory, committed, previous.coverUri)
                uri
            } finally {
                temporary.delete()
            }
        }
    }

    /**
     * Clears every cover field and marks the binding DISABLED before deleting the old file.
     */
    suspend fun resetCover(gameId: Long) = mutexes.getOrPut(gameId) { Mutex() }.withLock {
        runCatching {
            val game = repository.findById(gameId) ?: error("Game does not exist")
            val oldUri = game.coverUri
            game.coverUri = null
            game.coverPersistUri = null
            game.coverSourceType = 0
            game.vndbBindingMode = "DISABLED"
            game.vndbMatchScore = 0.0
            game.updatedAt = System.currentTimeMillis()

            check(repository.update(game) == 1) { "Default cover setting failed" }
            // The old file is deleted only if its canonical path lies under this covers root, so a
            // URI pointing elsewhere is left untouched.
            val root = File(context.filesDir, "covers/yukihub").canonicalFile
            oldUri?.let(Uri::parse)?.path?.let(::File)?.takeIf { it.exists() }?.let { old ->
                val oldPath = old.canonicalFile.path
                if (oldPath.startsWith(root.path)) old.delete()
            }
            Unit
        }
    }

    companion object {
        // Without a previous cover every other file is removed; otherwise only the previous cover file
        private fun deleteOtherCovers(directory: File, keep: File?, oldUri: String?) {
            // The kept file and any .part files are never removed here.
            directory.listFiles()
                ?.filter { it.isFile && it != keep && !it.name.endsWith(".part") }
                ?.forEach { stale ->
                    if (oldUri.isNullOrBlank() || Uri.parse(oldUri).path == stale.path) stale.delete()
                }
        }
    }
}

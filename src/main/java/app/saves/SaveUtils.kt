/*
 * Holds static helpers for game saves. A one-time migration copies legacy save folders into the
 * current savedata directory, a probe tests whether a directory is writable, two methods read a
 * single column through the content resolver, cover images become a rounded shortcut icon, and a
 * relative path can be looked up inside a document tree. migrateLegacySaves drives copySaveTree,
 * which recurses per directory, hands single files to copyFileResult and copyStream, and sums
 * SaveCopyStats counts on the way back up. createShortcutIcon depends on loadCoverBitmap, which
 * decodes through decodeSampledBitmap in two passes. The only persisted state is a per-game
 * boolean in shared preferences that marks migration as done.
 */
package app.saves

import androidx.documentfile.provider.DocumentFile
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.net.Uri
import android.util.Log
import com.norralix.yukihub.model.Game
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import storage.SaveCopyStats

// The rest of SaveUtils (text, constraint, popup and coroutine helpers, the game path lookups)
// waits in src/pending/java/app/saves/SaveUtils.2.kt.
abstract class SaveUtils {

    /**
     * Subclasses decide how an error is handled; none of the companion helpers call it.
     */
    abstract fun onFailure(error: Throwable)

    companion object {
        private const val MIGRATION_STATS_PREFS = ""
        // The migration flag key is this prefix plus the hex hash of the game's canonical path,
        // built in migrateLegacySaves.
        private const val MIGRATION_DONE_PREFIX = "kr_game_save_migrated_v1."

        @JvmStatic
        fun logWarning(message: String, error: Throwable?) {
            // An exception thrown by Log.w itself is swallowed here, so logging can never fail the
            // caller.
            runCatching {
                if (error == null) {
                    Log.w("EmulatorLauncher", message)
                } else {
                    Log.w("EmulatorLauncher", message, error)
                }
            }
        }

        /**
         * Copies game saves from legacy locations into [savedataDir] once per game.
         *
         * Completion is tracked by a hash of the canonical game path.
         * Source directories are copied and never deleted.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun migrateLegacySaves(
            context: Context,
            gamePathFile: File,
            savedataDir: File,
        ): SaveCopyStats {
            // The folder name is the last element of the absolute path, or the absolute hash code
            // in decimal when that element is blank, after the replace and trim. A blank path, an
            // empty result or any exception gives "default".
            val folderName = gamePathFile.absolutePath
                ?.takeIf { it.isNotBlank() }
                ?.let { absolutePath ->
                    runCatching {
                        File(absolutePath).name.ifBlank { Math.abs(absolutePath.hashCode()).toString() }
                            .replace(Regex(""), "_")
                            .trim()
                            .ifEmpty { "default" }
                    }.getOrDefault("default")
                } ?: "default"

            // The key hashes canonicalPath while folderName uses absolutePath, so two spellings of
            // one game path share a single flag. canonicalPath may throw IOException, which
            // propagates as declared.
            val doneKey = MIGRATION_DONE_PREFIX + Integer.toHexString(gamePathFile.canonicalPath.hashCode())
            val prefs = context.getSharedPreferences(MIGRATION_STATS_PREFS, Context.MODE_PRIVATE)
            // Once the flag is set, the method returns empty stats without touching the disk, so
            // repeat calls are cheap.
            if (prefs.getBoolean(doneKey, false)) return SaveCopyStats()

            // Up to three candidates, tried in order: filesDir/krkr_mirror/<folderName>/savedata,
            // filesDir/save/<folderName> and externalFilesDir/save/<folderName>. A null directory
            // simply drops its entries.
            val legacyCandidates = buildList {
                context.filesDir?.let { filesDir ->
                    add(File(File(filesDir, "krkr_mirror"), folderName).resolve("savedata"))
                    add(File(filesDir, "save").resolve(folderName))
                }
                context.getExternalFilesDir(null)?.let { externalFilesDir ->
                    add(File(externalFilesDir, "save").resolve(folderName))
                }
            }

            var stats = SaveCopyStats()
            for (source in legacyCandidates) {
                try {
                    // A candidate that resolves to the target is skipped; copying a tree onto
                    // itself would count every file as a conflict. If canonicalization throws, the
                    // copy proceeds anyway.
                    val sameDir = source.canonicalFile == savedataDir.canonicalFile
                    if (sameDir) continue
                } catch (_: Throwable) { }
                // Missing or non-directory sources come back as zero stats from copySaveTree, so
                // absent legacy folders cost nothing.
                val next = copySaveTree(source, savedataDir)
                stats = SaveCopyStats(
                    copied = stats.copied + next.copied,
                    skipped = stats.skipped + next.skipped,
                )
                // Only candidates that contributed something are logged. The skipped count is
                // reported as conflicts because it counts files already present in the target.
                if (next.copied > 0 || next.skipped > 0) {
                    runCatching {
                        Log.i(
                            "EmulatorLauncher",
                            "migrated KRKR legacy saves copied=${next.copied} conflicts=${next.skipped} from=" +
                                source + "" + savedataDir,
                        )
                    }
                }
            }

            // The flag is written after the loop whatever the outcome, so files that failed to
            // copy are not retried on later calls. apply() persists asynchronously.
            prefs.edit().putBoolean(doneKey, true).apply()
            return stats
        }

        /** Returns null when [dir] accepts a write, sync, atomic rename and delete, else an error text. */
        @JvmStatic
        fun checkSavedataWritable(dir: File): String? {
            // The pid plus nanoTime make probe names unique per process and call, so concurrent
            // probes in one directory don't collide.
            val token = android.os.Process.myPid().toString() + "-" + System.nanoTime()
            val probeFile = File(dir, ".obretec-write-test-" + token + ".tmp")
            val renamedFile = File(dir, ".obretec-write-test-" + token + "")

            // Both names are deleted; deleting the one that no longer exists just returns false.
            fun cleanUp() {
                runCatching { probeFile.delete() }
                runCatching { renamedFile.delete() }
            }

            try {
                // Zero bytes are written but flushed and fsynced, so the probe tests file creation
                // and sync rather than free space.
                FileOutputStream(probeFile, false).use { stream ->
                    stream.write(ByteArray(0))
                    stream.flush()
                    stream.fd.sync()
                }
                // Renaming within the same directory tests atomic rename; a failure returns a
                // fixed error text.
                if (!probeFile.renameTo(renamedFile)) {
                    cleanUp()
                    return "savedata \u65e0\u6cd5\u5b8c\u6210\u539f\u5b50\u91cd\u547d\u540d"
                }
                // Null is returned only when the write, the rename and the delete all succeed.
                if (renamedFile.delete()) {
                    cleanUp()
                    return null
                }
                cleanUp()
                return "savedata \u5199\u5165\u6d4b\u8bd5\u6587\u4ef6\u65e0\u6cd5\u5220\u9664"
            } catch (e: Throwable) {
                try {
                    // Any exception, such as one from opening the stream in a missing or read-only
                    // directory, returns its message. The finally block runs cleanUp before the
                    // return completes.
                    return e.message ?: ""
                } finally {
                    cleanUp()
                }
            }
        }

        @JvmStatic
        fun queryLong(context: Context, uri: Uri, column: String, defaultValue: Long): Long {
            // Projects one column and reads only the first row; an empty cursor or an SQL NULL
            // yields defaultValue. A null cursor fails at !!, and the catch turns that into
            // defaultValue with a warning.
            val resolver = context.contentResolver
            var cursor: Cursor? = null
            return try {
                cursor = resolver.query(uri, arrayOf(column), null, null, null)
                if (!cursor!!.moveToFirst() || cursor.isNull(0)) defaultValue else cursor.getLong(0)
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
                defaultValue
            } finally {
                closeQuietly(cursor)
            }
        }

        @JvmStatic
        fun queryString(context: Context, uri: Uri, column: String): String? {
            // Same flow as queryLong, returning null for an empty cursor, an SQL NULL, a null
            // cursor or any query error.
            val resolver = context.contentResolver
            var cursor: Cursor? = null
            return try {
                cursor = resolver.query(uri, arrayOf(column), null, null, null)
                if (!cursor!!.moveToFirst() || cursor.isNull(0)) null else cursor.getString(0)
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
                null
            } finally {
                closeQuietly(cursor)
            }
        }

        /** Returns the first given path that is a directory, or its parent directory. */
        @JvmStatic
        fun resolveGameDir(primaryPath: String?, fallbackPath: String?): String? {
            // Starts from primaryPath, so when neither path is usable, for example both blank,
            // primaryPath itself is returned. Example: "/games/a/data.xp3" is not a directory, so
            // "/games/a" is returned. A bare name with no parent falls through to the fallback.
            var result = primaryPath
            try {
                if (primaryPath != null && !primaryPath.isBlank()) {
                    val file = File(primaryPath)
                    if (file.isDirectory) {
                        return file.absolutePath
                    }
                    val parentFile = file.parentFile
                    if (parentFile != null) {
                        return parentFile.absolutePath
                    }
                }
                if (fallbackPath != null && !fallbackPath.isBlank()) {
                    val file = File(fallbackPath)
                    if (file.isDirectory) {
                        return file.absolutePath
                    }
                    val parentFile = file.parentFile
                    if (parentFile != null) {
                        result = parentFile.absolutePath
                    }
                }
            } catch (_: Throwable) { }
            // An exception from a file check leaves result at its last assigned value.
            return result
        }

        @JvmStatic
        fun closeQuietly(cursor: Cursor?) {
            // A RuntimeException from close still propagates; only checked exceptions are
            // swallowed.
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }

        /** Copies [source] into [target] recursively, skipping symbolic links and existing files. */
        @JvmStatic
        fun copySaveTree(source: File?, target: File?): SaveCopyStats {
            // A null or non-directory source, a null target, or a target that can't be created all
            // yield zero stats.
            if (source == null || !source.isDirectory || target == null) {
                return SaveCopyStats()
            }
            if (!target.isDirectory && !target.mkdirs()) {
                return SaveCopyStats()
            }

            var stats = SaveCopyStats()
            // Symbolic links are skipped, so the copy never follows a link out of the save tree or
            // loops on a cyclic link.
            source.listFiles()
                .orEmpty()
                .forEach { child ->
                    if (child.isSymbolicLink()) return@forEach
                    val destination = File(target, child.name)
                    // A directory that meets an existing non-directory counts as one skip for its
                    // whole subtree. A directory otherwise merges recursively, and a file that
                    // meets any existing entry is skipped, so target saves are never overwritten.
                    // Example: source holds x and y and target already has x, giving copied=1,
                    // skipped=1.
                    val next = when {
                        child.isDirectory && destination.exists() && !destination.isDirectory ->
                            SaveCopyStats(skipped = 1)

                        child.isDirectory -> copySaveTree(child, destination)
                        child.isFile && destination.exists() -> SaveCopyStats(skipped = 1)
                        child.isFile -> copyFileResult(child, destination)
                        else -> SaveCopyStats()
                    }
                    stats = SaveCopyStats(
                        copied = stats.copied + next.copied,
                        skipped = stats.skipped + next.skipped,
                    )
                }
            return stats
        }

        // Creates missing parent directories, copies with a 64 KiB buffer and keeps the source
        // mtime. Any failure is logged and counts as neither copied nor skipped; the early return
        // at the parent check also gives zero stats.
        private fun copyFileResult(source: File, target: File): SaveCopyStats {
            return runCatching {
                val parent = target.parentFile
                if (parent != null && !parent.isDirectory && !parent.mkdirs()) {
                    return SaveCopyStats()
                }
                FileInputStream(source).use { input ->
                    FileOutputStream(target, false).use { output ->
                        copyStream(input, output, 65536)
                    }
                }
                // The result of setLastModified is ignored, so the file counts as copied even when
                // the timestamp can't be set.
                target.setLastModified(source.lastModified())
                SaveCopyStats(copied = 1)
            }.getOrElse { error ->
                logWarning("copy file failed $source -> $target", error)
                SaveCopyStats()
            }
        }

        // Os.readlink succeeds only on a symbolic link and throws ErrnoException otherwise, so
        // success means the file is a link.
        private fun File.isSymbolicLink(): Boolean =
            runCatching { android.system.Os.readlink(absolutePath) }.isSuccess

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            // Writes exactly what each read returns until read reports end of stream, and returns
            // the byte total. Neither stream is closed or flushed; callers own both.
            val buffer = ByteArray(bufferSize)
            var read = input.read(buffer)
            var total = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }

        /** Renders the game's cover as a 256px rounded square icon; null when it can't be loaded. */
        @JvmStatic
        fun createShortcutIcon(context: Context, game: Game): Icon? {
            // Decode, I/O and drawing errors all become null through runCatching. The inner return
            // null exits the method when no cover loads.
            return runCatching {
                val cover = loadCoverBitmap(context, game.coverUri) ?: return null
                val icon = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(icon)
                val size = 256f
                // The larger ratio makes the shorter side fill 256 and centers the overflow.
                // Example: a 512x1024 cover gives scale max(0.5, 0.25)=0.5, so it is drawn 256x512
                // from top -128 to bottom 384, cropping 128 from each end.
                val scale = Math.max(size / cover.width, size / cover.height)
                val scaledWidth = cover.width * scale
                val scaledHeight = cover.height * scale
                val destination = RectF(
                    (size - scaledWidth) / 2.0f,
                    (size - scaledHeight) / 2.0f,
                    (scaledWidth + size) / 2.0f,
                    (scaledHeight + size) / 2.0f,
                )
                val clip = Path()
                // The clip is set before drawing, so pixels outside the rounded square keep the
                // new bitmap's transparent fill.
                clip.addRoundRect(RectF(0.0f, 0.0f, size, size), 46.0f, 46.0f, Path.Direction.CW)
                canvas.clipPath(clip)
                canvas.drawBitmap(cover, null, destination, Paint(3))
                // The decoded cover is recycled because only the icon bitmap is kept.
                if (cover != icon) {
                    cover.recycle()
                }
                Icon.createWithBitmap(icon)
            }.getOrNull()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun loadCoverBitmap(context: Context, uri: String?): Bitmap? {
            val trimmed = uri?.trim() ?: ""
            if (trimmed.isEmpty()) {
                return null
            }
            if (!trimmed.startsWith("content://", false) && !trimmed.startsWith("file://", false)) {
                return decodeSampledBitmap { FileInputStream(trimmed) }
            }
            val parsed = Uri.parse(trimmed)
            return decodeSampledBitmap { context.contentResolver.openInputStream(parsed) }
        }

        /** Decodes the bitmap at a power-of-two sample size so that no side exceeds 512px. */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeSampledBitmap(openStream: () -> InputStream?): Bitmap? {
            // openStream is called twice, once to read only the bounds and once to decode, so it
            // must return a fresh stream each time.
            val bounds = BitmapFactory.Options()
            var sampleSize = 1
            bounds.inJustDecodeBounds = true
            openStream()?.use { stream ->
                BitmapFactory.decodeStream(stream, null, bounds)
            }
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                // Doubles the sample size until both sides fit in 512. Example: 3000x2000 gives
                // 3000, 1500, 750 and then 375 at sample size 8, decoding about 375x250.
                // Non-positive bounds, meaning unreadable or not an image, give null.
                while (Math.max(bounds.outWidth / sampleSize, bounds.outHeight / sampleSize) > 512) {
                    sampleSize *= 2
                }
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                val stream = openStream()
                if (stream != null) {
                    return stream.use { BitmapFactory.decodeStream(it, null, options) }
                }
            }
            return null
        }

        @JvmStatic
        fun packInts(first: Int, second: Int): Long {
            // first fills the high 32 bits and second the low 32. Masking stops a negative second
            // from sign-extending into the high half. Example: packInts(1, -1) gives
            // 0x00000001FFFFFFFF.
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }

        /** Largest value the other dimension may take when one dimension is [size]. */
        @JvmStatic
        fun maxAllowedSize(size: Int): Int {
            // Example: a size of 10000 returns 65534, sizes from 65535 to 262142 return 8190, and
            // anything at or above 262143 throws.
            if (size < 8191) {
                return 262142
            }
            if (size < 32767) {
                return 65534
            }
            if (size < 65535) {
                return 32766
            }
            if (size >= 262143) {
                throw IllegalArgumentException("Can't represent a size of $size in Constraints")
            }
            return 8190
        }

        @JvmStatic
        fun bitsNeededFor(size: Int): Int {
            // Uses the same thresholds as maxAllowedSize, returning 13, 15, 16 or 18 bits, and 255
            // at or above 262143 instead of throwing.
            if (size < 8191) {
                return 13
            }
            if (size < 32767) {
                return 15
            }
            if (size < 65535) {
                return 16
            }
            if (size < 262143) {
                return 18
            }
            return 255
        }

        /** Looks [relativePath] up in the document tree at [treeUri]; returns it joined to [folder] when it is a file. */
        @JvmStatic
        fun findKeyPath(context: Context?, treeUri: String?, folder: String?, relativePath: String?): String? {
            // Walks the path segments from the tree root with findFile, skipping empty and "."
            // segments; any missing segment, a non-directory root or any exception gives null. The
            // result is built from folder and relativePath, not from document URIs. Example:
            // folder "/games/a" and "/save/key.dat" give "/games/a/save/key.dat".
            if (context != null && treeUri != null && relativePath != null && !relativePath.isBlank()) {
                try {
                    val root = DocumentFile.fromTreeUri(context, Uri.parse(treeUri))
                    var current: DocumentFile? = root
                    if (root != null && root.isDirectory) {
                        for (segment in relativePath.split(*charArrayOf())) {
                            if (segment.isEmpty() || segment == ".") {
                                continue
                            }
                            if (current == null) {
                                return null
                            }
                            current = current.findFile(segment)
                            if (current == null) {
                                return null
                            }
                        }
                        if (current != null && current.exists() && current.isFile) {
                            val relative = relativePath.trimStart('/')
                            // A separator is added only when folder lacks a trailing '/', so
                            // exactly one slash joins folder and the relative path.
                            val builder = if (folder!!.endsWith('/')) {
                                StringBuilder().append(folder)
                            } else {
                                StringBuilder().append(folder).append("/")
                            }
                            return builder.append(relative).toString()
                        }
                        return null
                    }
                } catch (_: Throwable) { }
            }
            return null
        }
    }
}

package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/** The compact (thumbnail) cover cache. */
object CoverLruCache {
    @JvmField
    val instance: ThumbnailCache2 = ThumbnailCache2.instance
}

/** The gallery backdrop cover cache. */
object ImmersiveBitmapCaches {
    @JvmField
    val thumbnailCache: ThumbnailCache3 = ThumbnailCache3.thumbnailCache
}

/** The lock and the map of sampled cover tones. */
class CoverToneHolder {
    @JvmField
    val lock = Any()

    @JvmField
    val map = CoverToneCache(64, 0.75f, true)
}

typealias CoverToneMap = CoverToneCache

// At most two covers are decoded at once.
val limiter = Semaphore(2)

/** The cache key carries the role and the target size, so each size of a cover is kept apart. */
fun coverRequest(uri: String, role: LaunchImageType, width: Int, height: Int): CoverImageRequest =
    CoverImageRequest(uri, role, width, height, "${role.name}:${width}x$height:$uri")

/**
 * Decodes a cover (a content or file URI, or a plain path) scaled down by a power of two to about
 * the requested size. Null when the cover can't be read.
 */
suspend fun loadBitmap(context: Context, request: CoverImageRequest): Bitmap? = withContext(Dispatchers.IO) {
    runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        openCover(context, request.uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return@runCatching null
        var sample = 1
        // Halve while the next halving still covers the target (a target of 0 keeps full size).
        while (request.targetWidthPx > 0 && request.targetHeightPx > 0 &&
            bounds.outWidth / (sample * 2) >= request.targetWidthPx &&
            bounds.outHeight / (sample * 2) >= request.targetHeightPx
        ) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        openCover(context, request.uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }.getOrNull()
}

private fun openCover(context: Context, uri: String): InputStream? {
    val parsed = Uri.parse(uri)
    return when (parsed.scheme) {
        null, "" -> File(uri).takeIf { it.isFile }?.inputStream()
        "file" -> parsed.path?.let { File(it) }?.takeIf { it.isFile }?.inputStream()
        else -> context.contentResolver.openInputStream(parsed)
    }
}

/** Cover loads in flight, so that one request is decoded once however many callers ask for it. */
class CoverLoads {
    private val pending = HashMap<String, CompletableDeferred<Bitmap?>>()

    /** A cached bitmap comes back at once; otherwise [load] runs and its bitmap is cached by role. */
    suspend fun loadResource(request: CoverImageRequest, load: suspend () -> Bitmap?): Bitmap? {
        AppComponents.cachedCover(request)?.let { return it }
        val (deferred, owner) = synchronized(pending) {
            val running = pending[request.cacheKey]
            if (running != null) {
                running to false
            } else {
                CompletableDeferred<Bitmap?>().also { pending[request.cacheKey] = it } to true
            }
        }
        if (!owner) return deferred.await()
        try {
            val bitmap = load()
            if (bitmap != null) putCover(request, bitmap)
            deferred.complete(bitmap)
            return bitmap
        } catch (error: Throwable) {
            deferred.completeExceptionally(error)
            throw error
        } finally {
            synchronized(pending) { pending.remove(request.cacheKey) }
        }
    }
}

val previewSource = CoverLoads()

/** Loads cover bitmaps for the UI, through the role caches. */
class CoverLoader(context: Context) {
    private val app = context.applicationContext ?: context

    suspend fun load(uri: String, role: LaunchImageType, width: Int, height: Int): Bitmap? {
        val request = coverRequest(uri, role, width, height)
        return previewSource.loadResource(request, LoadBitmapCoroutine(app, request))
    }
}

/** The cover bitmap for [uri] in [role] at the given pixel size, null until loaded or when blank. */
@Composable
fun rememberCoverBitmap(uri: String?, role: LaunchImageType, width: Int, height: Int): ImageBitmap? {
    val context = LocalContext.current
    val bitmap = produceState<ImageBitmap?>(
        initialValue = uri?.takeIf { it.isNotBlank() }?.let { AppComponents.cachedCover(coverRequest(it, role, width, height)) }?.asImageBitmap(),
        uri, role, width, height,
    ) {
        val target = uri?.takeIf { it.isNotBlank() }
        value = if (target == null) null else CoverLoader(context).load(target, role, width, height)?.asImageBitmap()
    }
    return bitmap.value
}

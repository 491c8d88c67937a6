/*
 * Derives a CoverTone for a cover image by sampling an evenly spaced grid of pixels and passing
 * their ARGB values to ColorSchemeUtils.fromArgbColors. Results are stored per cache key in the
 * shared ColorSchemeUtils.COVER_CACHE. The cache is read and written under its lock in two
 * separate critical sections, so two concurrent calls for the same key may both sample the image
 * and both store a result.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap

suspend fun BitmapSampler(cacheKey: String, source: androidx.compose.ui.graphics.ImageBitmap?): CoverTone {
    // A null image yields the default scheme and is never cached.
    if (source == null) return ColorSchemeUtils.defaultScheme()
    val cache = ColorSchemeUtils.COVER_CACHE
    val cached = synchronized(cache.lock) { (cache.map as CoverToneMap).get(cacheKey) }
    if (cached != null) return cached

    val bitmap = source.asAndroidBitmap()
    val tone = if (bitmap.width > 0 && bitmap.height > 0) {
        val pixel = IntArray(1)
        val width = bitmap.width
        val height = bitmap.height
        val samples: IntArray
        if (width > 0 && height > 0) {
            // Reads at most a 64x64 grid of pixels spread evenly across the bitmap.
            val columns = minOf(width, 64)
            val rows = minOf(height, 64)
            val count = columns * rows
            samples = IntArray(count)
            for (index in 0 until count) {
                val column = index % columns
                val row = index / columns
                // Long arithmetic spreads the columns from 0 to width-1 without Int overflow. For
                // example, width 200 gives 64 columns, with column 1 at x=3 and column 63 at
                // x=199. The single-column case avoids dividing by zero.
                val x = if (columns == 1) 0 else ((width - 1L) * column / (columns - 1L)).toInt()
                val y = if (rows == 1) 0 else ((height - 1L) * row / (rows - 1L)).toInt()
                // Hardware bitmaps cannot be read directly, so a software copy is used.
                val isHardware = bitmap.config == Bitmap.Config.HARDWARE
                val readable = if (isHardware) bitmap.copy(Bitmap.Config.ARGB_8888, false) else bitmap
                readable.getPixels(pixel, 0, 1, x, y, 1, 1)
                if (isHardware) {
                    readable.recycle()
                }
                samples[index] = pixel[0]
            }
        } else {
            samples = IntArray(0)
        }
        ColorSchemeUtils.fromArgbColors(samples)
    } else {
        ColorSchemeUtils.defaultScheme()
    }
    // Fallback tones are returned without being cached, so the same key is sampled again on the
    // next call.
    if (tone.usedFallback) return tone

    val cache2 = ColorSchemeUtils.COVER_CACHE
    synchronized(cache2.lock) { (cache2.map as CoverToneMap).put(cacheKey, tone) }
    return tone
}

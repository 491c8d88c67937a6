/*
 * An LRU cache of bitmaps keyed by string, with each entry weighed by its bitmap's memory in KB
 * and one shared instance.
 */
package app.ui

import android.graphics.Bitmap
import android.util.LruCache

class ThumbnailCache(size: Int) : LruCache<String, Bitmap>(size) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        // Entries are weighed in KB
        return value.allocationByteCount / 1024
    }

    companion object {
        @JvmField
        val instance: ThumbnailCache

        init {
            LaunchImageType.THUMBNAIL
            // Capacity is 12288 KB, that is 12 MB.
            instance = ThumbnailCache(12288)
        }
    }
}

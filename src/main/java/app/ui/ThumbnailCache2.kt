/*
 * Holds bitmaps by string key with least-recently-used eviction, through one shared instance.
 */
package app.ui

import android.graphics.Bitmap
import android.util.LruCache

// Entries are weighed in kilobytes of bitmap memory.
class ThumbnailCache2(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        // Integer division, so a bitmap under 1 KiB weighs 0.
        return value.getAllocationByteCount() / 1024
    }

    companion object {
        @JvmField
        val instance: ThumbnailCache2

        init {
            val type = LaunchImageType.THUMBNAIL
            // A budget of 8192 KB, that is 8 MiB.
            instance = ThumbnailCache2(8192)
        }
    }
}

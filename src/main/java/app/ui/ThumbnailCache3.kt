/*
 * Keeps thumbnail bitmaps in one shared LRU cache keyed by string.
 */
package app.ui

import android.graphics.Bitmap
import android.util.LruCache

// Sized in kilobytes of bitmap memory
class ThumbnailCache3(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {

    override fun sizeOf(key: String, value: Bitmap): Int {
        // Integer division means a bitmap under 1024 bytes counts as 0.
        return value.allocationByteCount / 1024
    }

    companion object {
        /**
         * 20480 KiB is a 20 MiB budget.
         */
        val thumbnailCache = ThumbnailCache3(20480)
    }
}

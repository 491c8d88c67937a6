package app.ui

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmap cache whose size is counted in kilobytes.
 */
class BitmapCache(size: Int) : LruCache<String, Bitmap>(size) {
    /**
     * Integer division, so bitmaps under 1 KB count as zero.
     */
    override fun sizeOf(key: String, value: Bitmap): Int = value.allocationByteCount / 1024

    companion object {
        @JvmField
        val shared = BitmapCache(24576)
    }
}

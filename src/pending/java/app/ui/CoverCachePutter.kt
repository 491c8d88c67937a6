package app.ui

import android.graphics.Bitmap

private object CoverCachePutter : Function2<CoverImageRequest, Bitmap, Unit> {
    /**
     * Each role writes to its own cache, so one key under different roles keeps separate bitmaps.
     */
    override operator fun invoke(request: CoverImageRequest, bitmap: Bitmap) {
        val style = request.role
        val key = request.cacheKey
        when (style) {
            CoverStyle.Compact -> CoverLruCache.instance.put(key, bitmap)
            CoverStyle.Gallery -> ImmersiveBitmapCaches.thumbnailCache.put(key, bitmap)
            CoverStyle.Immersive -> BitmapCache.shared.put(key, bitmap)
            CoverStyle.Main -> ThumbnailCache.instance.put(key, bitmap)
        }
    }
}

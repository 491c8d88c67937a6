/*
 * Stores a bitmap under the request's cache key, in one of four bitmap caches chosen by the
 * request's role. Because it is a function object, it can be passed wherever a (request, bitmap)
 * callback is expected.
 */
package app.ui

import android.graphics.Bitmap

internal object CoverCachePutter : Function2<CoverImageRequest, Bitmap, Unit> {
    override operator fun invoke(request: CoverImageRequest, bitmap: Bitmap) {
        val style = request.role
        val key = request.cacheKey
        when (style) {
            LaunchImageType.THUMBNAIL -> CoverLruCache.instance.put(key, bitmap)
            // Immersive backdrops go to ImmersiveBitmapCaches.thumbnailCache, and library cards go
            // to ThumbnailCache.instance.
            LaunchImageType.IMMERSIVE_BACKDROP -> ImmersiveBitmapCaches.thumbnailCache.put(key, bitmap)
            LaunchImageType.HERO -> BitmapCache.shared.put(key, bitmap)
            LaunchImageType.LIBRARY_CARD -> ThumbnailCache.instance.put(key, bitmap)
        }
    }
}

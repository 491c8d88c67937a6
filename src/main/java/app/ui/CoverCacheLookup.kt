/*
 * Looks up an already decoded cover bitmap by the request's cache key. The request role's ordinal
 * picks one of four in-memory caches, a cache miss gives null, and any other ordinal throws.
 */
package app.ui

import android.graphics.Bitmap

object CoverCacheLookup : kotlin.jvm.internal.FunctionReferenceImpl(
    1,
    AppComponents::class.java,
    "cachedCover",
    "cachedCover(Lapp/ui/CoverImageRequest;)Landroid/graphics/Bitmap;",
    1,
), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        // Any argument that is not a CoverImageRequest fails here with a ClassCastException.
        val request = o as CoverImageRequest
        val cardStyle = AppComponents.LocalCardStyle
        val key = request.cacheKey
        // Each cover variant has its own in-memory cache
        return when (request.role.ordinal) {
            0 -> ThumbnailCache2.instance.get(key) as Bitmap?
            1 -> BitmapCache.shared.get(key) as Bitmap?
            2 -> ThumbnailCache3.thumbnailCache.get(key) as Bitmap?
            3 -> ThumbnailCache.instance.get(key) as Bitmap?
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

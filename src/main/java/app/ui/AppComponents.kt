package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.staticCompositionLocalOf
import app.dashboard.AnimationMode

object AppComponents {
    // The motion setting handed down the tree.
    @JvmField
    val LocalCardStyle = staticCompositionLocalOf { AnimationMode.AUTO }

    /** The cover already in the role's memory cache, or null. */
    @JvmStatic
    fun cachedCover(request: CoverImageRequest): Bitmap? = CoverCacheLookup(request) as Bitmap?
}

fun putCover(request: CoverImageRequest, bitmap: Bitmap) = CoverCachePutter(request, bitmap)

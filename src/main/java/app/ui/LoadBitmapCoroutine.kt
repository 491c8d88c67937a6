package app.ui

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.sync.withPermit

internal class LoadBitmapCoroutine(
    private val context: Context,
    private val request: CoverImageRequest,
) : suspend () -> Bitmap? {
    /**
     * The limiter caps concurrent loads, and withPermit releases the permit even if loading
     * throws.
     */
    override suspend fun invoke(): Bitmap? =
        limiter.withPermit { loadBitmap(context, request) }
}

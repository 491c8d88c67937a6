package app.ui

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

internal class LoadBitmapCoroutine(
    private val context: Context,
    private val request: CoverImageRequest,
) : suspend () -> Bitmap? {
    /**
     * The limiter caps concurrent loads, and withPermit releases the permit even if loading
     * throws. The permit is taken and given back on the IO dispatcher, so a caller whose dispatcher
     * stops (a disposed composition) can't keep it.
     */
    override suspend fun invoke(): Bitmap? =
        withContext(Dispatchers.IO) { limiter.withPermit { loadBitmap(context, request) } }
}

/*
 * Checks that CoverLoader decodes a cover once at reduced size and caches it under its role, and
 * that previewSource lets two callers of one request share a single load. It also checks that
 * StateUpdater cleans up a manual id list in HomeContentSettings. The caches belong to the whole
 * process, so the missing-cover check compares cache sizes before and after instead of expecting
 * an empty cache.
 */
package app.ui

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoverLoaderTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun coversAreDecodedOnceAndCachedByRole() = runBlocking {
        val file = File(context.filesDir, "cover.png")
        // The PNG is 400 × 600, large enough that decoding for a 100 × 150 target has to reduce
        // it.
        file.outputStream().use { Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val loader = CoverLoader(context)
        val bitmap = loader.load(file.path, LaunchImageType.HERO, 100, 150)
        // 400x600 halves twice for a 100x150 target.
        assertEquals(100, bitmap!!.width)
        val hero = coverRequest(file.path, LaunchImageType.HERO, 100, 150)
        // The HERO request is cached under its own key, while a THUMBNAIL request for the same
        // file and size finds nothing.
        assertNotNull(BitmapCache.shared.get(hero.cacheKey))
        assertNull(AppComponents.cachedCover(coverRequest(file.path, LaunchImageType.THUMBNAIL, 100, 150)))

        // Two callers of one request share a single load.
        var loads = 0
        val request = coverRequest(file.path, LaunchImageType.THUMBNAIL, 10, 10)
        // Both loads run on runBlocking's single thread; the 50 ms delay keeps the first load in
        // flight while the second asks. loads counts calls of the loader lambda, not results.
        val results = List(2) { async { previewSource.loadResource(request) { loads++; delay(50); bitmap } } }.awaitAll()
        assertEquals(1, loads)
        // The second caller gets the very bitmap the single load returned.
        assertEquals(bitmap, results[1])

        // A missing cover gives no bitmap and leaves nothing cached (the cache is the process's).
        val cached = ThumbnailCache.instance.size()
        assertNull(loader.load(File(context.filesDir, "missing.png").path, LaunchImageType.LIBRARY_CARD, 10, 10))
        assertEquals(cached, ThumbnailCache.instance.size())
    }

    @Test
    fun contentEditsKeepAtMostFiveValidIdsAndClampTheCount() {
        var result: HomeContentSettings? = null
        val base = HomeContentSettings(SelectionMode.MANUAL, listOf(3L, -1L, 3L, 4L, 5L, 6L, 7L, 8L), GameFilter.FIXED, FilterChange.FIRST, 5)
        // Worked example: -1 and the repeated 3 are dropped, leaving 3, 4, 5, 6, 7, 8, and the
        // list is cut to five. The 9 passed in still leaves a count of 5, and the expected
        // settings carry RECENT where the input had FIXED.
        StateUpdater(2, base) { result = it }(9)
        assertEquals(HomeContentSettings(SelectionMode.MANUAL, listOf(3L, 4L, 5L, 6L, 7L), GameFilter.RECENT, FilterChange.FIRST, 5), result)
    }
}

/*
 * Warms the preview image cache with hero covers for the games next to the one currently shown,
 * picking them from a seed position in the current page.
 */
package app.ui

import android.content.Context
import com.norralix.yukihub.model.Game

suspend fun prefetchCovers(adjacentSeed: Int, pageGames: List<Game>, width: Int, height: Int, app: Context) {
    val sz = pageGames.size
    val indices = if (sz <= 0) {
        emptyList<Int>()
    } else if (sz == 1) {
        listOf(0)
    } else {
        // The double modulo keeps negative seeds in range: seed -1 with 5 games gives ((-1 % 5) +
        // 5) % 5 = 4.
        val centeredIdx = ((adjacentSeed % sz) + sz) % sz
        val sideIdx = if (sz <= 1) 0 else (((adjacentSeed + 1) % sz) + sz) % sz
        listOf(centeredIdx, sideIdx)
    }
    // The first index is the game already shown; only the neighbours are prefetched
    val iterator = indices.drop(1).iterator()
    while (iterator.hasNext()) {
        // Games without a cover URI are skipped.
        val coverUri = pageGames[iterator.next()].coverUri ?: continue
        val request = coverRequest(coverUri, LaunchImageType.HERO, width, height)
        previewSource.loadResource(
            request,
            LoadBitmapCoroutine(app, request),
        )
    }
}

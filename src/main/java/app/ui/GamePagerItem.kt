/*
 * Draws one pager page as a PagerGameCard whose opacity fades with its distance from the current
 * scroll position. h receives the PagerScope and page number untyped and maps the page onto the
 * game list by wrapping. When animated is on, it derives the fade from pagerState; otherwise the
 * card stays fully opaque.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norralix.yukihub.model.Game
import kotlin.math.abs
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.CoroutineScope
import app.ui.ThemeColors as KireiColors

class GamePagerItem(
    private val games: List<Game>,
    private val animated: Boolean,
    private val pagerState: PagerState,
    edgePadding: Float,
    pageSpacing: Float,
    private val style: KireiColors,
    itemSpacing: Float,
    private val onSelect: (Game) -> Unit,
    private val onLongPress: (Game) -> Unit,
    scope: CoroutineScope,
    flag: Boolean,
    cornerRadius: Float,
    private val title: String
) {
    @Composable
    fun h(o1: Any?, o2: Any?): Any? {
        val pagerScope = o1 as PagerScope
        val page = o2 as Int
        // An empty list draws nothing, which also keeps the modulo below from dividing by zero.
        if (games.isEmpty()) return Unit
        val size = games.size
        // The double modulo wraps negative pages too: with 5 games, page 7 maps to 2 and page -1
        // maps to 4.
        val game = games[if (size <= 0) 0 else (page % size + size) % size]
        val isAnimated = animated
        val pager = pagerState
        // Signed distance of this page from the current scroll position, clamped to one page.
        val l: Float
        if (isAnimated) {
            val f1 = pager.currentPage - page
            // For example, currentPage 3, offset 0.4 and page 4 give -1 + 0.4 = -0.6, so l1 is 0.6
            // and the card's alpha is 0.4.
            l = (pager.currentPageOffsetFraction + f1).coerceIn(-1.0F, 1.0F)
        } else {
            l = 0.0F
        }
        val l1 = abs(l).coerceIn(0.0F, 1.0F)
        if (isAnimated && pager.isScrollInProgress) {
        }
        if (isAnimated) {
            pager.currentPage
        }
        if (isAnimated) {
            (1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F)
        }
        if (isAnimated) {
            (1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F)
        }
        if (isAnimated) {
            (1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F)
        }
        if (isAnimated) {
            (1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F)
        }
        if (isAnimated) {
            (1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F)
        }
        if (isAnimated) {
            (((1.0F - l1.coerceIn(0.0F, 1.0F)).coerceIn(0.0F, 1.0F) - 0.5F) / 0.5F).coerceIn(0.0F, 1.0F)
        }
        Box(modifier = Modifier.fillMaxSize().alpha(1.0F - l1)) {
            // Keying remember on the callback and the game keeps each lambda the same across
            // recompositions until either of them changes.
            val onSelectAction = remember(onSelect, game) { { onSelect.invoke(game) } }
            val onLongPressAction = remember(onLongPress, game) { { onLongPress.invoke(game) } }
            PagerGameCard(game, style, title, onSelectAction, onLongPressAction)
        }
        return Unit
    }
}

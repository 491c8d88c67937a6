/*
 * Adds one entry per game to the given scope, and each entry is drawn by GameItemContent with the
 * click handler and colors. Kind picks which arguments are passed.
 */
package app.ui

import com.norralix.yukihub.model.Game

private class HomeListContent(
    private val games: List<Game>,
    private val onItemClick: (Game) -> Unit,
    private val colors: ThemeColors,
    private val kind: Int,
) : (a0.i_2) -> Unit {
    override fun invoke(scope: a0.i_2) {
        when (kind) {
            0 -> scope.o(
                games.size,
                ItemIndexKey(6, ItemKeyMapper(0), games),
                b1.a_2(10, games, false),
                z0.a_2(-1091073711, GameItemContent(games, onItemClick, colors, 1), true),
            )
            else -> scope.o(
                games.size,
                b1.a_2(1, games),
                b1.a_2(2, games, false),
                z0.a_2(-632812321, GameItemContent(games, onItemClick, colors, 0), true),
            )
        }
    }
}

/*
 * Acts as one callback chosen by kind. Kind 0 takes a Page, stores its name in the shared state
 * and opens that settings page. Any other kind takes a Game, sets the state to false and selects
 * the game in the view model.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.norralix.yukihub.model.Game

class SelectionHandler(
    private val viewModel: LibraryViewModel,
    private val state: MutableState<Any?>,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? {
        when (kind) {
            0 -> {
                val page = o1 as Page
                state.value = page.name
                viewModel.openSettingsPage(page)
            }
            else -> {
                val game = o1 as Game
                state.value = false
                viewModel.setSelectedGame(game)
            }
        }
        return Unit
    }
}

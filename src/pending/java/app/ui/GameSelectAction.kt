/*
 * Builds a game click callback in one of two modes, picked by which public constructor is called;
 * the two differ only in argument order. Mode 0 stores the game in state and calls clearPending.
 * The other mode reads a PreferenceSnapshot from state and launches a SuspendTask for the game on
 * the IO dispatcher.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.preferences.PreferenceSnapshot
import app.task.SuspendTask
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GameSelectAction private constructor(
    private val kind: Int,
    private val viewModel: LibraryViewModel,
    private val game: Game,
    private val state: r0.u0_2<Any?>,
) : () -> Unit {
    constructor(
        game: Game,
        viewModel: LibraryViewModel,
        state: r0.u0_2<Any?>,
    ) : this(0, viewModel, game, state)

    constructor(
        viewModel: LibraryViewModel,
        game: Game,
        state: r0.u0_2<Any?>,
    ) : this(1, viewModel, game, state)

    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = game
                viewModel.clearPending()
            }
            else -> {
                // In this mode state must hold a PreferenceSnapshot, or the cast throws
                // ClassCastException.
                val settings = state.value as PreferenceSnapshot
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = SuspendTask(viewModel, game, settings, null, 17),
                )
            }
        }
    }
}

/*
 * A shared one-argument callback whose variant picks which write it performs on `$data`. Focus
 * changes set a flag, plain values are stored as they arrive, game picks toggle ids in a manual
 * order draft, and trend picks replace one field of a TrendConfigDraft. Variant 15 instead works
 * as a filter and returns a Boolean. Every cast assumes the caller pairs each variant with the
 * matching argument and state types.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.dashboard.GameCategory
import app.dashboard.TrendMetric
import app.dashboard.TrendRange
import app.dashboard.TrendVisualStyle
import app.krkr.PreferenceSnapshot
import app.dashboard.SelectionMode as SelectionOption
import androidx.compose.ui.focus.FocusState
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game

internal class `StateUpdater2`(
    private final val `$data`: MutableState<Any?>,
    final private val variant: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0, 2 -> {
                val focusState = value as FocusState
                StateSetters.setFlag(`$data`, focusState.isFocused)
            }

            1, 3, 8, 10, 11, 12 -> {
                `$data`.value = value as String
            }

            4, 5 -> {
                val game = value as Game
                // A null draft stays null. Otherwise the game's id is removed if present and added
                // if absent, in favoriteIds for favorites and regularIds for the rest. Example:
                // regularIds [3, 5] and non-favorite game 5 give [3].
                val draft = `$data`.value as ManualOrderSelectionDraft?
                var updated: ManualOrderSelectionDraft? = null
                if (draft != null) {
                    // Toggle the game's id in the list that matches its favorite status.
                    val ids = if (game.favorite) draft.favoriteIds else draft.regularIds
                    val list = if (ids.contains(game.id)) ids - game.id else ids + game.id
                    updated = if (game.favorite) draft.copy(favoriteIds = list) else draft.copy(regularIds = list)
                }
                `$data`.value = updated
            }

            6 -> {
                `$data`.value = value as PreferenceSnapshot
            }

            7 -> {
                `$data`.value = value as Boolean
            }

            9 -> {
                `$data`.value = value as SelectionOption
            }

            13 -> {
                `$data`.value = value as GameCategory
            }

            14 -> {
                `$data`.value = value as Game
            }

            15 -> {
                val game = value as Game
                // Every game matches when no engine is selected; otherwise only games with that
                // engine match. This is the only variant that returns something other than Unit.
                val engine = `$data`.value as EngineType?
                return engine == null || game.engine == engine
            }

            16 -> {
                val metric = value as TrendMetric
                // The state must already hold a TrendConfigDraft, and copy replaces only the
                // metric.
                `$data`.value = (`$data`.value as TrendConfigDraft).copy(metric = metric)
            }

            17 -> {
                val range = value as TrendRange
                `$data`.value = (`$data`.value as TrendConfigDraft).copy(range = range)
            }

            else -> {
                val visualStyle = value as TrendVisualStyle
                `$data`.value = (`$data`.value as TrendConfigDraft).copy(visualStyle = visualStyle)
            }
        }
        return Unit
    }
}

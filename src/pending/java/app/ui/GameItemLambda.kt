/*
 * Composes one library card for games[index] inside a lazy list, including its item animation and
 * four click callbacks. Each callback is kept in the composer's remembered slots. A callback is
 * rebuilt only when its inputs change or its slot is still empty, so cards reuse the same lambda
 * instances across recompositions. kind chooses the replace-group key and is forwarded into the
 * select and game-callback actions.
 */
package app.ui

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.norralix.yukihub.model.Game
import kotlin.jvm.internal.Lambda

@Suppress("UNCHECKED_CAST")
class GameItemLambda(
    val games: List<Game>,
    val palette: ThemeColors,
    val featured: Boolean,
    val highlighted: Boolean,
    val selectedId: Long?,
    val enabled: Boolean,
    val showBadge: Boolean,
    val actions: LibraryViewModel,
    val indexById: Map<Long, Int>,
    val section: ManualOrderSelectionDraft?,
    val onItemAction: (Long) -> Unit,
    val onSecondaryAction: (Game) -> Unit,
    val onTertiaryAction: (Game) -> Unit,
    val kind: Int
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // The low bits of changed tell whether the caller already knows if item changed. If it
        // does not, the composer is asked and the answer is folded into flags. The next step does
        // the same for index.
        var flags = if ((changed and 6) == 0) (if (composer.changed(item)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        // Nothing to recompose when neither the scope nor the index changed
        if ((flags and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Throws if index falls outside games.
        val game = games[index]
        composer.startReplaceGroup(if (kind == 0) -267260987 else 481407277)
        // Featured lists animate placement with a spring. Other lists use a 1 ms tween, so items
        // jump almost instantly while still fading in and out.
        val placement = if (featured) {
            with(item) {
                Modifier.animateItem(
                    fadeInSpec = tween(180),
                    placementSpec = spring(dampingRatio = 0.82f, stiffness = 400f),
                    fadeOutSpec = tween(160)
                )
            }
        } else {
            with(item) {
                Modifier.animateItem(
                    fadeInSpec = tween(100),
                    placementSpec = tween(1),
                    fadeOutSpec = tween(100)
                )
            }
        }
        val isSelected = selectedId == game.id
        val actionsChanged = composer.changedInstance(actions) or composer.changedInstance(game)
        // The remembered slots are read in a fixed order: click, long click, secondary, tertiary.
        // Reordering them, or reading one only conditionally, would hand a callback another
        // callback's slot.
        var onclick = composer.rememberedValue()
        if (actionsChanged || onclick === Composer.Empty) {
            onclick = SelectGameAction(actions, game, kind)
            composer.updateRememberedValue(onclick)
        }
        val selectionIndex = indexById[game.id]
        // The card is in selection mode whenever a selection draft exists, even if this game has
        // no entry in indexById.
        val selectionMode = section != null
        // The long-click callback reports the game's id. It is rebuilt when onItemAction or game
        // changes or the slot is still empty.
        val itemActionChanged = composer.changed(onItemAction) or composer.changedInstance(game)
        var onLongClick = composer.rememberedValue()
        if (itemActionChanged || onLongClick === Composer.Empty) {
            onLongClick = { onItemAction(game.id) }
            composer.updateRememberedValue(onLongClick)
        }
        val secondaryChanged = composer.changed(onSecondaryAction) or composer.changedInstance(game)
        var onSecondary = composer.rememberedValue()
        if (secondaryChanged || onSecondary === Composer.Empty) {
            // kind*2 and kind*2+1 give the secondary and tertiary actions distinct case values for
            // each kind. For example, kind 1 yields 2 and 3.
            onSecondary = GameCallbackAction(onSecondaryAction, game, kind * 2)
            composer.updateRememberedValue(onSecondary)
        }
        val tertiaryChanged = composer.changed(onTertiaryAction) or composer.changedInstance(game)
        var onTertiary = composer.rememberedValue()
        if (tertiaryChanged || onTertiary === Composer.Empty) {
            onTertiary = GameCallbackAction(onTertiaryAction, game, kind * 2 + 1)
            composer.updateRememberedValue(onTertiary)
        }
        libraryCard(
            game = game,
            palette = palette,
            modifier = placement,
            highlighted = highlighted,
            selected = isSelected,
            enabled = enabled,
            showNewBadge = showBadge,
            onClick = onclick as () -> Unit,
            selectionIndex = selectionIndex,
            selectionMode = selectionMode,
            onLongClick = onLongClick as () -> Unit,
            onSecondaryAction = onSecondary as () -> Unit,
            onTertiaryAction = onTertiary as () -> Unit,
            composer = composer,
            changed = 0
        )
        // Closes the group opened before the modifier was built. The early skip path returns
        // before that group is started, so it has nothing to close.
        composer.endReplaceGroup()
    }
}

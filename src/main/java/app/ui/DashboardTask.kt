/*
 * Bundles four untyped slots and an integer kind into one callable UI action. invoke casts the
 * slots to whatever the chosen kind expects, so callers must fill them in that order, and a
 * mismatch throws ClassCastException only when the action runs. Each branch does its work by
 * calling the view model or writing to the Compose states it was given.
 */
package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.WidgetLayouts
import app.match.CoverSource
import app.update.DownloadingUpdate
import app.update.ReadyToInstall
import app.update.UpdateState
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game

/** 按 [kind] 分派的界面动作，四个参数的含义随 [kind] 而定。 */
class DashboardTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Unit {
    /**
     * Builds the drag reset action: haptic moves to the fourth slot and kind 8 falls through to
     * the else branch.
     */
    constructor(haptic: HapticFeedback, visible: MutableState<Boolean>, offsetX: MutableFloatState, offsetY: MutableFloatState) : this(visible, offsetX, offsetY, haptic, 8)

    override fun invoke() {
        when (kind) {
            0 -> {
                val columnOptions = first as List<Int>; val spec = second as DashboardWidgetSpec; val onResize = third as (Int) -> Unit; val haptic = fourth as HapticFeedback
                // Steps to the next column count and wraps around at the end. With options [1, 2,
                // 4], width 2 gives 4, and width 4 gives 1. A width missing from the list counts
                // as index 0, so width 3 gives 2. With one option or none, nothing happens and no
                // haptic fires.
                if (columnOptions.size > 1) { val currentIndex = columnOptions.indexOf(spec.size.columns).takeIf { it >= 0 } ?: 0; onResize(columnOptions[(currentIndex + 1) % columnOptions.size]); haptic.performHapticFeedback(HapticFeedbackType(9)) }
            }
            1 -> {
                val uiState = first as UiState; val viewModel = second as LibraryViewModel; val drawerState = third as DrawerController; val taskCenterOpen = fourth as MutableState<Boolean>
                // The error is cleared only when the passed snapshot already shows the task center
                // open; the drawer then settles fully open either way.
                if (uiState.taskCenterOpen) viewModel.clearError()
                drawerState.settleTo(drawerState.maxOffset.value); taskCenterOpen.value = true
            }
            2 -> {
                val engine = first as EngineType; val deleteTarget = second as MutableState<EngineType?>; val deleteEditGroup = third as MutableState<Boolean>; val mergeTarget = fourth as MutableState<Boolean>
                deleteTarget.value = engine
                // Setting a delete target also clears both the edit-group flag and the merge flag.
                deleteEditGroup.value = false; mergeTarget.value = false
            }
            3 -> {
                val invokeDismiss = first as () -> Unit; val viewModel = second as LibraryViewModel; val game = third as Game; val uiState = fourth as UiState
                invokeDismiss()
                // The menu closes before the search starts. A null title searches with an empty
                // string, and the source comes from the settings key, which may be null when
                // settings are absent.
                viewModel.startSearch(game, (game.title).orEmpty(), CoverSource.fromKey(uiState.settings?.metadataSource), CoverOrigin.GAME_MENU)
            }
            4 -> {
                val state = first as UpdateState; val onLater = second as () -> Unit; val onCancelDownload = third as () -> Unit; val onDiscardReady = fourth as () -> Unit
                // The inner when maps the update state to a choice: downloading cancels,
                // ready-to-install discards, and any other state means later.
                when (when (state) { is DownloadingUpdate -> UpdateChoice.CANCEL_DOWNLOAD; is ReadyToInstall -> UpdateChoice.DISCARD_READY; else -> UpdateChoice.LATER }) {
                    UpdateChoice.LATER -> onLater(); UpdateChoice.CANCEL_DOWNLOAD -> onCancelDownload(); UpdateChoice.DISCARD_READY -> onDiscardReady()
                }
            }
            5 -> {
                val viewModel = first as LibraryViewModel; val category = second as GameCategory; val invokeDismiss = third as () -> Unit; val draftLayout = (fourth as MutableState<DashboardLayout>).value
                // Settings receive the draft unchanged, while the screen state gets the layout
                // after fitLayout for this category.
                viewModel.coreFacade.settings.saveDashboardLayout(category, draftLayout)
                val savedLayout = WidgetLayouts.fitLayout(draftLayout, category)
                val currentState = viewModel.state.value
                val title = if (category == GameCategory.COMPACT) "手机首页布局已保存" else "宽屏首页布局已保存"
                // Only the layout field for the saved category is replaced, and the notice text is
                // picked the same way.
                viewModel.state.value = if (category == GameCategory.COMPACT) currentState.copy(notice = title, dashboardCompact = savedLayout) else currentState.copy(notice = title, dashboardWide = savedLayout)
                viewModel.startPolling(); invokeDismiss()
            }
            6 -> {
                val marker = first as MutableState<ManualOrderSelectionDraft?>; val uiState = second as UiState; val viewModel = third as LibraryViewModel; val dismiss = fourth as MutableState<Boolean>
                // With no draft selected, no reordering happens, but the marker and the dialog are
                // still reset below.
                marker.value?.let { selected ->
                    val ordered = uiState.games
                    val favoriteOrder = CategoryUtils.applyOrder(ordered.filter { it.favorite }, selected.favoriteIds)
                    // Favourite and regular games are ordered separately, each by its own ID list
                    // from the draft.
                    val regularOrder = CategoryUtils.applyOrder(ordered.filterNot { it.favorite }, selected.regularIds)
                    viewModel.applyOrderedGames(favoriteOrder, regularOrder)
                }
                marker.value = null; dismiss.value = false
            }
            7 -> {
                val viewModel = first as LibraryViewModel; val game = second as Game; val managerRequirement = third as EmojiHelper; val gateVisible = fourth as MutableState<Boolean>
                viewModel.launchHbgaUnlocked(game, managerRequirement)
                // The gate is hidden after the launch call returns.
                gateVisible.value = false
            }
            else -> {
                // Hides the element, returns both offsets to zero and gives haptic feedback.
                val haptic = fourth as HapticFeedback
                (first as MutableState<Boolean>).value = false; (second as MutableFloatState).floatValue = 0f; (third as MutableFloatState).floatValue = 0f; haptic.performHapticFeedback(HapticFeedbackType(9))
            }
        }
    }
}

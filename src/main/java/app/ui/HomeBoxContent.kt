/*
 * Draws the library home screen inside a box supplied by the caller. It picks one main screen from
 * the pickers, the detail, the overlay, the category and the tabbed home, and then stacks the
 * bottom bar, the cover task button, banners, dialogs, sheets and load prompts over it in the
 * order they are emitted. Screen data is read from the UiState, and user actions go to
 * LibraryViewModel or to MutableState holders passed in by the caller. Several of those holders
 * connect one dialog to the next, as when the game menu fills gameState and filterState and the
 * rename dialog then reads them.
 */
package app.ui

import android.net.Uri
import android.os.Build
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.window.Dialog
import app.cover.CoverQueueCalc
import app.dashboard.GameCategory
import app.dashboard.DisplayMode as HomeStyle
import app.launcher.PermissionSettingsAction
import app.ui.prompt.HiddenPromptBar
import com.norralix.yukihub.model.Game
import haze.HazeSourceElement
import haze.HazeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 主内容层：导航栏 + Content + 弹窗 + Overlay。
 */
class HomeBoxContent(
    val initialPicker: BuiltinFileBrowserRequest?,
    val hazeState: HazeState?,
    val fullScreen: Boolean,
    val palette: ThemeColors,
    val viewModel: LibraryViewModel,
    val dialogState: KireiPrompt?,
    val reduceMotion: Boolean,
    val onRetry: () -> Unit,
    val navigationState: KireiActions,
    val uiState: State<UiState>,
    val pickerState: MutableState<GameCategory?>,
    val onHomeAction: () -> Unit,
    val onBack: () -> Unit,
    val onPick: (Uri) -> Unit,
    val density: Float,
    val onSettings: () -> Unit,
    val topBarState: State<Int>,
    val pagerState: MutableState<Boolean>,
    val selectedGameState: MutableState<Game?>,
    val filterState: MutableState<String>,
    val gameState: MutableState<Game?>,
    val sheetVisible: MutableState<Boolean>,
    val shortcutsState: MutableState<NavigationTarget?>,
    val imageLoader: CoroutineScope,
) {
    /**
     * Computes insets, the notch rectangle, the device type and the window layout from the box
     * constraints, then emits the main screen and every overlay in stacking order. Each UiState
     * field is read through uiState.value, so any UiState change recomposes the whole body.
     * Modifiers built with boxScope align against the caller's BoxWithConstraints, so this must be
     * invoked inside the box that produced that scope.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // safeDrawing covers system bars, the display cutout and the IME, so the padding below
        // shrinks while a keyboard is shown.
        val safePadding = WindowInsets.safeDrawing.asPaddingValues()
        // The status-bar top is kept apart from safePadding because HomeTabContent receives both.
        val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val view = LocalView.current
        val localDensity = LocalDensity.current
        // 刘海区域：所有 cutout 矩形的外接矩形（dp）
        val cutoutRect: HeaderRectDp? = if (Build.VERSION.SDK_INT >= 28) {
            // boundingRects are in pixels, and the minOf/maxOf calls below merge them into one
            // rectangle before converting to dp. For example, pixel rects (10,0,60,30) and
            // (340,0,390,30) at density 2 give a HeaderRectDp of (5,0,195,15).
            val boundingRects = view.rootWindowInsets?.displayCutout?.boundingRects ?: emptyList()
            if (boundingRects.isNotEmpty()) {
                with(localDensity) {
                    HeaderRectDp(
                        boundingRects.minOf { it.left }.toDp().value,
                        boundingRects.minOf { it.top }.toDp().value,
                        boundingRects.maxOf { it.right }.toDp().value,
                        boundingRects.maxOf { it.bottom }.toDp().value,
                    )
                }
            } else {
                // The API level is high enough but no cutout is reported, so no notch rectangle is
                // passed on.
                null
            }
        } else {
            // Below API 28 the displayCutout insets are not available, so no notch rectangle is
            // passed on.
            null
        }
        val layoutDirection = LocalLayoutDirection.current
        // The usable width excludes the left and right safe padding, which resolve by layout
        // direction. For example, a 400dp box with 0dp on the left and 48dp on the right gives
        // 352dp.
        val availableWidth = boxScope.maxWidth -
            safePadding.calculateLeftPadding(layoutDirection) -
            safePadding.calculateRightPadding(layoutDirection)
        // Top and bottom safe padding are removed the same way to give the usable height.
        val availableHeight = boxScope.maxHeight -
            safePadding.calculateTopPadding() -
            safePadding.calculateBottomPadding()
        // Reading LocalConfiguration recomposes this body when the configuration changes, such as
        // on rotation or a resize.
        val configuration = LocalConfiguration.current
        // screenLayout 的低 4 位为屏幕尺寸等级
        val deviceType = ScreenLayouts.resolveDeviceType(
            availableWidth,
            availableHeight,
            configuration.smallestScreenWidthDp,
            configuration.screenLayout and 15
        )
        // The mapping goes by ordinal, so ordinal 0 gives PHONE_PORTRAIT and ordinal 1 gives WIDE.
        // Any other ordinal throws, so adding a layout family requires a new branch here.
        val windowSizeClass: WindowSizeClass = when (layoutFamily(deviceType).ordinal) {
            0 -> WindowSizeClass.PHONE_PORTRAIT
            1 -> WindowSizeClass.WIDE
            else -> throw NoWhenBranchMatchedException()
        }
        // Unlike deviceType, the layout gets the raw box size plus each inset separately, so it
        // does its own subtraction.
        val windowLayout: WindowLayout = ScreenLayouts.computeWindowLayout(
            boxScope.maxWidth,
            boxScope.maxHeight,
            safePadding.calculateLeftPadding(layoutDirection),
            safePadding.calculateTopPadding(),
            safePadding.calculateRightPadding(layoutDirection),
            safePadding.calculateBottomPadding()
        )
        val contentInset = windowLayout.contentInset
        val bottomInset = safePadding.calculateBottomPadding()
        // The larger of the bar-based offset and the system bottom inset plus 8dp wins. With a
        // 24dp inset the floor is 32dp, so if bottomOffset returns 80dp the clearance is 80dp, and
        // if it returns 20dp the clearance is 32dp.
        val bottomClearance = max(
            ScreenLayouts.bottomOffset(boxScope.maxHeight, bottomBarHeight(windowLayout.bottomBar)),
            bottomInset.coerceAtLeast(0.dp) + 8.dp
        )

        val detailGame = uiState.value.detailGame
        val overlay = uiState.value.overlay
        val xp3Picker = uiState.value.xp3Picker
        val androidAppPicker = uiState.value.androidAppPicker
        val externalShortcutPicker = uiState.value.externalShortcutPicker
        // The bottom bar shows only when no picker, detail, overlay or category screen is open,
        // which matches the final else branch below.
        val showBottomBar = initialPicker == null && xp3Picker == null && androidAppPicker == null &&
            externalShortcutPicker == null && detailGame == null && overlay == null &&
            pickerState.value == null

        // The branches are checked in priority order and only the first non-null one is drawn, so
        // the initial picker hides everything else and a detail page hides the overlay and the
        // category screen. HazeSourceElement is attached only when a HazeState exists.
        Box(Modifier.fillMaxSize().then(if (hazeState != null) HazeSourceElement(hazeState) else Modifier)) {
            if (initialPicker != null) {
                // Navigation and the chosen Uri are handled by the caller's callbacks, not the
                // view model.
                BuiltinFileBrowserScreen(initialPicker, palette, hazeState, onHomeAction, onBack, onPick)
            } else if (xp3Picker != null) {
                // Dismissal and selection go to the view model, which presumably clears xp3Picker
                // so this branch is left.
                Xp3LaunchTargetPicker(
                    xp3Picker,
                    palette,
                    hazeState,
                    viewModel::dismissXp3Picker,
                    viewModel::selectXp3LaunchTarget
                )
            } else if (androidAppPicker != null) {
                // Works like the XP3 picker: dismissing or selecting goes back to the view model.
                AndroidAppPicker(
                    androidAppPicker,
                    palette,
                    hazeState,
                    viewModel::dismissAndroidAppPicker,
                    viewModel::selectAndroidApp
                )
            } else if (externalShortcutPicker != null) {
                // Selections are toggled one at a time or all together, and the checked set is
                // imported through the view model.
                ExternalShortcutPicker(
                    externalShortcutPicker,
                    palette,
                    hazeState,
                    viewModel::dismissExternalShortcutPicker,
                    viewModel::toggleExternalShortcutSelection,
                    viewModel::toggleAllExternalShortcuts,
                    viewModel::importSelectedExternalShortcuts
                )
            } else if (detailGame != null) {
                Box(Modifier.fillMaxSize()) {
                    // Gets the full UiState as well as the game being shown.
                    GameDetailScreen(detailGame, uiState.value, palette, hazeState, viewModel)
                }
            } else if (overlay != null) {
                Box(Modifier.fillMaxSize()) {
                    // The overlay value chooses what HomeOverlayScreen draws.
                    HomeOverlayScreen(overlay, palette, hazeState, viewModel)
                }
            } else if (pickerState.value != null) {
                Box(Modifier.fillMaxSize()) {
                    // The category screen's close action clears pickerState, which returns to the
                    // tabbed home and lets the bottom bar show again.
                    CategoryScreen(
                        pickerState.value!!,
                        uiState.value,
                        palette,
                        hazeState,
                        viewModel,
                        { pickerState.value = null }
                    )
                }
            } else {
                Box(Modifier.fillMaxSize()) {
                    // Switching tabs crossfades over 190ms. With reduceMotion the duration is 0,
                    // so the swap is instant.
                    Crossfade(
                        targetState = uiState.value.selectedTab,
                        animationSpec = tween(durationMillis = if (reduceMotion) 0 else 190),
                        label = "mainNavigation"
                    ) { tab ->
                        HomeTabContent(
                            tab,
                            palette,
                            hazeState,
                            viewModel,
                            navigationState,
                            windowSizeClass,
                            safePadding,
                            contentInset,
                            density,
                            statusBarTop,
                            cutoutRect,
                            windowLayout,
                            deviceType,
                            onSettings,
                            bottomClearance,
                            uiState,
                            topBarState,
                            pickerState,
                            pagerState,
                            selectedGameState
                        )
                    }
                }
            }
        }

        // The bottom bar is also suppressed in full-screen mode even when no screen covers it.
        if (showBottomBar && !fullScreen) {
            // The tab is captured once and used for both the bar and the task-button check.
            val selectedTab = uiState.value.selectedTab
            // 沉浸式首页上，深色主题的导航栏使用固定的暗色配色
            val barPalette = if (uiState.value.selectedTab == HomeTab.HOME &&
                (uiState.value.settings?.homeStyle ?: HomeStyle.IMMERSIVE) == HomeStyle.IMMERSIVE
            ) {
                // A light theme keeps the regular palette, and a missing settings object counts as
                // the immersive style.
                if (palette.isDark) {
                    ThemeColors(
                        Color(0xFF05070D),
                        Color(0xFF10131D),
                        Color(0xFF171A25),
                        Color.White,
                        Color(0xFFA8A6AF),
                        Color(0xFFAAA5FC),
                        Color(0xFF78E7A0),
                        Color(0xFF555765),
                        Color(0xFF21164E),
                        Color(0xFFFF6B6B),
                        true
                    )
                } else {
                    // A light theme on the immersive home keeps the caller's palette.
                    palette
                }
            } else {
                // Any tab other than the immersive home keeps the caller's palette.
                palette
            }
            // Until settings load, compact navigation is off.
            val settings = uiState.value.settings
            HomeBottomBar(
                selectedTab,
                uiState.value.badgeCount,
                barPalette,
                hazeState,
                viewModel,
                windowLayout,
                settings != null && settings.compactNavigation,
                with(boxScope) { Modifier.align(Alignment.BottomCenter) }
            )
            // The home's cover task button shows while the queue holds tasks; it opens the task
            // centre (PermissionSettingsAction's view-model kind with the flag off). It sits at the
            // top centre, clear of the gallery's "编辑" and the dashboard's menu at the top end.
            if (selectedTab == HomeTab.HOME) {
                // CoverQueueCalc turns the raw task list into button state on every recomposition.
                // The button sits below the status bar with a further 12dp of padding.
                CoverTaskButton(
                    CoverQueueCalc.buildUiState(uiState.value.coverQueue.tasks),
                    barPalette,
                    PermissionSettingsAction(1, viewModel, false)::invoke,
                    with(boxScope) { Modifier.align(Alignment.TopCenter) }.statusBarsPadding().padding(12.dp)
                )
            }
        }

        val notice = uiState.value.notice
        if (notice != null) {
            // Clearing the notice goes through the view model, which removes the banner on the
            // next state.
            NoticeBanner(notice, palette, hazeState, viewModel::clearNotice)
        }

        val pendingGameRemoval = uiState.value.pendingGameRemoval
        if (pendingGameRemoval != null) {
            // The game title is used when present, otherwise a fixed fallback label.
            val title = pendingGameRemoval.game.title ?: "\u6e38\u620f"
            // Confirming or cancelling a game removal goes to the view model, which resolves
            // pendingGameRemoval.
            ConfirmRemovalDialog(
                title,
                palette,
                hazeState,
                { viewModel.confirmGameRemoval() },
                { viewModel.cancelGameRemoval() }
            )
        }

        val pendingFolderRemoval = uiState.value.pendingFolderRemoval
        if (pendingFolderRemoval != null) {
            // The message embeds the number of games in the folder, so a folder of 3 games puts
            // "3" between the two fixed fragments.
            val message = "\u76ee\u5f55\u548c " + pendingFolderRemoval.games.size + " \u90e8\u6e38\u620f"
            // Unlike a game removal, a folder removal also passes extra content built from the
            // folder's game count.
            ConfirmRemovalDialog(
                message,
                palette,
                hazeState,
                { viewModel.confirmFolderRemoval() },
                { viewModel.cancelFolderRemoval() },
                { LibraryActionContent(3, pendingFolderRemoval.games.size, palette) }
            )
        }

        // The action sheet's three callbacks all dismiss the menu first, then either stop there,
        // start a rename or start a launch confirmation.
        val menuGame = uiState.value.menuGame
        if (menuGame != null) {
            GameActionSheet(
                menuGame,
                uiState.value,
                palette,
                viewModel,
                navigationState,
                { viewModel.dismissGameMenu() },
                {
                    viewModel.dismissGameMenu()
                    // Seeds the rename text with the current title, or an empty string if there is
                    // none. Setting gameState afterwards opens RenameGameDialog below.
                    filterState.value = menuGame.title ?: ""
                    gameState.value = menuGame
                },
                {
                    viewModel.dismissGameMenu()
                    // Setting selectedGameState opens GameLaunchDialog below.
                    selectedGameState.value = menuGame
                }
            )
        }

        // The per-game KRKR editor the game sheet's "KRKR 游戏设置" opens, above the sheet.
        val krkrEditorGame = uiState.value.krkrEditorGame
        if (krkrEditorGame != null) {
            // The save lambda pairs the edited settings with the game captured here, so it saves
            // for the game that opened the editor.
            KrkrGameSettingsEditor(krkrEditorGame, uiState.value.krkrSettings, palette, viewModel::closeKrkrSettings) { viewModel.saveKrkrSettings(krkrEditorGame, it) }
        }

        // The cover task centre, closed by a tap outside it; then the cover picker (the game menu's
        // "游戏封面" and the centre's "选择" open it), over a scrim that keeps taps from the screen below.
        if (uiState.value.taskCenterOpen) {
            Dialog(onDismissRequest = viewModel::closeCoverTaskCenter) {
                // The dialog shows the whole cover queue, not the derived button state.
                CoverTaskCenterSheet(uiState.value.coverQueue, palette, viewModel)
            }
        }
        val coverSearch = uiState.value.coverSearch
        if (coverSearch != null) {
            // The empty pointerInput handler makes the scrim receive pointer input, and the panels
            // are centred within it.
            BoxWithConstraints(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.32f)).pointerInput(Unit) {}, contentAlignment = Alignment.Center) {
                // LibraryPanels is built and invoked at once with this scope, so the panels size
                // against the scrim's full-screen constraints.
                LibraryPanels(palette, coverSearch, viewModel, LocalHapticFeedback.current, 13)(this)
            }
        }

        if (sheetVisible.value) {
            // Picking a row only updates shortcutsState. Applying a target sends it to the view
            // model and then closes the sheet.
            NavigationTargetSheet(
                uiState.value.games,
                shortcutsState.value,
                palette,
                { shortcutsState.value = it },
                { sheetVisible.value = false },
                { target ->
                    viewModel.applyNavigationTarget(target)
                    // The sheet closes only after the target has been handed to the view model.
                    sheetVisible.value = false
                }
            )
        }

        // A non-null gameState means a rename is in progress, and filterState holds the text being
        // edited.
        val renamingGame = gameState.value
        if (renamingGame != null) {
            // Edits write straight into filterState. Cancelling clears only gameState, so the
            // typed text stays until the next rename seeds it again.
            RenameGameDialog(
                renamingGame,
                filterState.value,
                { filterState.value = it },
                palette,
                { gameState.value = null },
                {
                    // Renames with the text as it stands at confirm time, then closes the dialog.
                    viewModel.renameGame(renamingGame, filterState.value)
                    gameState.value = null
                }
            )
        }

        // A non-null selectedGameState means a launch is waiting for confirmation.
        val launchingGame = selectedGameState.value
        if (launchingGame != null) {
            // Confirming closes the dialog first, then runs the launch in the imageLoader scope so
            // it does not block composition.
            GameLaunchDialog(
                launchingGame,
                palette,
                { selectedGameState.value = null },
                {
                    selectedGameState.value = null
                    // pagerState is true for as long as the launch coroutine is running.
                    pagerState.value = true
                    imageLoader.launch {
                        // The activity launches games (KireiActions.launchGame).
                        navigationState.launchGame(launchingGame)
                        // Reached only after launchGame returns, which resets pagerState to false.
                        pagerState.value = false
                    }
                }
            )
        }

        // The spinner shows only during the first load, while no games are known yet and no caller
        // dialog is open.
        if (uiState.value.loadState == HomeLoadState.INITIAL_LOADING &&
            uiState.value.games.isEmpty() && dialogState == null
        ) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The spinner uses the palette's accent colour.
                CircularProgressIndicator(color = palette.accent)
            }
        }

        // A load-error prompt is built only when the reload failed with a message and the caller
        // supplied no dialog of its own.
        val loadErrorPrompt: KireiPrompt? = if (dialogState == null &&
            uiState.value.loadState == HomeLoadState.RELOAD_FAILED && uiState.value.loadError != null
        ) {
            // The message is the load error, with a fixed fallback string.
            val message = uiState.value.loadError ?: "\u52a0\u8f7d\u5931\u8d25"
            // Retry goes to retryLoad and the second button dismisses the error through the view
            // model.
            KireiPrompt(
                "\u52a0\u8f7d\u5931\u8d25",
                message,
                "\u91cd\u8bd5",
                "\u7a0d\u540e",
                { viewModel.retryLoad() },
                { viewModel.dismissLoadError() }
            )
        } else {
            // No load-error prompt is built, so only a caller dialog can show.
            null
        }
        // The caller's dialog takes precedence over the load-error prompt. The call below runs
        // even when both are null, so KireiPromptDialog then receives null.
        val prompt = dialogState ?: loadErrorPrompt
        KireiPromptDialog(
            prompt,
            palette,
            hazeState,
            reduceMotion,
            {
                // Dismissing a caller dialog runs onRetry, while dismissing the load-error prompt
                // clears the error in the view model.
                if (dialogState != null) {
                    onRetry()
                } else {
                    viewModel.dismissLoadError()
                }
            }
        )

        // 有弹窗时隐藏底部提示条
        val promptBarState = if (dialogState == null && loadErrorPrompt == null) uiState.value.promptBar else HiddenPromptBar
        // Every prompt-bar action goes to the view model, except links, which go to
        // navigationState.
        PromptBar(
            promptBarState,
            palette,
            hazeState,
            { viewModel.dismissPromptBar() },
            { viewModel.confirmPromptBar() },
            navigationState.onPromptLink,
            { viewModel.retryPromptBar() },
            { viewModel.cancelPromptBar() }
        )
    }
}

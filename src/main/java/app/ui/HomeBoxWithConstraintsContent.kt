/*
 * Lays out the home screen inside a constraints box. It picks a compact or wide dashboard
 * presentation from the window class and the available height, and drops spotlight widgets whose
 * game is no longer in the library. It places the title and edit-home menu at absolute offsets
 * from HeaderLayoutCalc rectangles, computed inside the padded area. Below the header, a scrolling
 * column shows either a placeholder card or the dashboard grid. The showPrompt state is shared by
 * the scrim, the popup and the three menu actions, so one boolean drives the whole menu overlay.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.dashboard.GameCategory
import app.dashboard.DashboardWidgetKind
import app.dashboard.DashboardWidgetSpec
import app.ui.DisplayDensity as ContentScale
import com.norralix.yukihub.model.Game
import haze.HazeState
import ui.apple.AppleTextStylesKt

/**
 * Content of the home screen's BoxWithConstraints: header, scrollable dashboard and the edit-home menu.
 */
class HomeBoxWithConstraintsContent(
    val layoutMode: WindowSizeClass,
    val deviceType: DeviceType,
    val viewModel: LibraryViewModel,
    val paddingValues: PaddingValues,
    val contentInset: Float,
    val colors: ThemeColors,
    val actions: HazeState?,
    val bottomInset: Float,
    val games: List<Game>,
    val onBack: () -> Any?,
    val navigator: KireiActions,
    val onSelect: (Any?) -> Any?,
    val showPrompt: MutableState<Boolean>,
) {
    /**
     * Reads the view model state on each recomposition. The dashboard column is drawn first, then
     * the scrim at z 1, then the header and popup at z 2, so the popup sits above the scrim and
     * the scrim sits above the dashboard.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth.value
        val maxHeight = scope.maxHeight.value
        // Only the first two layoutMode ordinals are handled. Ordinal 0 is compact at standard
        // density, and ordinal 1 is wide and turns to COMPACT_HEIGHT below 600: maxHeight 540
        // gives COMPACT_HEIGHT and 720 gives STANDARD. Any other ordinal throws.
        val topSpec =
            when (layoutMode.ordinal) {
                0 ->
                    DashboardPresentation(
                        GameCategory.COMPACT,
                        ContentScale.STANDARD,
                    )

                1 ->
                    DashboardPresentation(
                        GameCategory.WIDE,
                        if (maxHeight < 600f) ContentScale.COMPACT_HEIGHT else ContentScale.STANDARD,
                    )

                else -> throw NoWhenBranchMatchedException()
            }
        val contentScale = topSpec.density
        // A compact header comes either from the short-height density or from a landscape phone.
        // It hides the subtitle and cuts both the header gap and the bottom gap to 8.
        val compactHeader = contentScale == ContentScale.COMPACT_HEIGHT || deviceType == DeviceType.PHONE_LANDSCAPE
        val dashboardLayout = topSpec.profile
        val isWide = dashboardLayout == GameCategory.WIDE
        val model = viewModel.state.value
        val dashboard = if (dashboardLayout == GameCategory.WIDE) model.dashboardWide else model.dashboardCompact
        // The id set is rebuilt each recomposition, but as a remember key it is compared by
        // equality, so the filter below reruns only when the dashboard or the set's contents
        // change.
        val gameIds = HashSet<Any?>()
        for (game in model.games) {
            gameIds.add(game.id)
        }
        val shownDashboard = remember(dashboard, gameIds) {
            // Spotlight widgets stay only while their game is still in the library.
            val visibleWidgets = ArrayList<DashboardWidgetSpec>()
            for (widget in dashboard.widgets) {
                val gameId = widget.gameId
                // A widget with a null gameId is kept even when it is a spotlight, so only
                // spotlights whose id is missing from the library are dropped.
                if (widget.type != DashboardWidgetKind.GAME_SPOTLIGHT || gameId == null || gameId in gameIds) {
                    visibleWidgets.add(widget)
                }
            }
            // Only this copy carries the filtered list; the dashboard held in the model keeps
            // every widget.
            dashboard.copy(widgets = visibleWidgets)
        }

        val layoutDirection = LocalLayoutDirection.current
        val insets = paddingValues
        // Left and right insets are resolved with the current layout direction, so they swap under
        // right-to-left layout.
        val left = insets.calculateLeftPadding(layoutDirection).value
        val top = insets.calculateTopPadding().value
        val right = insets.calculateRightPadding(layoutDirection).value
        val bottom = insets.calculateBottomPadding().value
        // The header is fitted into the area left inside the insets, with each side clamped to at
        // least 1 so that padding larger than the box still yields a positive size.
        val headerLayout =
            HeaderLayoutCalc.compute(
                HomeRect(
                    left,
                    top,
                    (maxWidth - left - right).coerceAtLeast(1f),
                    (maxHeight - top - bottom).coerceAtLeast(1f),
                ),
                HomeUi.headerProfile(deviceType),
            )
        val menuRect = headerLayout.menuRect
        val titleRect = headerLayout.titleRect
        val titleTop = titleRect.y
        val titleHeight = titleRect.h
        val menuTop = menuRect.y
        // The header block spans from the higher of the title and menu tops to the lower of their
        // bottoms, with a floor of 48. For example, a title at y 20 with height 40 and a menu at y
        // 24 with height 36 give top 20 and span 60−20=40, which is raised to 48.
        val headerTop = Math.min(titleTop, menuTop)
        val headerSpan = (Math.max(titleTop + titleHeight, menuRect.h + menuTop) - headerTop).coerceAtLeast(48f)
        val startInset = contentInset
        // The end padding below is maxWidth minus startInset minus contentWidth, which equals
        // contentInset unless the width was clamped at 0. For example, maxWidth 400 with inset 16
        // gives width 368 and end padding 16.
        val contentWidth = (maxWidth - startInset - contentInset).coerceAtLeast(0f)
        val headerGap = if (compactHeader) 8f else if (isWide) 17f else 14f
        val bottomGap = if (!compactHeader) 16f else 8f

        val modifier = Modifier
        // The column starts at headerTop, and its first spacer pushes the scroll area down by the
        // header span plus the gap, so the dashboard begins just under the separately drawn
        // header.
        val outerModifier =
            Modifier.fillMaxSize().padding(start = startInset.dp, top = headerTop.dp, end = (maxWidth - startInset - contentWidth).coerceAtLeast(0f).dp, bottom = bottomGap.dp)
        Column(outerModifier) {
            Spacer(modifier.height((headerSpan + headerGap).dp))
            // weight(1f) gives the scroll area all the height left after the spacer. The trailing
            // bottomInset spacer lets the last widgets scroll clear of the bottom inset.
            Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
                val noWidgets = shownDashboard.widgets.isEmpty()
                val themeColors = colors
                val backdrop = actions
                val kireiActions = navigator
                // An empty dashboard shows a 180-high placeholder card in place of the grid.
                if (noWidgets) {
                    HomeUi.GlassCard(themeColors, backdrop, modifier.fillMaxWidth().height(180.dp), RoundedCornerShape(28.dp)) {}
                } else {
                    // The widget content gets the full games list and the play trend; the
                    // spotlight filtering applies only to the widget list passed to the grid.
                    val content = DashboardWidgetContent(
                        dashboardLayout, games, model.playTrend, themeColors, backdrop,
                        { onBack() }, kireiActions.launchGame, viewModel::openGameMenu,
                    )
                    HomeUi.DashboardGrid(shownDashboard, dashboardLayout, modifier.fillMaxWidth()) { spec -> content(spec) }
                }
                Spacer(modifier.height(bottomInset.dp))
            }
        }

        val promptState = showPrompt
        // While the prompt is open, a full-screen box at z 1 with no indication catches taps
        // outside the popup and runs a StateToggleAction that holds the same promptState.
        if (promptState.value) {
            val interactionSource = remember { MutableInteractionSource() }
            val dismissScrim = remember { StateToggleAction(promptState, 16) }
            Box(Modifier.fillMaxSize().zIndex(1f).clickable(interactionSource, null, onClick = dismissScrim))
        }

        Box(Modifier.fillMaxSize().zIndex(2f)) {
            Column(modifier.offset(titleRect.x.dp, titleTop.dp).size(titleRect.w.dp, titleHeight.dp)) {
                Text(
                    "ObreTec",
                    color = colors.text,
                    maxLines = 1,
                    style = AppleTextStylesKt.titleStyle.copy(fontSize = headerLayout.titleFontSize.sp),
                )
                if (!compactHeader) {
                    Text(
                        "继续你的故事",
                        modifier.padding(top = 2.dp),
                        color = colors.secondary,
                        style = AppleTextStylesKt.bodyStyle,
                    )
                }
            }

            val menuVisible = promptState.value
            val menuWidth = headerLayout.menuWidth
            val menuHeight = headerLayout.menuHeight
            // The popup is 150 wide and right-aligned to the menu rectangle. For example, a menu
            // at x 300 with width 44 places the popup at x 194.
            val menuModifier = modifier.offset((menuRect.x + menuRect.w - 150f).dp, menuTop.dp).width(150.dp)
            val onDismiss = remember { StateToggleAction(promptState, 17) }
            // The edit action is rebuilt when onSelect or the layout ordinal changes, so switching
            // between compact and wide passes the current layout. The navigate action is rebuilt
            // when navigator or colors change.
            val onEdit = remember(onSelect, dashboardLayout.ordinal) { LayoutSelectAction(onSelect, dashboardLayout, promptState, 2) }
            val onNavigate = remember(navigator, colors) { NavigatorAction(navigator, colors, promptState, 1) }
            HomeUi.EditHomePopup(
                menuVisible,
                colors,
                actions,
                "编辑首页",
                onDismiss,
                onEdit,
                onNavigate,
                menuWidth,
                menuHeight,
                menuModifier,
            )
        }
    }
}

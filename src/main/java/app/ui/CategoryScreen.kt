/*
 * Edits a copy of one profile's stored widget layout and lets the user keep or drop it.
 * CategoryScreen owns the shared state: the draft layout, the open style entry, the trend widget
 * whose sheet is open, and the discard prompt's flag. The grid, WidgetEditBar and AddWidgetRow all
 * read draft.value and write whole new DashboardLayout values back into it, so the grid redraws
 * after every edit, and nothing reaches the stored layout until 保存. Cancel and system back both
 * compare the draft with the stored layout by equality, to choose between leaving and asking
 * first. The two dialogs are composed after the page, so they sit over it.
 */
package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.ArrowForward
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Height
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.ItemSpan
import app.dashboard.WidgetLayouts
import app.dashboard.WidgetType
import haze.HazeState
import ui.apple.AppleTextStylesKt

/**
 * The widget home's layout editor for one profile (phone or wide), opened from the home menu's
 * "编辑首页". Moves, sizes, styles, removals and additions change a draft; "保存" stores it for
 * the profile (DashboardTask kind 5), leaving with changes asks first whether to drop them.
 */
@Composable
fun CategoryScreen(
    category: GameCategory,
    state: UiState,
    palette: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    onBack: () -> Unit,
) {
    // A WIDE category reads the wide layout; every other category reads the compact one.
    val saved = if (category == GameCategory.WIDE) state.dashboardWide else state.dashboardCompact
    // Keyed on the category only. Switching profiles restarts the draft from that profile's stored
    // layout. A change to the stored layout during editing leaves the draft alone, though the
    // unsaved check then compares the draft against the new stored layout.
    val draft = remember(category) { mutableStateOf(saved) }
    // The style entry's open state; LayoutAction kind 1 closes it once a style is set.
    val styleTarget = remember { mutableStateOf<Any?>(null) }
    // True while the discard prompt shows; only leave sets it, and only when the draft differs.
    val discardVisible = remember { mutableStateOf(false) }
    // The play-trend widget whose settings sheet is open.
    val trendTarget = remember { mutableStateOf<DashboardWidgetSpec?>(null) }
    // Read here and passed down, so the width button can give haptic feedback.
    val haptic = LocalHapticFeedback.current
    // Leaving asks first only when the draft differs from the stored layout.
    val leave = { if (draft.value != saved) discardVisible.value = true else onBack() }
    // System back runs the same unsaved check as 取消.
    BackHandler(onBack = leave)
    Column(Modifier.fillMaxSize().background(palette.background).statusBarsPadding().padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = leave) { Text("取消", color = palette.secondary) }
            Text(
                if (category == GameCategory.COMPACT) "编辑手机首页" else "编辑宽屏首页",
                Modifier.weight(1f),
                color = palette.text,
                style = AppleTextStylesKt.titleMediumStrongStyle,
            )
            // Save shares DashboardTask with the width button, and the last argument picks the
            // action. It is handed the draft state itself, not its current value.
            TextButton(onClick = DashboardTask(viewModel, category, onBack, draft, 5)) { Text("保存", color = palette.accent) }
        }
        // A weight of 1 gives the scrolling grid whatever height the header leaves, so the header
        // stays put.
        Column(Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState())) {
            // Widgets are drawn with the home's own content, but all three callbacks are empty, so
            // nothing the widgets report has any effect while editing.
            val content = DashboardWidgetContent(category, state.games, state.playTrend, palette, hazeState, {}, {}, {})
            // The grid lays out draft.value, so it follows every edit before anything is saved.
            HomeUi.DashboardGrid(draft.value, category, Modifier.fillMaxWidth()) { spec ->
                Box(Modifier.fillMaxSize()) {
                    content(spec)
                    // Composed after the widget in the same Box, the bar draws above it at the top
                    // end. Its trend callback records this spec, which opens the sheet below.
                    WidgetEditBar(category, spec, draft, styleTarget, palette, haptic, { trendTarget.value = spec }, Modifier.align(Alignment.TopEnd))
                }
            }
            // A type the draft lacks can be put back, one of each, where the layout places it.
            AddWidgetRow(category, draft, palette)
            Spacer(Modifier.height(24.dp))
        }
    }
    // Read once into a local so the smart cast holds; the sheet edits this snapshot of the spec.
    val trendSpec = trendTarget.value
    if (trendSpec != null) {
        // The block leaves composition when the sheet closes, so every opening starts from the
        // spec's stored metric, range and look. The instanceId key also resets the draft if
        // another trend widget's sheet replaces this one.
        val trendDraft = remember(trendSpec.instanceId) {
            mutableStateOf(TrendConfigDraft(trendSpec.trendMetric, trendSpec.trendRange, trendSpec.trendVisualStyle))
        }
        val close = { trendTarget.value = null }
        Dialog(onDismissRequest = close) {
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(24.dp)).background(palette.surface).padding(top = 12.dp)) {
                // statsSheetContent returns a ColumnScope content lambda, which is applied to this
                // column; its last lambda receives the confirmed configuration.
                statsSheetContent(palette, trendDraft, state.games, trendSpec, state.playTrend, close) { config ->
                    val layout = draft.value
                    draft.value = layout.copy(
                        widgets = layout.widgets.map {
                            // Matching by instanceId changes only the widget whose sheet was open;
                            // every other widget is kept as it is.
                            if (it.instanceId == trendSpec.instanceId) it.copy(trendMetric = config.metric, trendRange = config.range, trendVisualStyle = config.visualStyle) else it
                        },
                    )
                    // The new configuration goes only into the draft, and it is written before the
                    // sheet closes.
                    close()
                }(this)
            }
        }
    }
    // Confirming clears the flag and leaves without saving. Dismissing, or choosing 继续编辑, only
    // hides the prompt and keeps the draft.
    if (discardVisible.value) {
        AlertDialog(
            onDismissRequest = { discardVisible.value = false },
            title = { Text("放弃修改") },
            text = { Text("尚未保存的组件顺序、大小和增删会丢失。") },
            confirmButton = { TextButton(onClick = { discardVisible.value = false; onBack() }) { Text("放弃修改", color = palette.danger) } },
            dismissButton = { TextButton(onClick = { discardVisible.value = false }) { Text("继续编辑") } },
        )
    }
}

/**
 * One widget's edit buttons: move earlier or later, the next column span, taller, the next style
 * and remove.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun WidgetEditBar(
    category: GameCategory,
    spec: DashboardWidgetSpec,
    draft: MutableState<DashboardLayout>,
    styleTarget: MutableState<Any?>,
    palette: ThemeColors,
    haptic: HapticFeedback,
    onTrendSettings: () -> Unit,
    modifier: Modifier,
) {
    // FlowRow wraps the buttons onto more lines when the widget is narrower than the bar, and
    // keeps them right-aligned.
    FlowRow(
        modifier.padding(6.dp).clip(RoundedCornerShape(14.dp)).background(palette.surfaceRaised.copy(alpha = 0.92f)).padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.End),
    ) {
        // ThumbnailReorder kind 0 moves the widget; -1 is one step earlier.
        EditButton(Icons.Rounded.ArrowBack, "前移", palette) { ThumbnailReorder(category, spec, draft, 0).invoke(-1) }
        // +1 is one step later.
        EditButton(Icons.Rounded.ArrowForward, "后移", palette) { ThumbnailReorder(category, spec, draft, 0).invoke(1) }
        // The widths this type may take in this profile, handed to the width button.
        val columns = WidgetLayouts.getColumnOptions(spec.type, category)
        // ThumbnailReorder kind 1 applies the width picked by the width button.
        val onResize: (Int) -> Unit = { width -> ThumbnailReorder(category, spec, draft, 1).invoke(width) }
        EditButton(Icons.Rounded.SwapHoriz, "宽度", palette, DashboardTask(columns, spec, onResize, haptic, 0))
        // Taller by a quarter row, back to the shortest past the type's limit.
        val bounds = WidgetLayouts.getGridBounds(spec.type)
        EditButton(Icons.Rounded.Height, "高度", palette) {
            // Four height steps are added, and past the type's last bound the height wraps to its
            // first. For bounds 4..12: 4 → 8 → 12, then 16 exceeds 12, so it goes back to 4.
            val next = spec.heightSteps + 4
            ThumbnailReorder(category, spec, draft, 2).invoke(if (next > bounds.last) bounds.first else next)
        }
        val styles = WidgetLayouts.getStyleNames(spec.type)
        @Suppress("UNCHECKED_CAST")
        // A play trend's style is its metric, range and look, set in its settings sheet. The recent
        // games are drawn in one look only, so they offer no style.
        if (spec.type != WidgetType.RECENT_GAMES) EditButton(Icons.Rounded.Palette, "样式", palette) {
            // A play trend opens its settings sheet instead of cycling styles.
            if (spec.type == WidgetType.PLAY_TREND) return@EditButton onTrendSettings()
            // Takes the style after the current one and wraps at the end. A key not in the list
            // gives index -1 + 1 = 0, the first style. For styles [a, b, c] and key c: (2 + 1) mod
            // 3 = 0, so a.
            val nextStyle = styles[(styles.indexOf(spec.styleKey) + 1).mod(styles.size)]
            // LayoutAction takes the draft as MutableState<Any?>; the cast is unchecked, and the
            // suppression above covers it.
            LayoutAction(category, spec.instanceId, nextStyle, draft as MutableState<Any?>, styleTarget, 1).invoke()
        }
        // Removal runs through CoverTaskDispatcher kind 14, with this widget and the draft.
        EditButton(Icons.Rounded.Close, "移除", palette) { CoverTaskDispatcher(category, spec, draft, 14)() }
    }
}

/**
 * A 30 dp square target round an 18 dp icon. The label goes into semantics and the icon has no
 * description, so a screen reader reads the label once.
 */
@Composable
private fun EditButton(icon: ImageVector, label: String, palette: ThemeColors, onClick: () -> Unit) {
    Box(
        Modifier.size(30.dp).clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = palette.text, modifier = Modifier.size(18.dp))
    }
}

/** A button for each widget type the draft lacks; the widget goes in below the others. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AddWidgetRow(category: GameCategory, draft: MutableState<DashboardLayout>, palette: ThemeColors) {
    FlowRow(Modifier.fillMaxWidth().padding(top = 12.dp)) {
        // Recomputed from the draft on every recomposition, so a type's button goes once that type
        // is added. The new widget's row is one past the lowest bottom edge: widgets at row 0 with
        // height 4 and row 5 with height 2 give max(0+4+1, 5+2+1) = 8. An empty draft gives row 0.
        // The widget starts with an empty instance id, and fitLayout then fits the whole layout to
        // the profile.
        WidgetType.entries.filter { type -> draft.value.widgets.none { it.type == type } }.forEach { type ->
            TextButton(onClick = {
                val layout = draft.value
                // Two columns and the type's own height; sanitizeLayout snaps the width to the type's.
                val added = DashboardWidgetSpec("", type, ItemSpan(2, 1), column = 0, row = layout.widgets.maxOfOrNull { it.row + it.heightSteps + 1 } ?: 0, heightSteps = WidgetLayouts.getDefaultHeightSteps(type))
                draft.value = WidgetLayouts.fitLayout(layout.copy(widgets = layout.widgets + added), category)
            }) {
                Text("添加" + widgetName(type), color = palette.accent)
            }
        }
    }
}

/**
 * The when covers every WidgetType, so a new type won't compile until it has a name here.
 */
private fun widgetName(type: WidgetType): String = when (type) {
    WidgetType.GAME_SPOTLIGHT -> "精选游戏"
    WidgetType.LIBRARY_OVERVIEW -> "游戏库概览"
    WidgetType.RECENT_GAMES -> "最近打开"
    WidgetType.FAVORITES -> "收藏"
    WidgetType.LIBRARY_ICON -> "游玩进度"
    WidgetType.PLAY_TREND -> "游玩趋势"
}

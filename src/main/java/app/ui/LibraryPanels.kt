/*
 * Renders a family of library sheets, menus and panels with Jetpack Compose from one holder whose
 * four untyped slots are read back by position. Each secondary constructor reorders its typed
 * arguments into first..fourth and fixes kind, and invoke dispatches on kind, casting the slots
 * (and for some kinds the scope argument) to the types that branch expects. Most option sheets
 * share one pattern: one row per enum entry or key, which calls the selection callback, clears a
 * MutableState<Boolean> flag and shows a check beside the current value. Slot contents, kind and
 * scope must match, because a mismatch only surfaces as a ClassCastException while composing.
 */
package app.ui

import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.match.CoverSource as CoverSourceMode
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import androidx.compose.ui.hapticfeedback.HapticFeedback
import permissions.StorageAccess
import app.dashboard.AnimationMode
import app.dashboard.DisplayMode
import settings.HomeSettings
import app.dashboard.OrientationMode
import theme.AppTextStyles
import app.ui.CoverSearchUi as CoverSearchState
import app.ui.KireiActions as LibraryActions
import app.ui.LaunchImageType as CoverStyle
import app.ui.UiState as LibraryUiState
import com.obretec.external.shortcut.ShortcutServiceStatus as ShizukuStatus

/**
 * Shared content renderer for several library sheets and panels; [kind] selects the panel and
 * [first]..[fourth] hold the values it was created with.
 */
class LibraryPanels(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) {

    /**
     * Folder settings panel: colors go to first, games to second, settings to third and the
     * callback to fourth, and kind 9 routes invoke to the branch that rebuilds a HomeFolder from
     * these settings.
     */
    constructor(settings: HomeSettings, games: List<*>, colors: ThemeColors, onFolderChange: (HomeFolder) -> Unit) :
        this(colors, games, settings, onFolderChange, 9)

    /**
     * Game header constructor: the slots become colors, game, variant and launch callback, and
     * kind 12 makes invoke call renderGameHeader, which also needs a BoxWithConstraintsScope
     * passed as scope.
     */
    constructor(game: Game, variant: String, colors: ThemeColors, onLaunch: () -> Unit) :
        this(colors, game, variant, onLaunch, 12)

    /**
     * Generic option-sheet constructor whose slot order (colors, sheet flag, current value,
     * callback) matches what kinds 2, 10 and 11 read. The caller supplies kind, so current must be
     * the enum that branch casts to: DisplayMode for 2, AnimationMode for 10, OrientationMode for
     * 11.
     */
    constructor(onSelect: Function1<*, *>, showSheet: MutableState<Boolean>, current: Enum<*>, colors: ThemeColors, kind: Int) :
        this(colors, showSheet, current, onSelect, kind)

    /**
     * Sort menu constructor for kind 6: first holds colors, second the menu-expanded flag, third
     * the current sort key and fourth the callback that receives the chosen key.
     */
    constructor(onSort: (String) -> Unit, colors: ThemeColors, menuExpanded: MutableState<Boolean>, currentSort: String) :
        this(colors, menuExpanded, currentSort, onSort, 6)

    /**
     * Cover source sheet constructor for kind 5; current may be null, and that branch then treats
     * the VNDB entry as selected.
     */
    constructor(current: CoverSourceMode?, colors: ThemeColors, onSelect: (CoverSourceMode) -> Unit, showSheet: MutableState<Boolean>) :
        this(colors, current, showSheet, onSelect, 5)

    /**
     * Lists every AnimationMode as a tappable row, reading the slots in the generic option-sheet
     * layout. A tap calls onSelect with that mode and then sets the sheet flag to false, so the
     * sheet closes after the callback has run. Only the row equal to the current mode gets the
     * check icon.
     */
    @Composable
    private fun renderPerformanceOptions() {
        val onSelect = fourth as (AnimationMode) -> Unit
        val showSheet = second as MutableState<Boolean>
        val current = third as AnimationMode
        val colors = first as ThemeColors
        AnimationMode.entries.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(mode); showSheet.value = false }.padding(horizontal = 24.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label column all width left over after the optional check
                // icon, which keeps the icon pinned to the row end.
                Column(Modifier.weight(1f)) {
                    Text(animationModeLabel(mode), color = colors.text, style = AppTextStyles.itemTitle)
                    // AUTO takes its longer description from this first branch; every other mode
                    // falls through to the when below.
                    val description = if (mode == AnimationMode.AUTO) {
                        "根据设备性能与省电状态自动选择"
                    } else {
                        when (mode) {
                            AnimationMode.AUTO -> "按设备状态自动选择"
                            AnimationMode.FULL -> "使用完整动画"
                            AnimationMode.REDUCED -> "减少动画和移动"
                        }
                    }
                    Text(description, color = colors.secondary, style = AppTextStyles.caption)
                }
                if (current == mode) {
                    Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
                }
            }
        }
    }

    /**
     * Same row pattern as renderPerformanceOptions, applied to OrientationMode. A selection calls
     * onSelect and then closes the sheet. The description when has no else branch, so adding an
     * OrientationMode constant stops compilation until that constant gets a description here.
     */
    @Composable
    private fun renderOrientationOptions() {
        val onSelect = fourth as (OrientationMode) -> Unit
        val showSheet = second as MutableState<Boolean>
        val current = third as OrientationMode
        val colors = first as ThemeColors
        OrientationMode.entries.forEach { mode ->
            Row(
                Modifier.fillMaxWidth().clickable { onSelect(mode); showSheet.value = false }.padding(horizontal = 24.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(mode.label, color = colors.text, style = AppTextStyles.itemTitle)
                    val description = when (mode) {
                        OrientationMode.AUTO -> "根据设备传感器自动切换"
                        OrientationMode.PORTRAIT -> "始终使用竖屏布局"
                        OrientationMode.LANDSCAPE -> "始终使用横屏布局"
                    }
                    Text(description, color = colors.secondary, style = AppTextStyles.caption)
                }
                if (mode == current) {
                    Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
                }
            }
        }
    }

    /**
     * Draws a full-bleed cover under a darkening gradient, with engine and title text at the
     * bottom-left and a launch button at the bottom-right. Padding and button size scale to the
     * space the enclosing BoxWithConstraints offers. Children stack in call order, so the cover
     * must come first, the gradient second, and the text and button last to stay on top.
     */
    @Composable
    private fun BoxWithConstraintsScope.renderGameHeader() {
        val game = second as Game
        val variant = third as String
        val colors = first as ThemeColors
        val onLaunch = fourth as () -> Unit
        // Width under 240dp counts as compact width and height under 216dp as compact height; when
        // both hold, the width rule decides padding and button size.
        val compactWidth = maxWidth < 240.dp
        val compactHeight = maxHeight < 216.dp
        // Example: a 300×200dp box is not compact in width but is in height, so it gets 20dp
        // padding and a 54dp button. A 200dp-wide box gets 16dp and 48dp whatever its height.
        val padding = if (compactWidth) 16.dp else if (compactHeight) 20.dp else 28.dp
        val buttonSize = if (maxWidth < 240.dp) 48.dp else if (maxHeight < 216.dp) 54.dp else 62.dp
        // Only the "spotlight_poster" variant shows the whole cover with Fit, which may leave
        // empty bands. Every other variant crops the cover to fill the box.
        GameCover(
            game,
            Modifier.fillMaxSize(),
            if (variant == "spotlight_poster") ContentScale.Fit else ContentScale.Crop,
            style = CoverStyle.HERO
        )
        // The gradient runs from nearly clear at the top to 0.91 black at the bottom, which keeps
        // the white text below readable over bright covers.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.04f),
                        Color.Black.copy(alpha = 0.18f),
                        Color.Black.copy(alpha = 0.91f)
                    )
                )
            )
        )
        // End padding reserves the button width plus a 12dp gap. With 28dp padding and a 62dp
        // button, the text column stops 102dp from the right edge, so long titles ellipsize before
        // they reach the button.
        Column(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .padding(start = padding, top = padding, end = padding + buttonSize + 12.dp, bottom = padding)
        ) {
            // A null engine falls back to a generic label. A null title shows empty text both here
            // and in the launch button's label.
            Text(game.engine?.displayName ?: "游戏", color = Color.White.copy(alpha = 0.78f), style = AppTextStyles.caption)
            Text(
                game.title ?: "",
                Modifier.padding(top = 5.dp),
                color = Color.White,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = if (!compactWidth && !compactHeight) AppTextStyles.headline else AppTextStyles.title
            )
            // The extra hint line is dropped whenever either dimension is compact, together with
            // the switch from headline to title style above.
            if (!compactWidth && !compactHeight) {
                Text(
                    "点按卡片查看更多操作",
                    Modifier.padding(top = 7.dp),
                    color = Color.White.copy(alpha = 0.68f),
                    maxLines = 1,
                    style = AppTextStyles.hint
                )
            }
        }
        // The button uses the same padding as the text column, so its bottom edge lines up with
        // the text's bottom inset.
        Box(Modifier.align(Alignment.BottomEnd).padding(padding)) {
            LaunchButton(colors, "启动 " + (game.title ?: ""), buttonSize, onLaunch)
        }
    }

    /**
     * Full cover search body: a header with dismiss, a keyword field, a source selector, the tried
     * keywords and any error, then a result area and an action row. Every user action goes
     * straight to a view model method. The composable only reads state (loading, saving, keyword,
     * source, candidates, selectedKey, error) and derives layout and enabled flags from it.
     */
    @Composable
    private fun BoxWithConstraintsScope.renderCoverPicker() {
        val colors = first as ThemeColors
        val state = second as CoverSearchState
        val searching = state.loading
        val applying = state.saving
        val viewModel = third as LibraryViewModel
        val feedback = fourth as HapticFeedback
        // At 700dp or wider the panel is a floating card with 30dp corners, a 0.7dp outline and
        // 90% height. Narrower screens get a full-height sheet with square corners and a
        // zero-width border.
        val wide = maxWidth >= 700.dp
        val shape = RoundedCornerShape(if (wide) 30.dp else 0.dp)
        // Both insets are applied before the inner padding, which keeps the action row above the
        // navigation bar and above the on-screen keyboard while a keyword is typed.
        Column(
            Modifier
                .fillMaxWidth()
                .widthIn(max = 960.dp)
                .then(if (wide) Modifier.fillMaxHeight(0.9f) else Modifier.fillMaxHeight(1f))
                .background(colors.surface, shape)
                .border(if (wide) 0.7.dp else 0.dp, colors.outline, shape)
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = if (wide) 26.dp else 18.dp, vertical = 16.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Dismissing from the header calls the same view model method as the later button
                // in the bottom row.
                ToolbarIconButton(Icons.Rounded.Close, "稍后处理", colors, feedback, viewModel::dismissCoverSearch)
                Column(Modifier.padding(start = 14.dp).weight(1f)) {
                    Text("选择封面", color = colors.text, style = AppTextStyles.headline)
                    Text(state.game?.title ?: "", color = colors.secondary, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            // Each keystroke goes to updateCoverKeyword. The trailing action receives the whole
            // state and decides its own look from it.
            OutlinedTextField(
                state.keyword,
                viewModel::updateCoverKeyword,
                Modifier.fillMaxWidth().padding(top = 14.dp),
                label = { CoverKeywordLabel() },
                trailingIcon = { CoverSearchAction(viewModel, state) },
                singleLine = true,
                shape = RoundedCornerShape(16.dp)
            )
            // A chosen source is handed to retryCoverSearch rather than only being stored.
            CoverSourceSelector("封面来源", state.source, colors, viewModel::retryCoverSearch)
            // Attempted keywords are joined with " · " and capped at two lines. The line is absent
            // when the list is empty.
            if (state.attemptedKeywords.isNotEmpty()) {
                Text(
                    "已尝试：" + state.attemptedKeywords.joinToString(" · "),
                    Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
                    color = colors.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTextStyles.footnote
                )
            }
            // A non-null error shows as a danger-tinted box above the result area; a null error
            // leaves no gap.
            state.error?.let { error ->
                Text(
                    error,
                    Modifier.fillMaxWidth().background(colors.danger.copy(alpha = 0.1f), RoundedCornerShape(14.dp)).padding(12.dp),
                    color = colors.danger,
                    style = AppTextStyles.caption
                )
            }
            // Exactly one of three bodies is shown, checked in this order. Loading wins even if
            // old candidates exist; otherwise an empty candidate list offers a retry through
            // refreshCoverSearch; otherwise the result list is shown. Each body takes weight(1f),
            // so the action row stays at the bottom.
            if (searching) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = colors.accent)
                        Text(
                            "正在查询 " + coverSourceName(state.source) + "…",
                            Modifier.padding(top = 12.dp),
                            color = colors.secondary
                        )
                    }
                }
            } else if (state.candidates.isEmpty()) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("没有找到可用封面", color = colors.secondary)
                        TextButton(onClick = { viewModel.refreshCoverSearch() }) { CoverRetryLabel(colors) }
                    }
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxWidth().weight(1f).padding(top = 10.dp),
                    contentPadding = PaddingValues(bottom = 7.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    coverResultItems(state, colors, viewModel)
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // While saving, the default-cover and later buttons are disabled, the same as
                // confirm.
                TextButton(onClick = viewModel::useDefaultCover, enabled = !applying) { DefaultCoverLabel(colors) }
                TextButton(onClick = viewModel::dismissCoverSearch, modifier = Modifier.weight(1f), enabled = !applying) {
                    CoverLaterLabel(colors)
                }
                // Confirm needs a selected candidate key, no search in progress and no save in
                // progress. For example, selectedKey set while loading is still true keeps the
                // button disabled.
                Button(
                    onClick = viewModel::confirmSelectedCover,
                    modifier = Modifier.weight(1.5f),
                    enabled = state.selectedKey != null && !searching && !applying,
                    shape = RoundedCornerShape(17.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent)
                ) {
                    ConfirmCoverLabel(state, colors)
                }
            }
        }
    }

    /**
     * Composes the panel chosen by kind. scope is read only by kind 1 (a Pair whose second
     * component is the play-time text), by kinds 12 and 13 (BoxWithConstraintsScope) and by the
     * fallback branch (ColumnScope); all other kinds ignore it. Any kind outside 0–13, negatives
     * included, ends in the removal confirmation.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            // Folder editor: the selected games are listed first, in folder order, followed by all
            // remaining games.
            0 -> {
                val colors = first as ThemeColors
                val games = second as List<Game>
                val folder = third as HomeFolder
                val onFolderChange = fourth as (HomeFolder) -> Unit
                Column {
                    SectionHeader("展示顺序", colors)
                    Text(
                        "点击游戏加入或移除；选中后可调整顺序。",
                        Modifier.padding(horizontal = 24.dp, vertical = 0.dp),
                        color = colors.secondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = AppTextStyles.caption
                    )
                    if (games.isEmpty()) {
                        Text(
                            "当前没有可选择的游戏。",
                            Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
                            color = colors.secondary,
                            style = AppTextStyles.body
                        )
                    } else {
                        // associateBy keeps the last game when two games share an id.
                        val ids = folder.gameIds
                        val gamesById = games.associateBy { it.id }
                        // Non-positive ids are skipped, duplicates keep their first position, and
                        // only the first five survive. Ids with no matching game are dropped after
                        // that cut, so fewer than five can show. Example: ids [3, 0, 3, 7, 9] with
                        // games 3 and 7 loaded give [3, 7, 9] after distinct, then game 3 and game
                        // 7.
                        val selected = ids.filter { it > 0L }.distinct().take(5).mapNotNull { gamesById[it] }
                        val selectedIds = selected.mapTo(HashSet()) { it.id }
                        // Unselected games follow the selected block in their original order from
                        // games.
                        val ordered = selected + games.filterNot { it.id in selectedIds }
                        ordered.forEach { game ->
                            val index = ids.indexOf(game.id)
                            FolderGameRow(
                                game,
                                index,
                                ids.size,
                                colors,
                                { onFolderChange(folder.toggle(game.id)) },
                                { offset: Int -> onFolderChange(folder.move(index, offset)) }
                            )
                        }
                    }
                }
            }
            // Play-time strip: a clock icon plus single-line clickable text sized from metrics.
            // The text carries a test tag and a content description that playTimeDescription
            // builds from the game and the text.
            1 -> {
                val metrics = first as ImmersiveMetrics
                val palette = second as ImmersivePalette
                val onPlayTimeClick = third as () -> Unit
                val game = fourth as Game
                // Only the Pair's second component is used, and it must be a String.
                val playTime = (scope as Pair<*, *>).second as String
                Row(
                    Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(metrics.spacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(Icons.Rounded.Schedule, null, Modifier.size(metrics.iconSize), tint = palette.subText)
                    Text(
                        playTime,
                        Modifier
                            .clickable(onClick = onPlayTimeClick)
                            .padding(horizontal = metrics.horizontalPadding, vertical = metrics.verticalPadding)
                            .testTag("immersive-play-time")
                            .semantics { contentDescription = playTimeDescription(game, playTime) },
                        color = palette.text,
                        fontSize = metrics.fontSize.sp,
                        lineHeight = metrics.lineHeight.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Display mode sheet in the generic option layout. IMMERSIVE gets the gallery
            // description and every other mode gets the editable-layout description.
            2 -> {
                val onSelect = fourth as (DisplayMode) -> Unit
                val showSheet = second as MutableState<Boolean>
                val current = third as DisplayMode
                val colors = first as ThemeColors
                DisplayMode.entries.forEach { layout ->
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(layout); showSheet.value = false }.padding(horizontal = 24.dp, vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(layout.label, color = colors.text)
                            Text(
                                if (layout == DisplayMode.IMMERSIVE) "以封面画廊展示游戏" else "使用可编辑组件布局",
                                color = colors.secondary
                            )
                        }
                        if (layout == current) {
                            Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
                        }
                    }
                }
            }
            // Import sheet: each entry first hides the sheet and then starts its action, so the
            // picker opens with the sheet already dismissed.
            3 -> {
                val colors = first as ThemeColors
                val actions = second as LibraryActions
                val state = third as LibraryUiState
                val showSheet = fourth as MutableState<Boolean>
                ActionSheetItem(
                    Icons.Rounded.Folder,
                    "选择游戏目录",
                    "扫描目录并识别 KRKR、ONS、Drarilin 或 Artemis",
                    colors,
                    onClick = { showSheet.value = false; actions.pickDirectory() }
                )
                ActionSheetItem(
                    Icons.Rounded.InsertDriveFile,
                    "选择启动文件",
                    "直接选择 XP3、脚本、HTML 或引擎入口文件",
                    colors,
                    onClick = { showSheet.value = false; actions.pickLaunchFile() }
                )
                ActionSheetItem(
                    Icons.Rounded.Android,
                    "选择 Android 应用",
                    "显示系统中可启动的软件；不需要存储权限",
                    colors,
                    onClick = { showSheet.value = false; actions.pickAndroidApp() }
                )
                // Maps each shortcut service status to the subtitle of the shortcut import entry.
                // This is a when expression over the enum with no else, so a new status constant
                // must get a text here before the code compiles. The entry below calls
                // importShortcuts whatever the status.
                val shortcutStatus = when (state.shortcutServiceStatus) {
                    ShizukuStatus.NOT_INSTALLED -> "未安装 Shizuku"
                    ShizukuStatus.NOT_RUNNING -> "Shizuku 未运行 · 请先完成无线调试配对"
                    ShizukuStatus.PERMISSION_REQUIRED -> "等待授权 ObreTec 使用 Shizuku"
                    ShizukuStatus.PERMISSION_DENIED -> "权限已拒绝 · 请在 Shizuku 中重新允许"
                    ShizukuStatus.UNSUPPORTED -> "需要 Shizuku 13.1.5 或更新版本"
                    ShizukuStatus.INCOMPATIBLE_MODE -> "不支持 Root/Sui · 请使用 shell 模式"
                    ShizukuStatus.BINDING -> "正在绑定 Shizuku 快捷方式服务"
                    ShizukuStatus.READY -> "扫描桌面游戏图标 · 支持的盖世游戏只需导入一次"
                    ShizukuStatus.SYSTEM_DENIED -> "当前系统未向 shell 开放快捷方式权限"
                    ShizukuStatus.SERVICE_DISCONNECTED -> "连接已失效 · 请重新启动 Shizuku"
                }
                ActionSheetItem(
                    Icons.Rounded.Android,
                    "导入桌面游戏快捷方式",
                    shortcutStatus,
                    colors,
                    onClick = { showSheet.value = false; actions.importShortcuts() }
                )
            }
            // Engine dropdown: a leading entry sets the engine to null, followed by one entry per
            // engine in list order. Every choice closes the menu and sets engineEdited to true,
            // even when null is picked, which separates a deliberate null choice from the initial
            // value of selectedEngine.
            4 -> {
                val selectedEngine = first as MutableState<EngineType?>
                val engines = second as List<EngineType>
                val menuExpanded = third as MutableState<Boolean>
                val engineEdited = fourth as MutableState<Boolean>
                DropdownMenuItem(
                    text = { EngineOptionText(null, selectedEngine) },
                    onClick = { selectedEngine.value = null; menuExpanded.value = false; engineEdited.value = true }
                )
                for (engine in engines) {
                    DropdownMenuItem(
                        text = { EngineOptionText(engine, selectedEngine) },
                        onClick = { selectedEngine.value = engine; menuExpanded.value = false; engineEdited.value = true }
                    )
                }
            }
            // Cover source sheet: one radio-style row per CoverSourceMode entry, with the selected
            // row highlighted by an accent background and label color.
            5 -> {
                val current = second as CoverSourceMode?
                val colors = first as ThemeColors
                val accent = colors.accent
                val onSelect = fourth as (CoverSourceMode) -> Unit
                val showSheet = third as MutableState<Boolean>
                CoverSourceMode.entries.forEach { source ->
                    val selected = source == (current ?: CoverSourceMode.VNDB)
                    // Unselected non-VNDB rows draw at 0.58 alpha, while VNDB and whichever row is
                    // selected draw at full alpha. Example: with current null, only VNDB is
                    // highlighted and all others are dimmed. With another source current, that row
                    // and VNDB are at full alpha and the rest are dimmed.
                    val alpha = if (source != CoverSourceMode.VNDB && !selected) 0.58f else 1f
                    // SelectionState also receives source.isAvailable(), but this row reads only
                    // its alpha and stateText.
                    val selection = SelectionState(selected, if (selected) "已选择" else "未选择", alpha, source.isAvailable())
                    // selectable with indication null and a remembered interaction source gives
                    // radio-button semantics without a ripple. The semantics block announces the
                    // source label and the selected or unselected text.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .graphicsLayer { this.alpha = selection.alpha }
                            .background(if (selected) accent.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(16.dp))
                            .selectable(
                                selected = selected,
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                role = Role.RadioButton,
                                onClick = { onSelect(source); showSheet.value = false }
                            )
                            .semantics {
                                contentDescription = source.label
                                stateDescription = selection.stateText
                            }
                            .padding(horizontal = 24.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(source.label, color = if (selected) accent else colors.text, style = AppTextStyles.itemTitle)
                            Text(
                                coverSourceDescription(source),
                                Modifier.padding(top = 3.dp),
                                color = colors.secondary,
                                style = AppTextStyles.caption
                            )
                        }
                        if (selected) {
                            Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
                        }
                    }
                }
            }
            // Sort menu over four fixed keys in this order. onSort receives the key string itself,
            // and SortModeCheck receives currentSort and the key to draw the leading mark.
            6 -> {
                val onSort = fourth as (String) -> Unit
                val colors = first as ThemeColors
                val menuExpanded = second as MutableState<Boolean>
                val currentSort = third as String
                listOf("recent", "newest", "name", "manual").forEach { mode ->
                    DropdownMenuItem(
                        text = { SortModeText(mode, colors) },
                        onClick = { onSort(mode); menuExpanded.value = false },
                        leadingIcon = { SortModeCheck(currentSort, mode, colors) }
                    )
                }
            }
            // Permission panel. The hint is chosen first by
            // StorageAccess.needsStorageAndAllFilesAccess(); otherwise SDK 30 or later gets the
            // all-files wording and older versions get the storage wording.
            7 -> {
                val colors = first as ThemeColors
                val actions = second as LibraryActions
                val state = third as LibraryUiState
                val context = fourth as Context
                val hint = if (StorageAccess.needsStorageAndAllFilesAccess()) {
                    "扫描目录需要访问授权；KRKR 还需要存储和所有文件访问权限。"
                } else if (Build.VERSION.SDK_INT >= 30) {
                    "扫描目录需要访问授权；KRKR 还需要所有文件访问权限。"
                } else {
                    "扫描目录需要访问授权；KRKR 还需要存储权限。"
                }
                Text(hint, Modifier.padding(horizontal = 16.dp, vertical = 14.dp), color = colors.secondary)
                Button(onClick = actions.requestStorageAccess, shape = CircleShape) { StorageAccessButtonLabel() }
                // One row per missing permission, each of which re-requests only that permission.
                // A null permissionStatus shows no rows.
                for (permission in state.permissionStatus?.missing ?: emptyList()) {
                    SettingsRow(
                        Icons.Rounded.Folder,
                        permissionLabel(context, permission),
                        "重新授权",
                        colors,
                        { actions.requestPermission(permission) }
                    )
                }
            }
            // The update check and the project page go through the view model, and the page call
            // also needs the context. The third row uses actions.openAbout directly as its click
            // handler.
            8 -> {
                val colors = first as ThemeColors
                val viewModel = second as LibraryViewModel
                val context = third as Context
                val actions = fourth as LibraryActions
                SettingsRow(Icons.Rounded.OpenInNew, "检查更新", "当前版本 0.5.0-alpha.15", colors, { viewModel.checkForUpdates() })
                SettingsRow(Icons.Rounded.OpenInNew, "GitHub", "https://code.example/project", colors, { viewModel.openProjectPage(context) })
                SettingsRow(Icons.Rounded.Info, "关于 ObreTec", "项目说明", colors, actions.openAbout)
            }
            // Rebuilds a HomeFolder from the five folder fields in settings and passes its
            // normalized() result, together with the games list, colors and callback, to
            // FolderOrderSheet.
            9 -> {
                val settings = third as HomeSettings
                val games = second as List<Game>
                val colors = first as ThemeColors
                val onFolderChange = fourth as (HomeFolder) -> Unit
                FolderOrderSheet(
                    HomeFolder(
                        settings.folderSource,
                        settings.folderGameIds,
                        settings.folderSort,
                        settings.folderStyle,
                        settings.folderColumns
                    ).normalized(),
                    games,
                    colors,
                    onFolderChange
                )
            }
            // Kinds 10 to 13 delegate to the private renderers. Kinds 12 and 13 cast scope so
            // those renderers can read maxWidth and maxHeight.
            10 -> renderPerformanceOptions()
            11 -> renderOrientationOptions()
            12 -> (scope as BoxWithConstraintsScope).renderGameHeader()
            13 -> (scope as BoxWithConstraintsScope).renderCoverPicker()
            else -> {
                // Removal confirmation for every kind not handled above. It needs a ColumnScope so
                // that the cancel button can center itself with align.
                val colors = first as ThemeColors
                val game = second as Game
                val onRemove = third as () -> Unit
                val onCancel = fourth as () -> Unit
                with(scope as ColumnScope) {
                    Text(
                        "只从游戏库移除；游戏文件和游玩记录会保留。",
                        Modifier.padding(horizontal = 22.dp, vertical = 16.dp),
                        color = colors.secondary
                    )
                    // Marked destructive; a tap runs onRemove directly, with no further
                    // confirmation step in this panel.
                    ActionSheetItem(
                        Icons.Rounded.Delete,
                        "移出 " + (game.title ?: "游戏"),
                        "5 秒内可撤销",
                        colors,
                        destructive = true,
                        onClick = onRemove
                    )
                    TextButton(onCancel, Modifier.align(Alignment.CenterHorizontally)) { CancelLabel(colors) }
                }
            }
        }
    }
}

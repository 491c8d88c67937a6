/*
 * Draws the body of one settings section, with kind choosing which section. Each branch reads
 * current values from state.settings and substitutes a default when settings is null. Controls are
 * wired to view-model setters wrapped in remember keyed on the view model, so the same callback
 * instance survives recomposition. The branches never write state themselves; every control goes
 * through the view model.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.AppComponents.LocalCardStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Folder
import app.dashboard.DisplayMode as HomePresentationMode
import app.dashboard.AnimationMode as MotionMode
import ui.apple.AppleTextStylesKt.bodySmallStyle as HintTextStyle

class SettingsSectionContent(
    private val state: UiState,
    private val style: ThemeColors,
    private val viewModel: LibraryViewModel,
    private val kind: Int
) {
    @Composable
    operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as ColumnScope
                val settings = state.settings
                // With no settings, the scan-root count reads 0.
                val s1 = "${settings?.scanRoots?.size ?: 0} 个目录"
                val icon = Icons.Rounded.Folder
                // NavigationAction with code 3 is remembered per view model and is invoked when
                // the summary row is tapped.
                val onScan = remember(viewModel) { NavigationAction(viewModel, 3) }
                summaryItem(icon, "扫描目录", s1, style) { onScan() }
            }
            1 -> {
                val scope = p1 as ColumnScope
                val settings = state.settings
                // The sort mode falls back to "recent" when settings are missing.
                val s1 = settings?.sortMode ?: "recent"
                val list = listOf("recent", "newest", "name", "manual")
                val onSortMode = remember(viewModel) { viewModel::setSortMode }
                optionSetting("游戏库顺序", s1, list, style, onSortMode)
                // The hint shows only when the stored sort mode is "manual". With null settings
                // the comparison fails, matching the "recent" default above.
                if (state.settings?.sortMode == "manual") {
                    val secondary = style.secondary
                    val textStyle = HintTextStyle
                    Text(
                        text = "长按游戏卡片后依次编号。",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = secondary,
                        style = textStyle
                    )
                }
            }
            2 -> {
                val scope = p1 as ColumnScope
                val settings = state.settings
                // The motion mode defaults to AUTO when settings are missing.
                // LocalCardStyle.current is cast to MotionMode, so that composition local must
                // hold a MotionMode or the cast throws.
                val mode = settings?.motionMode ?: MotionMode.AUTO
                val current = LocalCardStyle.current as MotionMode
                val onMotionMode = remember(viewModel) { viewModel::setMotionMode }
                showAnimationModeSettings(mode, current, style, onMotionMode)
                // Both transparency and contrast toggles count as off when settings are missing,
                // because only an explicit true turns them on.
                val reduced = settings?.reducedTransparency == true
                val onReduced = remember(viewModel) { viewModel::setReducedTransparency }
                SheetHeader("减少透明度", "使用更实的背景", reduced, style, onReduced)
                val contrast = settings?.increaseContrast == true
                val onContrast = remember(viewModel) { viewModel::setContrast }
                SheetHeader("增强对比度", "加强文字和边界对比", contrast, style, onContrast)
            }
            3 -> {
                val scope = p1 as ColumnScope
                val settings = state.settings
                // When settings are missing, the home mode defaults to IMMERSIVE, so the play-time
                // toggle below is visible.
                val mode = if (settings != null) settings.landscapeHomeStyle else HomePresentationMode.IMMERSIVE
                val onPresentation = remember(viewModel) { viewModel::setHomePresentationMode }
                HomeModeSwitch(mode, style, onPresentation)
                scope.AnimatedVisibility(visible = mode == HomePresentationMode.IMMERSIVE) {
                    // Settings are read again inside the animated block. A missing value counts as
                    // visible, because only an explicit false hides play time.
                    val settingsInner = state.settings
                    val visibleInner = settingsInner?.immersivePlayTimeVisible != false
                    val onPlayTime = remember(viewModel) { viewModel::setImmersivePlayTimeVisible }
                    SheetHeader("显示游玩时长", "在沉浸式首页显示当前游戏时长", visibleInner, style, onPlayTime)
                }
            }
            4 -> {
                val scope = p1 as ColumnScope
                val settings = state.settings
                // The built-in chooser counts as on unless it is explicitly false.
                val useBuiltin = settings?.builtinChooser != false
                val onBuiltin = remember(viewModel) { viewModel::setUseBuiltinFileChooser }
                ToggleRow("使用内置文件浏览器", useBuiltin, style, onBuiltin)
                val secondary = style.secondary
                val textStyle = HintTextStyle
                Text(
                    text = "关闭后改用系统文件选择器。",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    color = secondary,
                    style = textStyle
                )
            }
            else -> {
                // This fallback branch expects an AnimatedVisibilityScope rather than a
                // ColumnScope. It draws only the play-time toggle, with the same defaulting as the
                // nested toggle in kind 3.
                val scope = p1 as AnimatedVisibilityScope
                val settings = state.settings
                val visible = settings?.immersivePlayTimeVisible != false
                val onPlayTime = remember(viewModel) { viewModel::setImmersivePlayTimeVisible }
                SheetHeader("显示游玩时长", "在沉浸式首页显示当前游戏时长", visible, style, onPlayTime)
            }
        }
        return Unit
    }
}

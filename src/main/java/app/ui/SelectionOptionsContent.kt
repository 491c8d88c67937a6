/*
 * Renders one of three single-choice option groups for the home content settings inside a lazy
 * list item. The caller builds one instance per group, passing the current settings, a change
 * callback and a section number. Invoking it in the item scope shows a header and then an
 * OptionGrid of labelled choices. Picking a choice never mutates settings: it hands onChange a
 * copy with only that group's field replaced. The caller therefore owns the state and must pass
 * the updated value back before the selection moves.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.dashboard.GameFilter as HomeContentSource
import app.dashboard.FilterChange as HomeContentStrategy
import app.dashboard.SelectionMode as HomeSelectionMode

/** One list item of the home content settings; [section] picks the option group it shows. */
class PresentationSettingsContent(
    val host: ThemeColors,
    val layout: SettingsLayout,
    val settings: HomeContentSettings,
    val onChange: (HomeContentSettings) -> Unit,
    val section: Int,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Section 0 edits the mode and section 1 the source; every other value, including
        // negatives, falls through to the strategy group.
        when (section) {
            0 -> Column {
                SectionHeader("选择方式", host = host)
                // Each choice pairs an enum value with a title and a description, and the list is
                // rebuilt on each recomposition.
                val options = listOf(
                    HomeContentChoice(
                        HomeSelectionMode.MANUAL,
                        "手动选择",
                        "按保存的顺序展示 1-5 个游戏",
                    ),
                    HomeContentChoice(
                        HomeSelectionMode.AUTOMATIC,
                        "自动推荐",
                        "按来源与随机策略生成",
                    ),
                )
                // The selected choice comes straight from settings, so it changes only once the
                // caller feeds back the copy from onChange.
                val selected = settings.mode
                // The lambda is keyed on settings as well as onChange so it always copies the
                // latest settings. A stale key would make choosing a mode send back old source and
                // strategy values.
                val handleSelect = remember(onChange, settings) {
                    { option: HomeSelectionMode -> onChange(settings.copy(mode = option)) }
                }
                OptionGrid(
                    layout,
                    options = options,
                    selected = selected,
                    onSelect = handleSelect,
                    host = host,
                )
            }
            1 -> Column {
                SectionHeader("内容来源", host = host)
                val options = listOf(
                    HomeContentChoice(
                        HomeContentSource.RECENT,
                        "最近打开",
                        "优先显示最近实际启动过的游戏",
                    ),
                    HomeContentChoice(
                        HomeContentSource.FAVORITES,
                        "收藏",
                        "只从收藏游戏中选择",
                    ),
                    HomeContentChoice(
                        HomeContentSource.ALL,
                        "全部游戏",
                        "从当前游戏库中选择",
                    ),
                )
                val selected = settings.source
                // This group uses the same keying, and the copy changes only source: settings with
                // mode MANUAL stay MANUAL after FAVORITES is picked.
                val handleSelect = remember(onChange, settings) {
                    { option: HomeContentSource -> onChange(settings.copy(source = option)) }
                }
                OptionGrid(
                    layout,
                    options = options,
                    selected = selected,
                    onSelect = handleSelect,
                    host = host,
                )
            }
            else -> Column {
                SectionHeader("展示方式", host = host)
                val options = listOf(
                    HomeContentChoice(
                        HomeContentStrategy.FIRST,
                        "按顺序",
                        "最近打开按时间排序，其余来源使用稳定顺序",
                    ),
                    HomeContentChoice(
                        HomeContentStrategy.NEWER,
                        "每次启动随机",
                        "本次打开 ObreTec 期间保持不变",
                    ),
                    HomeContentChoice(
                        HomeContentStrategy.OLDER,
                        "每日随机",
                        "每天自动切换一次并保持稳定",
                    ),
                )
                val selected = settings.strategy
                // This copy replaces only strategy, keeping the mode and source chosen in the
                // other two sections.
                val handleSelect = remember(onChange, settings) {
                    { option: HomeContentStrategy -> onChange(settings.copy(strategy = option)) }
                }
                OptionGrid(
                    layout,
                    options = options,
                    selected = selected,
                    onSelect = handleSelect,
                    host = host,
                )
            }
        }
    }
}

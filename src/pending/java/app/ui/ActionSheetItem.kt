/*
 * Supplies three-argument sheet content whose kind picks what is composed. Kind 0, the only kind
 * the secondary constructor sets, shows a count section for an ItemUiState with a remembered click
 * handler. Kind 1 shows a theme toggle item. Other kinds show an unsaved-layout warning, a
 * destructive discard button and one more button, taking the sheet scope and Composer from the
 * call arguments.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ActionSheetItem(
    val theme: ThemeColors,
    val owner: Any?,
    val content: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    constructor(owner: ItemUiState, theme: ThemeColors, content: (Any?) -> Any?) : this(theme, owner, content, 0)

    override fun invoke(scope: Any?, composerRef: Any?, changed: Any?): Any {
        when (kind) {
            0 -> {
                val item = owner as ItemUiState
                val callback = content as (Any?) -> Any?
                val count = item.count
                // Keyed on callback and item, so either changing builds a new ItemCallback; an
                // unchanged pair reuses it across recompositions.
                val onClick = remember(callback, item) {
                    ItemCallback(2, item, callback)
                }
                SettingsCountSection(count = count, theme = theme, onClick = onClick)
            }
            1 -> {
                val modifier = owner as g5.m_2
                val action = content as () -> Unit
                // The icon and text name the opposite mode: a dark theme offers the light-mode
                // icon and label, a light theme the dark ones.
                val isDark = theme.isDark
                IconItem(
                    icon = if (isDark) Icons.Rounded.LightMode else Icons.Rounded.DarkMode,
                    text = if (isDark) "切换浅色模式" else "切换深色模式",
                    theme = theme,
                    modifier = modifier,
                    action = action,
                )
            }
            else -> {
                val action = owner as () -> Unit
                val binding = content as MutableState<Any?>
                val sheet = scope as z.u_2
                val composer = composerRef as Composer
                Text(
                    "尚未保存的组件顺序、大小和增删会丢失。",
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
                    color = theme.secondary,
                    style = AppTypography.body,
                )
                // The discard handler is built from action and binding, and rebuilt only when
                // action changes.
                TextButtonContent(
                    icon = SheetIcons.discard(),
                    title = "放弃修改",
                    subtitle = "返回原来的首页布局",
                    theme = theme,
                    destructive = true,
                    onClick = remember(action) { DismissAndRunAction(action, binding, 0) },
                )
                // This remember has no keys, so the StateResetAction keeps the binding seen in the
                // first composition at this position.
                o0.a1_2.f(
                    onClick = remember { StateResetAction(binding, 15) },
                    modifier = sheet.a(Modifier, d1.b_2.q),
                    content = z0.f_2.b(1478161089, ThemedContent(theme, 18), composer),
                )
            }
        }
        return Unit
    }
}

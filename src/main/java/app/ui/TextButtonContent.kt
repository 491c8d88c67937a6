/*
 * Renders the inside of a text button as a composable function of a RowScope, choosing a fixed
 * label by the integer caseId given at construction; two cases also draw a check icon. Each label
 * takes its color from the labels palette (accent, secondary or danger). Showing a different label
 * means building a new instance. Several ids draw identical content, so changing one id's label
 * leaves the others unchanged.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ThemeColors as KireiColors
import theme.AppTextStyles as TextStyles

/**
 * Implements the composable function type directly, so an instance can be passed wherever button
 * content taking a RowScope is expected; both fields are fixed at construction.
 */
class TextButtonContent(
    @JvmField val labels: KireiColors,
    @JvmField val caseId: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Each id reaches exactly one branch; ids outside 0 to 21, including negative ones, fall
        // to the else branch.
        when (caseId) {
            // Ids 0 and 1 draw the same content; the icon has a null content description, and the
            // 4.dp start padding on the text separates it from the icon.
            0 -> {
                Icon(Icons.Rounded.Check, null, tint = labels.accent)
                Text(
                    "完成",
                    Modifier.padding(start = 4.dp),
                    labels.accent,
                )
            }
            1 -> {
                Icon(Icons.Rounded.Check, null, tint = labels.accent)
                Text(
                    "完成",
                    Modifier.padding(start = 4.dp),
                    labels.accent,
                )
            }
            2 -> {
                Text("保存", color = labels.accent)
            }
            3 -> {
                Text("继续编辑", color = labels.accent)
            }
            // Ids 4 and 9 are the only branches that use the danger color.
            4 -> {
                Text("放弃更改", color = labels.danger)
            }
            5 -> {
                // This is the only case that passes TextStyles.hint. Its trailing
                // arguments differ from the plain cases, so change them together with the
                // arguments that are supplied.
                Text(
                    "依次点按卡片，设置 1、2、3… 顺序",
                    Modifier.padding(bottom = 4.dp),
                    labels.accent, style = TextStyles.hint,
                )
            }
            // Ids 6, 7, 8, 10, 16, 17, 19 and 21 each render the same secondary-colored label in a
            // separate branch.
            6 -> {
                Text("取消", color = labels.secondary)
            }
            7 -> {
                Text("取消", color = labels.secondary)
            }
            8 -> {
                Text("取消", color = labels.secondary)
            }
            9 -> {
                Text("移除目录与游戏", color = labels.danger)
            }
            10 -> {
                Text("取消", color = labels.secondary)
            }
            11 -> {
                Text("保存", color = labels.accent)
            }
            12 -> {
                Text("重新搜索", color = labels.accent)
            }
            13 -> {
                Text("默认封面", color = labels.secondary)
            }
            14 -> {
                Text("稍后处理", color = labels.secondary)
            }
            15 -> {
                Text("系统 SAF", color = labels.accent)
            }
            16 -> {
                Text("取消", color = labels.secondary)
            }
            17 -> {
                Text("取消", color = labels.secondary)
            }
            18 -> {
                Text("继续编辑", color = labels.accent)
            }
            19 -> {
                Text("取消", color = labels.secondary)
            }
            20 -> {
                Text("撤销", color = labels.accent)
            }
            21 -> {
                Text("取消", color = labels.secondary)
            }
            else -> {
                // The fallback shows the same accent label as ids 0 and 1, but as text alone,
                // without the icon or padding.
                Text("完成", color = labels.accent)
            }
        }
    }
}

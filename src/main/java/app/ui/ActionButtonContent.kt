/*
 * Renders a button's inner content chosen by an integer index. Indices 0–2 and 5–7 each show one
 * text label, 3 shows only a 10 dp vertical gap, 4 shows an icon, an 8 dp gap and a label, and any
 * other index shows the settings label.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ActionButtonContent(index: Int) {
    when (index) {
        0 -> Text(text = "选择")
        1 -> Text(text = "重试")
        2 -> Text(text = "撤销")
        3 -> Spacer(Modifier.height(10.dp))
        4 -> {
            Icon(ReturnIcon, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text("保存此游戏设置")
        }
        5 -> Text("开始检查")
        6 -> Text(text = "选择此文件夹", style = AppleTextStyles.buttonLabel)
        7 -> Text(text = "选择游戏目录")
        else -> Text(text = "打开设置")
    }
}

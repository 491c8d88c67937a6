/*
 * Supplies dialog button label content: caseId 0 gives a select-all toggle label, and any other
 * caseId gives a save label whose colour turns secondary when allSelected is false.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class DialogButtonContent(private val allSelected: Boolean, private val colors: ThemeColors, private val caseId: Int) {
    val content: @Composable RowScope.() -> Unit = {
        when (this@DialogButtonContent.caseId) {
            0 -> Text(if (allSelected) "取消全选" else "全选未导入", color = colors.accent)
            else -> Text("保存", color = if (allSelected) colors.accent else colors.secondary)
        }
    }
}

/*
 * Builds a row-scoped composable slot that shows a fixed label in the theme's danger color.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

fun CancelButtonLambda(
    theme: ThemeColors,
): @Composable RowScope.() -> Unit = {
    Text(text = "取消", color = theme.danger)
}

/*
 * Fills in Compose accessibility semantics for a receiver. Kind 0 builds a game's description from
 * its title (a null title becomes empty) plus one of two phrases chosen by selected. Any other
 * kind uses the payload string as the label.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import com.norralix.yukihub.model.Game

private class GameSemanticsSetter(
    private val kind: Int,
    private val payload: Any,
    private val selected: Boolean,
) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> {
                val msg = payload as Game
                (receiver as SemanticsPropertyReceiver).apply {
                    contentDescription =
                        (msg.title ?: "") + "，" + (if (selected) "已选中" else "点击选择")
                }
            }
            else -> {
                val label = payload as String
                (receiver as SemanticsPropertyReceiver).apply {
                    contentDescription = label
                    // For labels, selected works as an enabled flag: an unselected label node is
                    // reported as disabled.
                    if (!selected) this.disabled()
                }
            }
        }
    }
}

/*
 * Sets accessibility semantics for a game item from its title, using an empty string when the
 * title is null. kind 0 gives the bare title. kind 2 adds a "查看" prefix. kind 1 and every other
 * value add a "切换到" prefix and mark the node as a button.
 */
package app.ui

import com.norralix.yukihub.model.Game
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as i_2
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

class GameSemanticsDescriber(
    val game: Game,
    val kind: Int,
) : Function1<i_2, Unit> {
    override fun invoke(p1: i_2) {
        val title = game.title
        when (kind) {
            0 -> p1.contentDescription = title?.toString() ?: ""
            1 -> {
                p1.contentDescription = "切换到 " + (title?.toString() ?: "")
                p1.role = Role.Button
            }

            2 -> {
                p1.contentDescription = "查看 " + (title?.toString() ?: "")
            }

            else -> {
                p1.contentDescription = "切换到 " + (title?.toString() ?: "")
                p1.role = Role.Button
            }
        }
    }
}

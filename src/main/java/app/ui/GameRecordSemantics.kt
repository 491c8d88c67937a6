/*
 * Semantics block that sets the content description for viewing a game's play records; it joins
 * the game title (empty text when the title is null) with label, and every kind value produces the
 * same text.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.norralix.yukihub.model.Game

class GameRecordSemantics(
    val game: Game,
    val label: String,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val semantics = p1 as SemanticsPropertyReceiver
        when (kind) {
            0 -> {
                val title = game.title
                semantics.contentDescription = "查看${title ?: ""}游玩记录，$label"
            }
            else -> {
                val title = game.title
                semantics.contentDescription = "查看${title ?: ""}游玩记录，$label"
            }
        }
        return Unit
    }
}

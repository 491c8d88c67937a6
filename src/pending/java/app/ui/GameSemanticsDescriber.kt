package app.ui

import com.norralix.yukihub.model.Game
import i2.i_2
import i2.s_2

class GameSemanticsDescriber(
    val game: Game,
    val kind: Int,
) : Function1<i_2, Unit> {
    /**
     * A null title becomes an empty string. Kind 2 never calls g, and kind 1 behaves like the
     * default branch.
     */
    override fun invoke(p1: i_2) {
        val title = game.title
        when (kind) {
            0 -> s_2.e(p1, title?.toString() ?: "")
            1 -> {
                s_2.e(p1, "切换到 " + (title?.toString() ?: ""))
                s_2.g(p1, 0)
            }

            2 -> {
                s_2.e(p1, "查看 " + (title?.toString() ?: ""))
            }

            else -> {
                s_2.e(p1, "切换到 " + (title?.toString() ?: ""))
                s_2.g(p1, 0)
            }
        }
    }
}

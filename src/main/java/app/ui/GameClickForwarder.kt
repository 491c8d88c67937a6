/*
 * Adapts an untyped one-argument callback to a Game click handler: the argument is cast to Game
 * and passed to `$onGameClick` the same way for every variant, and Unit is returned.
 */
package app.ui

import com.norralix.yukihub.model.Game

internal class `GameClickForwarder`(
    private val variant: Int,
    private val `$onGameClick`: (Game) -> Unit,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val game = value as Game
        when (variant) {
            0 -> {
                `$onGameClick`.invoke(game)
            }

            else -> {
                `$onGameClick`.invoke(game)
            }
        }
        return Unit
    }
}

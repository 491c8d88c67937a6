/*
 * Carries the outcome of a repair: the game, if any, a success flag and a message.
 */
package app.game.files

import com.norralix.yukihub.model.Game

data class RepairResult(
	val game: Game?,
	val repaired: Boolean,
	val message: String
)
{
	override fun toString(): String
	{
		return "Result(game=$game, repaired=$repaired, message=$message)"
	}
}

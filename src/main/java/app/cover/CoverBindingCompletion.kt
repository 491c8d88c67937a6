/*
 * Immutable cover task event telling whether binding a game's cover in a given mode succeeded.
 */
package app.cover

data class CoverBindingCompletion(
    val gameId: Long,
    val mode: String,
    val success: Boolean
) : CoverTaskEvent

/*
 * Immutable record of a focus gallery moving between a current and target game, with progress and
 * sequence counters.
 */
package app.ui

data class FocusGallerySnapshot(
    val currentGameIndex: Int,
    val targetGameIndex: Int,
    val direction: MoveDirection,
    val progress: Float,
    val cards: List<Any>,
    val focusedGameId: Long?,
    val isSettling: Boolean,
    val commitSequence: Long,
    val manualInteractionSequence: Long
)

/*
 * Tracks a looping carousel of games as a current index, a pending target, a direction and a 0–1
 * progress, and turns them into a FocusGallerySnapshot of four animated cards. A move runs
 * startMove, then setProgress or updateProgress, then finishMove, which lands only once progress
 * reaches 1. commit lands directly on any index. On each landing, targetIndex becomes the new
 * index and completedMoves goes up by one. snapshot reads both lateinit fields, so direction and
 * games must be set before it is called.
 */
package app.ui

import com.norralix.yukihub.model.Game

class CarouselState {
    var index = 0
    var targetIndex = 0
    lateinit var direction: Direction
    var progress = 0f
    var moving = false
    var completedMoves = 0L
    var elapsed = 0L
    lateinit var games: List<Game>

    fun snapshot(count: Int): FocusGallerySnapshot {
        // Wraps index into range, so index -1 with count 5 gives 4.
        val safeIndex = if (count <= 0) 0 else Math.floorMod(index, count)
        val cards: List<FocusCard> = when {
            count <= 0 -> emptyList()
            // With one item, all four cards point at slot 0 and keep their slots.
            count == 1 -> listOf(
                FocusCard(0L, Position.LEFT, Position.LEFT, FocusRole.OPPOSITE_SIDE),
                FocusCard(0L, Position.CENTER, Position.CENTER, FocusRole.SIDE_TO_CENTER),
                FocusCard(0L, Position.RIGHT, Position.RIGHT, FocusRole.OPPOSITE_SIDE),
                FocusCard(0L, Position.ENTERING, Position.ENTERING, FocusRole.ENTERING)
            )
            else -> {
                val safeIdx = Math.floorMod(safeIndex, count)
                val leftIw = previousWrappedIndex(safeIdx, count)
                val rightIw = nextWrappedIndex(safeIdx, count)
                
                // For NEXT with count 5 and index 4, the slots are left 3, center 4, right 0 and
                // entering 1, and every card slides one slot left.
                when (direction) {
                    Direction.NEXT -> {
                        val nextNextIw = nextWrappedIndex(
                            nextWrappedIndex(safeIdx, count), count
                        )
                        listOf(
                            FocusCard(leftIw.toLong(), Position.LEFT, Position.LEFT, FocusRole.EXITING),
                            FocusCard(safeIdx.toLong(), Position.CENTER, Position.LEFT, FocusRole.CENTER_TO_SIDE),
                            FocusCard(rightIw.toLong(), Position.RIGHT, Position.CENTER, FocusRole.SIDE_TO_CENTER),
                            FocusCard(nextNextIw.toLong(), Position.ENTERING, Position.RIGHT, FocusRole.ENTERING)
                        )
                    }
                    Direction.PREVIOUS -> {
                        // PREVIOUS mirrors NEXT with every card sliding one slot right, and the
                        // entering card sits two before the center, so index 0 with count 5 gives
                        // 3.
                        val prevPrevIw = previousWrappedIndex(
                            previousWrappedIndex(safeIdx, count), count
                        )
                        listOf(
                            FocusCard(leftIw.toLong(), Position.LEFT, Position.CENTER, FocusRole.SIDE_TO_CENTER),
                            FocusCard(safeIdx.toLong(), Position.CENTER, Position.RIGHT, FocusRole.CENTER_TO_SIDE),
                            FocusCard(rightIw.toLong(), Position.RIGHT, Position.RIGHT, FocusRole.EXITING),
                            FocusCard(prevPrevIw.toLong(), Position.ENTERING, Position.LEFT, FocusRole.ENTERING)
                        )
                    }
                }
            }
        }

        // Until mapped here, a card's gameId holds its slot index into the games list.
        val cardsWithModelIds = if (games.isEmpty()) {
            cards
        } else {
            cards.map { card ->
                val modelIndex = Math.floorMod(card.gameId.toInt(), games.size)
                val realGame = games[modelIndex]
                FocusCard(realGame.id, card.sourceSlot, card.targetSlot, card.role)
            }
        }

        // This uses the raw index, so an out-of-range index gives null even though
        // currentGameIndex is wrapped.
        val activeGameId = games.getOrNull(index)?.id
        return FocusGallerySnapshot(
            currentGameIndex = safeIndex,
            targetGameIndex = targetIndex,
            direction = direction,
            progress = progress,
            cards = cardsWithModelIds,
            focusedGameId = activeGameId,
            isSettling = moving,
            commitSequence = completedMoves,
            manualInteractionSequence = elapsed
        )
    }

    fun startMove(count: Int, dir: Direction) {
        // A new move is refused while progress is above zero, so a move cannot restart
        // mid-animation.
        if (count <= 0 || !(progress <= 0f)) return
        direction = dir
        targetIndex = if (count <= 1) {
            0
        } else {
            when (dir) {
                Direction.NEXT -> {
                    Math.floorMod(index + 1, count)
                }
                Direction.PREVIOUS -> {
                    Math.floorMod(index - 1, count)
                }
            }
        }
        moving = true
    }

    @JvmName("setProgressClamped")
    fun setProgress(v: Float) {
        progress = v.coerceIn(0f, 1f)
        // Any positive progress marks a move as running, even without startMove.
        if (progress > 0f) moving = true
    }

    fun finishMove(count: Int) {
        // Landing needs a running move with progress at 1, so a drag that stops partway leaves
        // index unchanged.
        if (count <= 0 || !moving || !(progress >= 1f)) return
        index = targetIndex
        progress = 0f
        moving = false
        completedMoves++
    }

    /** Sets progress like setProgress; the controller's name for it. */
    fun updateProgress(v: Float) = setProgress(v)

    /** Lands on [index], whatever the pending target was. */
    fun commit(index: Int) {
        // index is stored unwrapped; snapshot and currentTarget wrap it, but focusedGameId reads
        // it raw.
        this.index = index
        targetIndex = index
        progress = 0f
        moving = false
        completedMoves++
    }

    /** The page the gallery shows or is moving to, wrapped into range. */
    fun currentTarget(count: Int): Int = if (count <= 0) 0 else Math.floorMod(if (moving) targetIndex else index, count)

    /** Drag gestures begun on the carousel; a drag counts once, when it finds the state at rest. */
    var gestureCount = 0L
}

/**
 * floorMod keeps the result non-negative, so index 0 with count 5 gives 4.
 */
private fun previousWrappedIndex(index: Int, count: Int): Int = Math.floorMod(index - 1, count)

private fun nextWrappedIndex(index: Int, count: Int): Int = Math.floorMod(index + 1, count)

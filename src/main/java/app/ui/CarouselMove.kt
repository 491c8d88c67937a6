package app.ui

/** Which way the gallery track moves. */
enum class Direction { NEXT, PREVIOUS }

typealias MoveDirection = Direction

/** Where a card sits in a move: the three visible places and the one it enters from. */
enum class Position { LEFT, CENTER, RIGHT, ENTERING }

/** What a card does during a move. */
enum class EaseDirection { OPPOSITE_SIDE, SIDE_TO_CENTER, CENTER_TO_SIDE, ENTERING, EXITING }

typealias FocusRole = EaseDirection

/** A move of [stepCount] pages one way, ending on [targetIndex]. */
data class CarouselMove(val direction: Direction, val stepCount: Int, val targetIndex: Int)

/** The shorter way from [from] to [to] around [count] pages; null when there is nothing to move. */
fun carouselMove(from: Int, to: Int, count: Int): CarouselMove? {
    if (count <= 1 || Math.floorMod(from, count) == Math.floorMod(to, count)) return null
    val forward = Math.floorMod(to - from, count)
    val backward = count - forward
    return if (forward <= backward) CarouselMove(Direction.NEXT, forward, Math.floorMod(to, count)) else CarouselMove(Direction.PREVIOUS, backward, Math.floorMod(to, count))
}

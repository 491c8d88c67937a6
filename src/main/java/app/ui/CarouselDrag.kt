package app.ui

// The names the first-commit drag handler (CardAnimationLambda kind 0) gives to the carousel's
// controller and state.

/** The drag distance of one page, in dp. */
data class CarouselLayout(val swipeDistance: Float)

internal val CarouselController.swipeState: CarouselState get() = state

/** Reports the page the carousel shows or moves to. */
internal fun CarouselController.notifyChanged() = selectionChanged()

var CarouselState.isTransitioning: Boolean
    get() = moving
    set(value) { moving = value }

var CarouselState.currentIndex: Int
    get() = index
    set(value) { index = value }

fun CarouselState.beginTransition(count: Int, direction: Direction) = startMove(count, direction)

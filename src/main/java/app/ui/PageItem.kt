package app.ui

// The gallery pages as PageSelectAction and the page animations (ValueAnimationLambda) read them.

/** A page of the gallery: value is its place on the track, which a page animation snaps to. */
class PageItem(val value: Float)

/** The tapped page: its index (any int; wrapped by the page count) and the card slot it sits in. */
class PageInfo(@JvmField val index: Int, @JvmField val slot: ImmersiveSlot)

/** Gives the page at a wrapped index. */
fun interface PageProvider {
    fun itemAt(index: Int): PageItem
}

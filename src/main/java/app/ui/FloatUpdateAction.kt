/*
 * The direction is read from stateRef only when the action is invoked, so reassigning it after
 * construction changes which way the fling goes, and the start value passed is always 0.
 */
package app.ui

import kotlin.jvm.internal.Ref

/** 以 stateRef 当前持有的方向和几何中的槽位距离调用一次 fling。 */
internal class FloatUpdateAction(
    val owner: CarouselController,
    val stateRef: Ref.ObjectRef<*>,
    val animState: FocusGalleryGeometry,
    val duration: Int,
) : () -> Unit {
    override fun invoke() {
        val id = stateRef.element as Direction
        val distance = animState.slotDistanceDp
        owner.fling(0f, id, distance, duration)
    }
}

/*
 * Defers a carousel fling to a given page; the offset and layout refs are read when the action
 * runs, so it uses their latest values.
 */
package app.ui

import kotlin.jvm.internal.Ref

internal class ImmersiveBackdropAction(
    private val controller: CarouselController,
    private val offset: Ref.FloatRef,
    private val layoutRef: Ref.ObjectRef<LayoutState>,
    private val metrics: CarouselMetrics,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        controller.fling(
            offset.element,
            layoutRef.element,
            metrics.pageSize,
            page
        )
    }
}

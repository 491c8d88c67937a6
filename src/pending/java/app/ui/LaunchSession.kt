/*
 * Runs a scroll animation alongside a call to n.x_2.d. The scroll animation is launched as its own
 * coroutine in the given scope. n.x_2.d receives screenRef and a w.z_2 built from four action
 * objects that share selected, resource and config. When that call returns or throws, the finally
 * block calls g6.j_2.b(resource) and then waits for the scroll job.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSession(
    val screenRef: v1.z_2,
    val resource: g6.c_2,
    val viewModel: ListScope,
    val navigator: SlotCarousel,
    val size: Float,
    val listState: t.d_2,
    val holder: r0.u0_2,
    val selected: kotlin.jvm.internal.s_2<*>,
    val items: List<*>,
    val config: w1.b_2,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The job is launched before the try block, so the finally block always has a job to join.
        val scrollJob = scope.launch(
            block = ScrollAnimationSuspend(resource, viewModel, navigator, size, listState, holder, null),
        )
        try {
            val screenRef = screenRef
            val selected = selected
            val items = items
            val config = config
            n.x_2.d(
                screenRef,
                w.z_2(
                    null,
                    StopFlingAction(selected, resource, config, size),
                    Task(4, selected, resource),
                    DispatchLambda2(selected, items, config, resource, 0),
                    FavoritesLambda(selected, config, resource, 1),
                ),
            )
        } finally {
            g6.j_2.b(resource)
            // Because of the join, invoke does not return until the scroll coroutine has also
            // finished.
            scrollJob.join()
        }
    }
}

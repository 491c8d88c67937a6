/*
 * A coroutine scope tied to one view and content flow that borrows the coroutine context of the
 * scope passed in. collect wraps each event in a ViewEventLambda and runs it through a
 * LauncherTask inside coroutineScope.
 */
package app.callbacks

import android.view.View
import app.content.ContentFlow
import app.context.CoroutineContextRef
import app.events.ViewEvent
import app.launcher.tasks.LauncherTask
import app.search.CoroutineScope
import app.search.CoroutineUtils
import app.search.NoBranchMatchedException
import app.ui.lambda.ViewEventLambda
import java.util.concurrent.atomic.AtomicReference

class ViewFlowCollector(val view: View, val contentFlow: ContentFlow, val context: CoroutineScope) : CoroutineScope {
    /**
     * Starts empty and is shared by every LauncherTask this collector starts.
     */
    val pending = AtomicReference(null)

    override val coroutineContext: CoroutineContextRef
        get() = context.coroutineContext

    suspend fun collect(value: ViewEvent) {
        val lambda = ViewEventLambda(4, value, this)
        val task = CoroutineTaskLambda(this, null, 0)
        CoroutineUtils.coroutineScope(LauncherTask(lambda, pending, task, null))
        throw NoBranchMatchedException()
    }
}

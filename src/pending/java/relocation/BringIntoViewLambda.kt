/*
 * Wraps a relocation node, requester, action and optional bounds into a suspend function object
 * that a coroutine scope can invoke.
 */
package relocation

import actions.ActionRef
import app.callbacks.CoroutineTaskLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.lambda.SwitchLambda
import app.layout2.ItemRef
import app.task.SuspendTask

public class BringIntoViewLambda(
    public val relocationScope: RelocationNode,
    public val requester: ItemRef,
    public val block: ActionRef,
    public val bounds: SwitchLambda?
) : suspend (CoroutineScope) -> Job {
    public override suspend fun invoke(scope: CoroutineScope): Job {
        // 二つの処理を並行して起動し、後者の Job を返す
        scope.launch(block = SuspendTask(relocationScope, requester, block))
        // The first launch's Job is dropped, so callers can only await or cancel this second one.
        return scope.launch(
            block = CoroutineTaskLambda(relocationScope, bounds, null, 5)
        )
    }
}

/*
 * Attaches composable content to a container view, reusing the container's existing composition
 * host where it can. On the first call in the process it launches a task fed by a new channel and
 * adds a registration for that channel to the GlobalRegistry observers under the registry lock
 * before refreshing. It then finds or creates a ComposeContainer as the container's first child
 * and the WrappedComposition kept in that view's tag, sets the content and syncs the view's
 * coroutine context with the caller's.
 */
package app.callbacks

import android.view.ViewGroup
import app.channels.ChannelFactory
import app.collections.ListUtils
import app.composables.ComposableLambda
import app.composition.CompositionBridge
import app.composition.ShortcutShellCompanion
import app.layout.AppController
import app.search.CoroutineUtils
import app.snapshot.GlobalRegistry
import app.task.SuspendTask
import app.ui.lambda.RegistrationLambda
import com.obretec.app.R

object ComposeHost {
    val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun attachComposition(container: WindowInsets2, compositionContext: ShortcutShellCompanion, content: ComposableLambda): WrappedComposition {
        // Runs only on the first call
        if (RecordingFlag.active.compareAndSet(false, true)) {
            val channel = ChannelFactory.create(1, 6, null)
            CoroutineUtils.launch(CoroutineUtils.createScope(InsetsAnimationController.lazyCoroutineContext.value), SuspendTask(channel, null))
            val registration = RegistrationLambda(9, channel)
            synchronized(GlobalRegistry.lock) {
                GlobalRegistry.observers = ListUtils.plus(GlobalRegistry.observers, registration)
            }
            GlobalRegistry.refresh()
        }
        var composeView = if (container.getChildCount() > 0) {
            container.getChildAt(0) as? ComposeContainer
        } else {
            container.removeAllViews()
            null
        }
        if (composeView == null) {
            // Created with the caller's effect context, so the check further down has nothing to
            // change for a new view.
            composeView = ComposeContainer(container.getContext(), compositionContext.effectContext())
            container.addView(composeView.view, layoutParams)
        }
        val appController = AppController(composeView.root)
        val compositionBridge = CompositionBridge(compositionContext, appController)
        // Keeping the composition in the view tag lets a later call on the same container reuse it
        // and replace only its content.
        val componentTag = composeView.view.getTag(R.id.wrapped_composition_tag)
        var composition = if (componentTag is WrappedComposition) componentTag else null
        if (composition == null) {
            composition = WrappedComposition(composeView, compositionBridge)
            composeView.view.setTag(R.id.wrapped_composition_tag, composition)
        }
        composition.setContent(content)
        // The context is replaced only when it differs from the caller's effect context.
        if (composeView.getCoroutineContext() != compositionContext.effectContext()) {
            composeView.setCoroutineContext(compositionContext.effectContext())
        }
        return composition
    }
}

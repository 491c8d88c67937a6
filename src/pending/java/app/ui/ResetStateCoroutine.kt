package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * After the delay, pending and loading are cleared before onFinish runs. Then exactly one
 * controller action runs, chosen by useFirst.
 */
class ResetStateCoroutine(private val delayMillis: Int, private val onFinish: () -> Unit, private val useFirst: Boolean, private val controller: GameDialogState, private val pending: MutableState<Any?>, private val loading: MutableState<Boolean>) {
    suspend fun resetState() {
        // If the coroutine is cancelled during the delay, none of the resets or actions run.
        delay(delayMillis.toLong())
        val colors = LocalCardStyle
        pending.value = null
        loading.value = false
        onFinish()
        if (useFirst) {
            controller.firstAction()
        } else {
            controller.secondAction()
        }
    }
}

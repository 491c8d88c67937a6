/*
 * Waits delayMillis, then clears the pending value, turns loading off and calls onFinish. After
 * that it fires the dialog's confirm action if useFirst is true, or its dismiss action otherwise.
 * resetState suspends, so it must run in a coroutine, and cancelling it during the delay skips
 * every later step.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.ui.AppComponents.LocalCardStyle
import app.ui.KireiPrompt as GameDialogState
import kotlinx.coroutines.delay

// The game dialog's two actions: the first is its confirm button, the second its dismiss button.
private fun GameDialogState.firstAction() = onConfirm()
private fun GameDialogState.secondAction() = onDismiss()

class ResetStateCoroutine(private val delayMillis: Int, private val onFinish: () -> Unit, private val useFirst: Boolean, private val controller: GameDialogState, private val pending: MutableState<Any?>, private val loading: MutableState<Boolean>) {
    suspend fun resetState() {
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

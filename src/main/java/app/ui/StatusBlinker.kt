/*
 * Runs as a coroutine body: mode 0 waits 160 ms if the state is shown, mode 1 shows it for 2.2 s,
 * and any other mode shows it for 5 s then hides it. After any of these it calls the completion
 * callback.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Shows or hides [visible] on a timer chosen by [mode], then calls [onComplete]. */
class StatusBlinker(
    private val mode: Int,
    private val onComplete: () -> Unit,
    private val visible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    public override suspend operator fun invoke(scope: CoroutineScope) {
        when (this.mode) {
            0 -> {
                // When the state is already hidden, this returns without calling onComplete.
                if (!this.visible.value) return
                delay(160L)
            }
            1 -> {
                this.visible.value = true
                delay(2200L)
            }
            else -> {
                this.visible.value = true
                delay(5000L)
                this.visible.value = false
                delay(150L)
            }
        }
        this.onComplete()
    }
}

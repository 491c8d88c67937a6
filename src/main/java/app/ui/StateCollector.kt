/*
 * Supplies pointer-input handlers chosen by kind. kind 0 consumes every change during the Initial
 * pass and never returns, so gestures are swallowed before later passes see them. Any other kind
 * waits in the Main pass for the pointer to lift or cancel and returns that result.
 */
package app.ui

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

class StateCollector(
    val kind: Int,
) {
    /**
     * This is an extension on AwaitPointerEventScope, so it can only be called inside a
     * pointer-input block that provides that receiver.
     */
    suspend fun AwaitPointerEventScope.collect(
    ): Any? {
        when (kind) {
            // consumes every change of every pointer event until cancelled
            0 -> while (true) {
                awaitPointerEvent(PointerEventPass.Initial).changes.forEach { cleanup -> cleanup.consume() }
            }
            else -> return waitForUpOrCancellation(PointerEventPass.Main)
        }
    }
}

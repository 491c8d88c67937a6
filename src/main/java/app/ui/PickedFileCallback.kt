/*
 * A no-argument callback that reads valueState when invoked and passes its value on. When kind is
 * 0, the state must hold a File, which is sent as a file Uri. For any other kind, the state must
 * hold a TrendConfigDraft, which is sent unchanged.
 */
package app.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File
import app.ui.TrendConfigDraft as ChartConfig

internal class PickedFileCallback(
    private val callback: (Any) -> Unit,
    private val valueState: MutableState<*>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null or non-File value here makes the cast throw instead of calling the
                // callback.
                callback(Uri.fromFile(valueState.value as File))
                return
            }
            else -> {
                // A value of any type other than TrendConfigDraft makes this cast throw.
                val state = valueState.value as ChartConfig
                callback(state)
                return
            }
        }
    }
}

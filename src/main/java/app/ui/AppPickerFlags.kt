@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import androidx.compose.runtime.MutableState

/** Sets a sheet's open flag (DismissThenRunAction clears it before its picker starts). */
fun writePending(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

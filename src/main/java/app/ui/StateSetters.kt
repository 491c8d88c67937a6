package app.ui

import androidx.compose.runtime.MutableState

/** Writes a flag into a state the screens hold untyped. */
object StateSetters {
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}

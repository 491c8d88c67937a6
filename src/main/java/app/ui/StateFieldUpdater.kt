/*
 * Acts as a one-argument setter. caseIndex, fixed at construction, picks which PreferenceSnapshot
 * field the incoming value replaces, and the copy goes to delegate. Each call copies the snapshot
 * given at construction, not the one the delegate last received.
 */
package app.ui

import settings.PreferenceSnapshot

class StateFieldUpdater(
    private val delegate: (PreferenceSnapshot) -> Unit,
    private val state: PreferenceSnapshot,
    private val caseIndex: Int
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        // Indexes outside 0..10 fall through to note; a value of the wrong type throws
        // ClassCastException.
        when (caseIndex) {
            0 -> delegate(state.copy(title = value as String))
            1 -> delegate(state.copy(expanded = value as Boolean))
            2 -> delegate(state.copy(subtitle = value as String))
            3 -> delegate(state.copy(summary = value as String))
            // Truncates toward zero and then clamps to 15..240, so 12.7f gives 15, 99.9f gives 99
            // and 300f gives 240.
            4 -> delegate(
                state.copy(
                    textSize = (value as Float).toInt().coerceIn(15, 240)
                )
            )
            5 -> delegate(state.copy(offsetX = value as Float))
            6 -> delegate(state.copy(offsetY = value as Float))
            7 -> delegate(state.copy(pinned = value as Boolean))
            8 -> delegate(state.copy(hidden = value as Boolean))
            9 -> delegate(state.copy(enabled = value as Boolean))
            10 -> delegate(state.copy(selected = value as Boolean))
            else -> delegate(state.copy(note = value as String))
        }
    }
}

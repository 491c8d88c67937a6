/*
 * Turns vertical drags into picker index changes. The index is the one held in startIndex plus the
 * drag accumulated in dragTotal, and each new index is reported through onIndexChange.
 */
package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.roundToInt

// Drag handler for a wheel picker: one step per 8.dp of drag, rubber-banding up to 48.dp past either end.
internal fun PointerInputScope.wheelDragHandler(
    column: PickerColumn,
    dragTotal: MutableFloatState,
    startIndex: MutableIntState,
    overscroll: MutableFloatState,
    currentIndex: State<Int>,
    onIndexChange: State<(Int) -> Unit>,
): (PointerInputChange, Offset) -> Unit = { change, dragAmount ->
    change.consume()
    dragTotal.floatValue = dragAmount.y + dragTotal.floatValue
    val step = density * 8
    val rawIndex = (dragTotal.floatValue / step).roundToInt() + startIndex.intValue
    val index = rawIndex.coerceIn(column.options.indices)
    overscroll.floatValue = if (rawIndex == index) {
        // Within range the overscroll is zero. Past either end it grows by 35% of each drag delta,
        // clamped to ±48.dp.
        0f
    } else {
        (dragAmount.y * 0.35f + overscroll.floatValue).coerceIn(-(density * 48), density * 48)
    }
    if (index != currentIndex.value) {
        // This runs only when the clamped index differs from the current one, not on every move
        // event.
        onIndexChange.value(index)
    }
}

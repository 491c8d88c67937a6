package app.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// The three drag handlers share the same drag state, so it is held in refs they all receive.
private fun libraryDragGestures(
    carousel: CarouselController,
    config: DragConfig,
    index: Int,
    hapticFeedback: w2.b_2,
): suspend PointerInputScope.() -> Unit = {
    val direction = Ref.ObjectRef<FilterChange>()
    direction.element = FilterChange.ADVANCE
    val totalDrag = Ref.FloatRef()
    val lastFeedbackTime = Ref.LongRef()
    val dragOffset = Ref.FloatRef()
    detectDragGestures(
        onDragStart = DragStartHandler(carousel, dragOffset, direction, config, index),
        onDragEnd = DragEndHandler(carousel, direction, config, index),
        onDrag = DragHandler(hapticFeedback, lastFeedbackTime, dragOffset, totalDrag, direction, carousel, config, index),
    )
}

// A new request is shown at once; without one, the current request is hidden and cleared after the delay.
private fun LibraryRefresher(
    request: LibraryRefreshRequest?,
    delayMillis: Int,
    removeTargetPath: MutableState<LibraryRefreshRequest?>,
    isRemoveInProgress: MutableState<Boolean>,
    showRemoveConfirmDialog: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    if (request != null) {
        // The target is stored before the dialog opens, so the dialog never shows without one.
        removeTargetPath.value = request
        // Clears a flag left over from an earlier removal, so the new request starts as not in
        // progress.
        isRemoveInProgress.value = false
        showRemoveConfirmDialog.value = true
    } else if (removeTargetPath.value != null && !isRemoveInProgress.value) {
        // The dialog is hidden at once, but the target stays set for delayMillis before it is
        // cleared.
        showRemoveConfirmDialog.value = false
        // If the coroutine is cancelled during this wait, the target is never cleared.
        delay(delayMillis.toLong())
        removeTargetPath.value = null
    }
}

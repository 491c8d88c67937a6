package app.ui

import app.settings.GameSource
import app.settings.SortMode
import app.settings.SortStrategy

// Reports each field of the normalized next state that differs from the current one.
private fun StateChangeListener(
    current: SortState,
    onModeChanged: (SortMode) -> Unit,
    onManualGameIdsChanged: (List<*>) -> Unit,
    onStrategyChanged: (SortStrategy) -> Unit,
    onSourceChanged: (GameSource) -> Unit,
    onCountChanged: (Int) -> Unit,
): (SortState) -> Unit = { next ->
    val normalized = next.normalized()
    if (normalized.mode !== current.mode) {
        // Mode, strategy and source are compared by reference, the ID list and count by value;
        // callbacks get the normalized values.
        onModeChanged.invoke(normalized.mode)
    }
    if (normalized.manualGameIds != current.manualGameIds) {
        onManualGameIdsChanged.invoke(normalized.manualGameIds)
    }
    if (normalized.strategy !== current.strategy) {
        onStrategyChanged.invoke(normalized.strategy)
    }
    if (normalized.source !== current.source) {
        onSourceChanged.invoke(normalized.source)
    }
    if (normalized.count != current.count) {
        onCountChanged.invoke(normalized.count)
    }
}

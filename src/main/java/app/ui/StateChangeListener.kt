package app.ui

import app.dashboard.GameFilter as GameSource
import app.dashboard.SelectionMode as SortMode
import app.dashboard.FilterChange as SortStrategy
import app.ui.HomeContentSettings as SortState

// The home content settings normalized by their own rules (at most five ids, count 1..5).
private fun SortState.normalized(): SortState = withValidIds()

// Reports each field of the normalized next state that differs from the current one.
internal fun StateChangeListener(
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

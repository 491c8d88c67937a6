package app.ui

import app.dashboard.GameFilter
import app.dashboard.SelectionMode
import app.dashboard.FilterChange
import app.ui.HomeContentSettings

// The home content settings normalized by their own rules (at most five ids, count 1..5).
private fun HomeContentSettings.normalized(): HomeContentSettings = withValidIds()

// Reports each field of the normalized next state that differs from the current one.
internal fun StateChangeListener(
    current: HomeContentSettings,
    onModeChanged: (SelectionMode) -> Unit,
    onManualGameIdsChanged: (List<*>) -> Unit,
    onStrategyChanged: (FilterChange) -> Unit,
    onSourceChanged: (GameFilter) -> Unit,
    onCountChanged: (Int) -> Unit,
): (HomeContentSettings) -> Unit = { next ->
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

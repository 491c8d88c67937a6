/*
 * Applies one edit to a dashboard widget and writes the resulting layout back into the shared
 * Compose state. Each call reads the current layout, finds the widget by instance id, builds an
 * updated copy and assigns it, so observers of the state see the new value. A reorder passes its
 * result through normalizeLayout. A size change is sanitized first and, unless the layout is
 * auto-filled, repositioned with the edited widget given priority.
 */
package app.ui

import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.WidgetSize
import app.dashboard.WidgetLayouts.assignPositions
import app.dashboard.WidgetLayouts.getGridBounds
import app.dashboard.WidgetLayouts.fitLayout as normalizeLayout
import app.dashboard.WidgetLayouts.sanitizeLayout
import androidx.compose.runtime.MutableState as u0_2

// mode 0 moves the widget by the given offset, mode 1 sets its width, any other mode its height steps
class ThumbnailReorder(
    private val config: GameCategory,
    private val item: DashboardWidgetSpec,
    private val layoutState: u0_2<DashboardLayout>,
    private val mode: Int,
) : (Any?) -> Any {
    /**
     * The argument must be an Int in every mode or the cast throws; Unit is returned to fit the
     * untyped function type.
     */
    override fun invoke(amount: Any?): Any {
        when (mode) {
            0 -> {
                val amount = amount as Int
                val currentIndex = layoutState.value.widgets.indexOfFirst { it.instanceId == item.instanceId }
                val layout = layoutState.value
                val instanceId = item.instanceId
                // If the widget is missing, currentIndex is -1, but then fromIndex is also
                // negative and only normalization happens.
                val targetIndex = currentIndex + amount
                // Widgets can only be reordered while the layout is auto-filled
                layoutState.value = if (layout.autoFill) {
                    val reordered = layout.widgets.toMutableList()
                    val fromIndex = reordered.indexOfFirst { it.instanceId == instanceId }
                    if (fromIndex < 0) {
                        normalizeLayout(layout, config)
                    } else {
                        val moved = reordered.removeAt(fromIndex)
                        // The target is clamped after removal, so it runs from 0 to the shortened
                        // size: with 4 widgets, moving index 3 by +2 gives 5, clamped to 3, the
                        // end.
                        reordered.add(targetIndex.coerceIn(0, reordered.size), moved)
                        normalizeLayout(layout.copy(widgets = reordered), config)
                    }
                } else {
                    // Outside auto-fill the amount is ignored and the layout is only normalized.
                    normalizeLayout(layout, config)
                }
            }
            1 -> {
                val targetSize = amount as Int
                val instanceId = item.instanceId
                // Only the column count changes; rows are kept from the widget's current size.
                val updatedLayout = layoutState.value.copy(
                    widgets = layoutState.value.widgets.map { widget ->
                        if (widget.instanceId == instanceId) widget.copy(size = WidgetSize(targetSize, widget.size.rows)) else widget
                    },
                )
                val sanitized = sanitizeLayout(updatedLayout, config)
                // In a manual layout, positions are reassigned with the resized widget passed as
                // priorityId.
                layoutState.value = if (sanitized.autoFill) sanitized else assignPositions(sanitized, config, priorityId = instanceId)
            }
            else -> {
                val targetH = amount as Int
                val instanceId = item.instanceId
                val updatedLayout = layoutState.value.copy(
                    widgets = layoutState.value.widgets.map { widget ->
                        if (widget.instanceId == instanceId) {
                            // The requested height steps are clamped to the range getGridBounds
                            // returns for this widget type.
                            widget.copy(heightSteps = targetH.coerceIn(getGridBounds(widget.type)))
                        } else {
                            widget
                        }
                    },
                )
                val sanitized = sanitizeLayout(updatedLayout, config)
                layoutState.value = if (sanitized.autoFill) sanitized else assignPositions(sanitized, config, priorityId = instanceId)
            }
        }
        return Unit
    }
}

/*
 * Runs one of two untyped actions picked by kind, casting its fields at call time. Kind 0 clears
 * the busy flag, clears the view model error while the task center is open, settles the drawer to
 * its max offset, then sets done. Other kinds restyle one widget of the DashboardLayout held in
 * busyState, refit it for the category and clear doneState.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.dashboard.DashboardLayout
import app.dashboard.GameCategory
import app.dashboard.WidgetLayouts

class LayoutAction(
    val source: Any?,
    val cache: Any?,
    val controller: Any?,
    val busyState: MutableState<Any?>,
    val doneState: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val uiState = source as UiState
                val viewModel = cache as LibraryViewModel
                val drawer = controller as DrawerController
                busyState.value = false
                if (uiState.taskCenterOpen) viewModel.clearError()
                drawer.settleTo(drawer.maxOffset.floatValue)
                doneState.value = true
            }
            else -> {
                // Here busyState holds the layout itself, so these casts throw ClassCastException
                // if a caller passes other types.
                val category = source as GameCategory
                val instanceId = cache as String
                val styleKey = controller as String
                val layout = busyState.value as DashboardLayout
                // Only the widget with a matching instanceId changes; first() throws when its type
                // offers no styles.
                val updated = layout.widgets.map { widget ->
                    if (widget.instanceId == instanceId) {
                        // Fall back to the type's first style when the requested one isn't offered.
                        widget.copy(
                            styleKey = styleKey.takeIf { it in WidgetLayouts.getStyleNames(widget.type) }
                                ?: WidgetLayouts.getStyleNames(widget.type).first(),
                        )
                    } else {
                        widget
                    }
                }
                // The copy turns autoFill off before fitLayout runs, and the result replaces the
                // stored layout.
                busyState.value = WidgetLayouts.fitLayout(layout.copy(widgets = updated, autoFill = false), category)
                doneState.value = null
            }
        }
    }
}

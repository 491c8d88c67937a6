/*
 * Runs one of several single-argument callbacks, chosen by caseIndex. The four constructor values
 * and the call argument p0 are cast to the types that case expects. The same class serves many
 * call sites with different captured state. If caseIndex is paired with values of other types, the
 * call fails with a ClassCastException rather than at construction.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.ChartStyle
import app.dashboard.GameCategory
import app.dashboard.SelectionMode
import app.dashboard.SpotlightSource
import app.dashboard.SpotlightStrategy
import app.dashboard.WidgetType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class DispatchLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * p0 is the per-call value, and its type depends on caseIndex. For case 3 it is the tab the
     * user just selected.
     */
    override operator fun invoke(p0: Any?) {
        when (caseIndex) {
            3 -> {
                // Case 3 handles a tab selection. first is the tab that was current when this
                // instance was built, so the comparison is against that captured value and not a
                // live one.
                val previousTab = first as NavigationTarget
                val scope = second as CoroutineScope
                val openTarget = third as (NavigationTarget) -> Unit
                val listState = fourth as LazyListState
                val target = p0 as NavigationTarget
                // Selecting the current tab again scrolls its list back to the top
                if (target == previousTab) {
                    // animateScrollToItem suspends, so it runs in a coroutine on scope and the
                    // handler returns at once.
                    scope.launch { listState.animateScrollToItem(0) }
                } else {
                    openTarget(target)
                }
            }

        }
    }

}

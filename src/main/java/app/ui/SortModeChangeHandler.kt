/*
 * Reacts to a chosen sort mode string. "manual" opens an empty manual order draft, and any other
 * mode clears the draft, stores the mode under sort_mode in settings and calls startPolling.
 */
package app.ui

import androidx.compose.runtime.MutableState

internal class `SortModeChangeHandler`(
    private val `$customSortAllowed`: Boolean,
    private val `$viewModel`: LibraryViewModel,
    private val `$data`: MutableState<ManualOrderSelectionDraft?>,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val mode = value as String
        val flag = mode == "manual"
        if (flag) {
            // Manual ordering requires `$customSortAllowed`. Without it only a status message is
            // set, and both the draft and the saved mode are left as they were.
            if (!`$customSortAllowed`) {
                `$viewModel`.setStatusMessage("请清空搜索并切换到全部后再自定义排序")
            } else {
                `$data`.value =
                    `ManualOrderSelectionDraft`(
                        emptyList(),
                        emptyList(),
                    )
            }
        } else {
            `$data`.value = null
            `$viewModel`.coreFacade.settings.putString("sort_mode", mode)
            `$viewModel`.startPolling()
        }
        return Unit
    }
}

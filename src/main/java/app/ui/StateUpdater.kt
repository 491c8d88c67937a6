/*
 * Each instance is bound to one field by kind: 0 is strategy (FilterChange), 1 is source
 * (GameFilter), 2 is count (Int), and any other value is mode (SelectionMode). The argument must
 * be of that type or the cast throws.
 */
package app.ui

import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode

/** 按 kind 替换设置中的一个字段，校正 selectedIds 后交给 onResult。 */
class StateUpdater(val kind: Int, val baseState: HomeContentSettings, val onResult: (HomeContentSettings) -> Unit) :
    (Any?) -> Unit {
    /**
     * Every call copies from the baseState captured at construction, not from an earlier result,
     * so two changes in a row through separate instances both start from the same snapshot.
     */
    override fun invoke(p: Any?) {
        val id = p
        when (kind) {
            0 -> {
                onResult.invoke(
                    baseState.copy(
                        strategy = id as FilterChange
                    ).withValidIds()
                )
            }

            1 -> {
                onResult.invoke(
                    baseState.copy(
                        source = id as GameFilter
                    ).withValidIds()
                )
            }

            2 -> {
                onResult.invoke(
                    baseState.copy(
                        count = id as Int
                    ).withValidIds()
                )
            }

            else -> {
                onResult.invoke(
                    baseState.copy(
                        mode = id as SelectionMode
                    ).withValidIds()
                )
            }
        }
    }
}

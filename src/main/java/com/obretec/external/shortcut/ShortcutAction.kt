/*
 * A function object that carries one of two behaviors, fixed by which constructor built it and
 * recorded in kind. Kind 0 passes a ShortcutInfo to ShortcutShellUserService.buildScanBundle along
 * with the stored position and map. Kind 1 reorders the manual game list in HomeContentSettings
 * and passes the updated settings to a callback. The type invoke expects depends on kind, so
 * callers must pass the matching input or the casts throw.
 */
package com.obretec.external.shortcut

import android.content.pm.ShortcutInfo
import app.dashboard.SelectionMode
import app.ui.HomeContentSettings

class ShortcutAction : (Any?) -> Any? {

    @JvmField
    val kind: Int

    @JvmField
    val position: Int

    @JvmField
    val source: Any

    @JvmField
    val extra: Any

    internal constructor(position: Int, source: ShortcutShellUserService, extra: Map<*, *>) {
        this.kind = 0
        this.position = position
        this.source = source
        this.extra = extra
    }

    constructor(position: Int, source: HomeContentSettings, extra: (Any?) -> Any?) {
        this.kind = 1
        this.source = source
        this.position = position
        this.extra = extra
    }

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                ShortcutShellUserService.buildScanBundle(
                    position,
                    source as ShortcutShellUserService,
                    extra as Map<*, *>,
                    input as ShortcutInfo
                )
            }

            else -> {
                val settings = source as HomeContentSettings
                @Suppress("UNCHECKED_CAST")
                val callback = extra as (Any?) -> Any?
                val toIndex = input as Int
                val mode = SelectionMode.MANUAL
                val ids = settings.manualGameIds
                val destination = ArrayList<Long>()
                for (element in ids) {
                    // Ids of zero or below are dropped.
                    if (element > 0L) {
                        destination += element
                    }
                }
                // At most five distinct ids; the entry at position moves to the given index.
                var list: List<Long> = destination.distinct().take(5)
                // Example: ids [7, 3, 9], position 0, toIndex 2: removing 7 gives [3, 9], then
                // inserting at 2 gives [3, 9, 7]. Out-of-range indices leave the list unchanged.
                if (position in list.indices && toIndex in list.indices) {
                    val mutable = list.toMutableList()
                    mutable.add(toIndex, mutable.removeAt(position))
                    list = mutable
                }
                callback.invoke(
                    settings.copy(mode = mode, manualGameIds = list)
                        .withValidIds()
                )
                Unit
            }
        }
    }
}

package app.dashboard

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WidgetLayoutsTest {
    private fun positions(layout: DashboardLayout) = layout.widgets.map { it.instanceId to (it.column to it.row) }

    @Test
    fun repackFreezesTheFirstFitPlacementOfTheDefaultLayout() {
        // A widget takes its height steps plus one cell: the spotlight 35, the others 18.
        val compact = WidgetLayouts.repackLayout(WidgetLayouts.defaultLayout(GameCategory.COMPACT), GameCategory.COMPACT)
        assertFalse(compact.autoFill)
        assertEquals(
            listOf("default-game-compact" to (0 to 0), "default-overview-compact" to (0 to 35), "default-recent-compact" to (0 to 53)),
            positions(compact)
        )
        // On four columns the two small widgets fill the space beside the spotlight.
        val wide = WidgetLayouts.repackLayout(WidgetLayouts.defaultLayout(GameCategory.WIDE), GameCategory.WIDE)
        assertEquals(
            listOf("default-game-wide" to (0 to 0), "default-overview-wide" to (2 to 0), "default-recent-wide" to (2 to 18)),
            positions(wide)
        )
    }
}

/*
 * Lays out dashboard tiles absolutely on a column grid, where the column width comes from the
 * available width, and animates each tile's offset and size whenever its placement changes. The
 * container height is the lowest tile edge in rows times tileScale, so the box grows and shrinks
 * with the tiles. The expanded flag picks a spring when true and a 90 ms tween otherwise, for both
 * the container and every tile.
 */
package app.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import app.dashboard.DashboardPlacement
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory

@Composable
internal fun DashboardTileLayout(
    spacing: Dp,
    grid: GameCategory,
    tiles: List<DashboardPlacement>,
    tileScale: Dp,
    expanded: Boolean,
    tileContent: @Composable (DashboardWidgetSpec) -> Unit,
) {
    BoxWithConstraints {
        // Column width is what remains after the gaps between columns, split evenly: 400dp wide, 4
        // columns and 8dp spacing give (400 - 24) / 4 = 94dp.
        val columnWidth = (maxWidth - spacing * (grid.maxColumns - 1)) / grid.maxColumns
        // The row count is the furthest bottom edge of any tile, so a tile at row 2 with
        // heightSteps 3 reaches row 5; an empty list gives 0 and the box has zero height.
        val rows = tiles.maxOfOrNull { it.row + it.spec.heightSteps } ?: 0
        Box(
            Modifier.fillMaxWidth()
                .animateContentSize(animationSpec = if (expanded) spring(0.82f, 400f) else tween(90))
                .height(rows * tileScale),
        ) {
            // Each tile is placed absolutely on the column grid; its position and size animate.
            tiles.forEach { tile ->
                key(tile.spec.instanceId) {
                    val spec = tile.spec
                    // The animated values sit inside a key on instanceId, so when tiles reorder,
                    // each tile animates from its own previous position rather than from another
                    // tile's.
                    val animationSpec: FiniteAnimationSpec<Dp> = if (expanded) spring(0.82f, 400f) else tween(90)
                    // Column 2, with 94dp columns and 8dp spacing, starts at (94 + 8) * 2 = 204dp.
                    val x by animateDpAsState((columnWidth + spacing) * tile.column, animationSpec, label = "dashboardX")
                    val y by animateDpAsState(tile.row * tileScale, animationSpec, label = "dashboardY")
                    val span = spec.size.columns
                    // A tile that spans several columns also covers the gaps between them, so span
                    // 2 gives 8 + 94 * 2 = 196dp.
                    val width by animateDpAsState(
                        spacing * (span - 1) + columnWidth * span,
                        animationSpec,
                        label = "dashboardWidth",
                    )
                    val height by animateDpAsState(spec.heightSteps * tileScale, animationSpec, label = "dashboardHeight")
                    Box(Modifier.offset(x, y).size(width, height)) {
                        tileContent(spec)
                    }
                }
            }
        }
    }
}

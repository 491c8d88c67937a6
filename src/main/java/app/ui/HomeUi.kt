package app.ui

import haze.HazeState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.WidgetLayouts
import ui.apple.AppleTextStylesKt

/** Pieces of the widget home: the card surface, the widget grid and the edit-home menu. */
object HomeUi {
    /**
     * A translucent card in the palette's surface colour with a thin outline, over the haze source
     * named by backdrop (the glass look's blurred background).
     */
    @Composable
    fun GlassCard(
        colors: ThemeColors,
        backdrop: HazeState?,
        modifier: Modifier = Modifier,
        shape: Shape = RoundedCornerShape(22.dp),
        content: @Composable BoxScope.() -> Unit,
    ) {
        Box(
            modifier.clip(shape).background(colors.surface.copy(alpha = 0.86f), shape).border(0.7.dp, colors.outline, shape),
            content = content,
        )
    }

    /**
     * The widgets of the dashboard placed on the profile's column grid (2 on a phone, 4 wide).
     * One height step is 8dp, so a one-row widget (17 steps) is 136dp high.
     */
    @Composable
    fun DashboardGrid(
        dashboard: DashboardLayout,
        profile: GameCategory,
        modifier: Modifier = Modifier,
        content: @Composable (DashboardWidgetSpec) -> Unit,
    ) {
        val tiles = remember(dashboard, profile) { WidgetLayouts.getPlacements(dashboard, profile) }
        Box(modifier) {
            DashboardTileLayout(12.dp, profile, tiles, 8.dp, profile == GameCategory.WIDE, content)
        }
    }

    /**
     * The header's menu button; while visible, a card below it with the edit entry (title) and the
     * light/dark switch. Tapping the button or outside the card calls onDismiss.
     */
    @Composable
    fun EditHomePopup(
        visible: Boolean,
        colors: ThemeColors,
        backdrop: HazeState?,
        title: String,
        onDismiss: () -> Unit,
        onEdit: () -> Unit,
        onNavigate: () -> Unit,
        menuWidth: Float,
        menuHeight: Float,
        modifier: Modifier = Modifier,
    ) {
        Box(modifier) {
            Box(
                Modifier.align(Alignment.TopEnd).size(menuWidth.dp, menuHeight.dp).clip(RoundedCornerShape((menuHeight / 2f).dp)).background(colors.surfaceRaised)
                    .clickable(onClick = onDismiss).semantics { contentDescription = "首页菜单" },
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Rounded.MoreHoriz, contentDescription = null, tint = colors.text)
            }
            if (visible) {
                Popup(alignment = Alignment.TopEnd, onDismissRequest = onDismiss) {
                    GlassCard(colors, backdrop, Modifier.padding(top = (menuHeight + 4f).dp).width(150.dp), RoundedCornerShape(16.dp)) {
                        Column(Modifier.fillMaxWidth()) {
                            MenuRow(title, colors, onEdit)
                            MenuRow(if (colors.isDark) "浅色模式" else "深色模式", colors, onNavigate)
                        }
                    }
                }
            }
        }
    }

    /** Header sizes: a phone upright gets the tall title with room for the subtitle, a phone on its side a short one, a tablet the largest. */
    fun headerProfile(deviceType: DeviceType): HeaderProfile = when (deviceType) {
        DeviceType.PHONE_PORTRAIT -> HeaderProfile(28f, 64f, 40f, 16f, 12f)
        DeviceType.PHONE_LANDSCAPE -> HeaderProfile(22f, 32f, 36f, 16f, 8f)
        else -> HeaderProfile(32f, 68f, 44f, 24f, 16f)
    }

    @Composable
    private fun MenuRow(label: String, colors: ThemeColors, onClick: () -> Unit) {
        Text(
            label,
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            color = colors.text,
            style = AppleTextStylesKt.bodyStyle,
        )
    }
}

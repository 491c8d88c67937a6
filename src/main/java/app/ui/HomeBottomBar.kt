/*
 * Builds the floating, pill-shaped bottom navigation bar. tabLabel and tabIcon map each
 * SettingsTabId to its text and icon. HomeBottomBar takes its height from the window layout's bar
 * form and lays out one BarTab per enum entry. A tap calls viewModel.setScreen with that tab. Only
 * the settings tab receives the badge count, and a tab shows it as a dot, not a number.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import haze.HazeState

/** A tab's label and icon in the bar. */
internal fun tabLabel(tab: SettingsTabId): String = when (tab) {
    // The when is an expression over the enum, so it must be exhaustive. A new SettingsTabId entry
    // needs a label here and an icon in tabIcon, or the file does not compile.
    SettingsTabId.GAMES -> "游戏库"
    SettingsTabId.HOME -> "首页"
    SettingsTabId.SETTINGS -> "设置"
}

/**
 * Icons are drawn without a contentDescription in BarTab, so the label is the tab's only text.
 */
internal fun tabIcon(tab: SettingsTabId): ImageVector = when (tab) {
    SettingsTabId.GAMES -> Icons.Rounded.SportsEsports
    SettingsTabId.HOME -> Icons.Rounded.Home
    SettingsTabId.SETTINGS -> Icons.Rounded.Settings
}

/**
 * The floating bottom bar with the three tabs; tapping one switches the view model's tab. The
 * cover badge count sits on the settings tab (the covers' page lives there). Compact navigation
 * leaves the labels out.
 */
@Composable
fun HomeBottomBar(
    selectedTab: SettingsTabId,
    badgeCount: Int,
    palette: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    windowLayout: WindowLayout,
    compact: Boolean,
    modifier: Modifier,
) {
    // 64dp for the full form, 52dp for the short one. The corner radius is half of it, so the
    // bar's ends are fully round.
    val height = bottomBarHeight(windowLayout.bottomBar)
    // With a haze state the surface is 86% opaque, so what lies behind it shows through; without
    // one it is fully opaque.
    Surface(
        modifier = modifier.navigationBarsPadding().padding(bottom = 8.dp).height(height),
        shape = RoundedCornerShape(height / 2),
        color = palette.surfaceRaised.copy(alpha = if (hazeState != null) 0.86f else 1f),
        shadowElevation = 8.dp,
    ) {
        // Tabs sit 4dp apart with 10dp at each end and are centred vertically in the bar.
        Row(
            Modifier.padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // entries iterates in declaration order, so the tabs' left-to-right order follows the
            // enum.
            for (tab in SettingsTabId.entries) {
                // The arguments are positional: the badge count goes to the settings tab only, and
                // labels are hidden when compact. Each tab is 12dp shorter than the bar, so a 64dp
                // bar holds 52dp tabs with 6dp above and below.
                BarTab(
                    tab,
                    tab == selectedTab,
                    if (tab == SettingsTabId.SETTINGS) badgeCount else 0,
                    palette,
                    !compact,
                    height - 12.dp,
                    { viewModel.setScreen(tab) },
                    Modifier,
                )
            }
        }
    }
}

/** One tab: icon, label and badge; the selected tab sits on an accent pill. */
@Composable
internal fun BarTab(
    tab: SettingsTabId,
    selected: Boolean,
    badgeCount: Int,
    palette: ThemeColors,
    showLabel: Boolean,
    height: Dp,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The icon and the label share this tint, so both switch to the accent colour together.
    val tint = if (selected) palette.accent else palette.secondary
    // An unselected tab's surface is fully transparent, so only the bar shows under it; the
    // selected one gets a 14% accent pill. The minimum width of 72dp keeps tabs from shrinking
    // when their labels are hidden.
    Surface(
        onClick = onClick,
        modifier = modifier.height(height).widthIn(min = 72.dp),
        shape = RoundedCornerShape(height / 2),
        color = if (selected) palette.accent.copy(alpha = 0.14f) else palette.surfaceRaised.copy(alpha = 0f),
    ) {
        Column(
            Modifier.fillMaxHeight().padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box {
                Icon(tabIcon(tab), contentDescription = null, tint = tint, modifier = Modifier.size(22.dp))
                // Any positive count draws the same fixed 8dp dot at the icon's top-end corner, so
                // a count of 1 and a count of 40 look alike.
                if (badgeCount > 0) {
                    Box(
                        Modifier.align(Alignment.TopEnd).size(8.dp).background(palette.danger, CircleShape)
                    )
                }
            }
            // Compact navigation passes showLabel as false, which leaves only the icons.
            if (showLabel) {
                Text(
                    tabLabel(tab),
                    color = tint,
                    fontSize = 11.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                )
            }
        }
    }
}

package app.ui

import androidx.compose.runtime.MutableState
import app.dashboard.GameCategory

/** How much room the dashboard's text gets: the full scale, or a tighter one for a low window. */
enum class DisplayDensity { STANDARD, COMPACT_HEIGHT }

/**
 * The home header's sizes for a device type, in dp: the title's font size and box height, the
 * menu button's diameter, and the margins kept from the safe area's sides and top.
 */
data class HeaderProfile(val titleFontSize: Float, val titleHeight: Float, val menuSize: Float, val sideMargin: Float, val topMargin: Float)

/** Where the home header's title and menu button sit, in dp from the box origin. */
data class HeaderLayout(
    val titleRect: HomeRect,
    val menuRect: HomeRect,
    val titleFontSize: Float,
    val menuWidth: Float,
    val menuHeight: Float,
)

object HeaderLayoutCalc {
    /**
     * Inside the margins, the title takes the top-left corner and the width left of the menu;
     * the round menu button sits at the top-right corner, centred on the title's first line.
     */
    fun compute(content: HomeRect, profile: HeaderProfile): HeaderLayout {
        val menu = profile.menuSize
        val left = content.x + profile.sideMargin
        val top = content.y + profile.topMargin
        val width = (content.w - 2f * profile.sideMargin).coerceAtLeast(menu)
        val lineHeight = profile.titleFontSize * 1.3f
        val menuTop = top + ((lineHeight - menu) / 2f).coerceAtLeast(0f)
        val menuRect = HomeRect(left + width - menu, menuTop, menu, menu)
        val titleRect = HomeRect(left, top, (width - menu - 8f).coerceAtLeast(1f), profile.titleHeight)
        return HeaderLayout(titleRect, menuRect, profile.titleFontSize, menu, menu)
    }
}

/** The home menu's open state: kind 16 closes it (the scrim), 17 opens or closes it (the button). */
class StateToggleAction(private val state: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = if (kind == 16) false else !state.value
    }
}

/** The menu's edit entry: closes the menu, then opens the layout editor for the profile shown. */
class LayoutSelectAction(
    private val onSelect: (Any?) -> Any?,
    private val profile: GameCategory,
    private val menuState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        menuState.value = false
        onSelect(profile)
    }
}

/** The menu's second entry: closes the menu and switches to the other of light and dark. */
class NavigatorAction(
    private val actions: KireiActions,
    private val colors: ThemeColors,
    private val menuState: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        menuState.value = false
        actions.setDarkMode(!colors.isDark)
    }
}

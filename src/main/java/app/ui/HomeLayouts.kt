package app.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import app.dashboard.DisplayConfig
import app.dashboard.DisplayMode
import ui.DeviceLayout

// Layout pieces of the main layer (HomeBoxContent): the device type, its layout family, the
// window's frame and the bottom bar's height.

/** The device type is the screen form ScreenLayouts.classify gives. */
typealias DeviceType = DeviceLayout

/** The two layout families the screens are laid out for: a phone held upright, or wide. */
enum class WindowSizeClass {
    PHONE_PORTRAIT,
    WIDE,
}

/** A phone held upright keeps the portrait layout; a landscape phone and a tablet are wide. */
fun layoutFamily(deviceType: DeviceType): WindowSizeClass =
    if (deviceType == DeviceType.PHONE_PORTRAIT) WindowSizeClass.PHONE_PORTRAIT else WindowSizeClass.WIDE

/** The bottom bar's form: full on tall windows, short where the height is scarce. */
enum class BottomBarForm {
    FULL,
    SHORT,
}

/**
 * The window's frame: the side inset the content keeps (the larger side's safe inset, at least
 * 16dp, 24dp on windows 600dp wide or more) and the bottom bar's form.
 */
data class WindowLayout(val contentInset: Dp, val bottomBar: BottomBarForm)

/** The bar's height: 64dp in full, 52dp short. */
fun bottomBarHeight(form: BottomBarForm): Dp = if (form == BottomBarForm.SHORT) 52.dp else 64.dp

/** The device type for the usable size (the safe insets taken off). */
fun ScreenLayouts.resolveDeviceType(width: Dp, height: Dp, smallestWidthDp: Int, screenSize: Int): DeviceType =
    classify(width.value, height.value, smallestWidthDp, screenSize)

/**
 * The frame for the whole box and its safe insets; the bar is short when less than 480dp of
 * height is left between the insets.
 */
fun ScreenLayouts.computeWindowLayout(width: Dp, height: Dp, left: Dp, top: Dp, right: Dp, bottom: Dp): WindowLayout {
    val baseInset = if (width >= 600.dp) 24.dp else 16.dp
    val bar = if (height - top - bottom < 480.dp) BottomBarForm.SHORT else BottomBarForm.FULL
    return WindowLayout(max(baseInset, max(left, right)), bar)
}

/**
 * How far content keeps from the bottom for the floating bar: the bar's height and its margin,
 * 2% of the height held between 8dp and 16dp.
 */
fun ScreenLayouts.bottomOffset(height: Dp, barHeight: Dp): Dp =
    barHeight + max(8.dp, min(16.dp, height * 0.02f))

/** The home tab's presentation mode is the stored home style. */
val DisplayConfig.homeStyle: DisplayMode get() = landscapeHomeStyle

/**
 * No stored setting turns the compact bar on (no preference key holds it), so it stays off.
 */
val DisplayConfig.compactNavigation: Boolean get() = false

// The adaptive metrics' parts.

/** The screen's orientation as the adaptive metrics see it. */
enum class UiOrientation {
    PORTRAIT,
    LANDSCAPE,
}

/** The safe insets in dp. */
typealias SafeFrame = AdaptiveSafeFrame

/** A rectangle in dp. */
data class FrameRect(val leftDp: Float, val topDp: Float, val widthDp: Float, val heightDp: Float)

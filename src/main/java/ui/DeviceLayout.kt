package ui

/** 屏幕形态：手机竖屏、手机横屏或平板，由 ScreenLayouts.classify 给出。 */
enum class DeviceLayout {
    PHONE_PORTRAIT,
    PHONE_LANDSCAPE,
    TABLET,
}

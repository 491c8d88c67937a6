package app.ui

import android.content.res.Configuration
import ui.DeviceLayout

object ScreenLayouts {
    /**
     * 最短边至少 600dp 或屏幕尺寸等级为 LARGE 及以上算平板；其余按宽高分手机横竖屏。
     */
    fun classify(widthDp: Float, heightDp: Float, smallestWidthDp: Int, screenSize: Int): DeviceLayout = when {
        smallestWidthDp >= 600 || screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE -> DeviceLayout.TABLET
        widthDp > heightDp -> DeviceLayout.PHONE_LANDSCAPE
        else -> DeviceLayout.PHONE_PORTRAIT
    }
}

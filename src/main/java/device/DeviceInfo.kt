package device

import android.os.Build
import java.util.Locale

object DeviceInfo {
    /** 华为与荣耀设备（含 HarmonyOS），按厂商或品牌名判断。 */
    @JvmStatic
    fun isHuaweiFamily(): Boolean = listOf(Build.MANUFACTURER, Build.BRAND).any { name ->
        val lower = name.orEmpty().lowercase(Locale.ROOT)
        lower.contains("huawei") || lower.contains("honor")
    }
}

package device

import android.os.Build
import java.util.Locale

/** Facts about the device the launcher's permission hints depend on. */
object DeviceInfo {
    /** Huawei and Honor devices (EMUI, HarmonyOS), whose storage permission pages differ. */
    fun isHuaweiFamily(): Boolean {
        val names = listOf(Build.MANUFACTURER, Build.BRAND).map { it.orEmpty().lowercase(Locale.ROOT) }
        return names.any { it == "huawei" || it == "honor" }
    }
}

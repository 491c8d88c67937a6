/*
 * Turns a ResolveInfo into either a launch filter result or an AndroidAppEntry, chosen by kind.
 * Kind 0 yields true only for an enabled activity in an enabled application from another package;
 * any other kind builds an entry.
 */
package app.ui

import android.app.Application
import android.content.pm.ResolveInfo

class AppLabelMapper(
    val application: Application,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any {
        val resolved = item as ResolveInfo
        return when (kind) {
            0 -> {
                val info = resolved.activityInfo
                info != null &&
                    info.enabled &&
                    info.applicationInfo?.enabled == true &&
                    info.packageName != application.packageName
            }
            else -> {
                // Throws IllegalArgumentException when no activity is attached; a blank label
                // falls back to the package name.
                val info = requireNotNull(resolved.activityInfo)
                AndroidAppEntry(
                    packageName = info.packageName,
                    activityName = info.name,
                    label = resolved.loadLabel(application.packageManager).toString()
                        .trim()
                        .ifEmpty { info.packageName },
                )
            }
        }
    }
}

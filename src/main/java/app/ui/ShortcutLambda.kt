/*
 * kind selects between two unrelated behaviours, and the type of captured depends on it. For kinds
 * 0 and 1, captured is the page list, and p1 gets a "page N of M" content description built from
 * index. For any other kind, captured is a ShizukuShortcutClient, index is the user id and p1 is
 * the shell service. That branch scans the pinned shortcuts and returns them as a filtered,
 * deduplicated, sorted list of ExternalShortcutDescriptor.
 */
package app.ui

import android.os.Bundle
import com.obretec.external.shortcut.ExternalShortcutDescriptor
import com.obretec.external.shortcut.ShizukuShortcutClient
import com.obretec.external.shortcut.ShortcutShellService
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ShortcutLambda(
    val index: Int,
    val kind: Int,
    val captured: Any,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0, 1 -> {
                val pages = captured as List<*>
                val page = index
                val metadata = p1 as SemanticsPropertyReceiver
                // The page number is one-based, so index 0 with five pages gives "第1页，共5页".
                metadata.contentDescription = "第${page + 1}页，共${pages.size}页"
                Unit
            }
            else -> {
                val requestedUserId = index
                val client = captured as ShizukuShortcutClient
                val service = p1 as ShortcutShellService
                // Without read permission the branch throws IllegalStateException to the caller
                // instead of returning an empty list.
                if (!service.canReadPinnedShortcuts(requestedUserId)) {
                    throw IllegalStateException("当前系统没有授予 shell 读取桌面快捷方式的权限。")
                }
                val rows = buildList {
                    // Scan results that are not Bundles are skipped, and entries without a package
                    // name or shortcut id are dropped.
                    service.scan(requestedUserId).filterIsInstance<Bundle>().forEach { item: Bundle ->
                        val packageName = item.getString("package")?.trim().orEmpty()
                        val shortcutId = item.getString("shortcut_id").orEmpty()
                        if (packageName.isEmpty() || shortcutId.isEmpty()) return@forEach
                        // Missing fields fall back in turn. A blank app name becomes the package
                        // name, a blank title becomes the shortcut id, and a missing user_id
                        // becomes the requested user. An empty activity or launch target becomes
                        // null.
                        add(
                            ExternalShortcutDescriptor(
                                userId = item.getInt("user_id", requestedUserId),
                                packageName = packageName,
                                appName = item.getString("app_name")?.trim().orEmpty().ifBlank { packageName },
                                shortcutId = shortcutId,
                                title = item.getString("title")?.trim().orEmpty().ifBlank { shortcutId },
                                activityName = item.getString("activity")?.trim()?.takeIf(String::isNotEmpty),
                                pinned = item.getBoolean("pinned"),
                                dynamic = item.getBoolean("dynamic"),
                                directLaunchTarget = item
                                    .getString("direct_launch_target")
                                    ?.trim()
                                    ?.takeIf(String::isNotEmpty),
                            ),
                        )
                    }
                }.let { descriptors ->
                    val ownPackage = client.context.packageName
                    // Only pinned shortcuts from other apps are kept, and distinctBy keeps the
                    // first one seen. Sorting ignores case on title, then on app name, and finally
                    // compares user id.
                    descriptors
                        .asSequence()
                        .filter { descriptor -> descriptor.pinned }
                        .filter { descriptor -> descriptor.packageName != ownPackage }
                        .filter { descriptor -> descriptor.title.isNotBlank() }
                        // one entry per user, package and shortcut id
                        .distinctBy { descriptor ->
                            Triple(descriptor.userId, descriptor.packageName, descriptor.shortcutId)
                        }
                        .sortedWith(
                            compareBy<ExternalShortcutDescriptor> { descriptor -> descriptor.title.lowercase() }
                                .thenBy { descriptor -> descriptor.appName.lowercase() }
                                .thenBy { descriptor -> descriptor.userId },
                        )
                        .toList()
                }
                rows
            }
        }
    }
}

/*
 * Routes activity results back to the launcher, with setting choosing which result type to expect
 * and cast: a permission map, a picked folder, an install outcome, a picked file, or a picked
 * tree. Cases 3 and 4 form a two-step flow. Case 3 stores the file in activity.pendingUri and
 * opens the tree picker. Case 4 reads and clears it when a tree comes back. Granted URIs are
 * imported on the IO dispatcher in the view model's scope.
 */
package app.launcher

import android.Manifest
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import provider.DocumentQueries
import com.apps.LauncherActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class LauncherResultCallback<O>(
    val activity: LauncherActivity,
    val setting: Int
) : ActivityResultCallback<O> {
    override fun onActivityResult(output: O) {
        when (setting) {
            0 -> {
                // A missing key reads as null, so an absent answer counts as a denial and opens
                // the access dialog.
                val grants = (output as Map<*, *>)
                if (grants[Manifest.permission.WRITE_EXTERNAL_STORAGE] != true)
                    activity.showKrkrAccessDialog(null)
            }
            1 -> {
                val uri = (output as Uri?)
                // Import starts only after the persistable grant succeeds; a cancelled picker
                // returns null and does nothing.
                if (uri != null && activity.takePersistablePermission(uri))
                    activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                        importShortcutFromUri(activity.viewModel, uri)
                    }
            }
            2 -> {
                val result = (output as ActivityResult)
                val resultCode = result.resultCode
                // -1 is Activity.RESULT_OK, so any other code, a cancel included, counts as an
                // unfinished install.
                if (resultCode != -1) {
                    val isFinishing = activity.isFinishing
                    // The message is skipped while the activity is finishing or destroyed, when
                    // there is no live window to show it on.
                    if (!isFinishing) {
                        val isDestroyed = activity.isDestroyed
                        if (!isDestroyed)
                            activity.showMessage(
                                "安装未完成",
                                "系统安装器未完成覆盖安装；更新文件仍已校验，可稍后再次安装。"
                            )
                    }
                }
            }
            3 -> {
                val fileUri = (output as Uri?)
                if (fileUri != null) {
                    val name = DocumentQueries.queryString(
                        context = activity,
                        uri = fileUri,
                        column = OpenableColumns.DISPLAY_NAME
                    ).orEmpty().trim().lowercase(Locale.ROOT)
                    val isShortcut = name.endsWith(".xp3") ||
                        name.endsWith(".nsa") ||
                        name.endsWith(".ns2") ||
                        name.endsWith(".txt") ||
                        name == "index.html" ||
                        name.endsWith(".pfs") ||
                        name.endsWith(".iet")
                    if (!isShortcut) {
                        activity.showMessage(
                            "不支持的文件",
                            "请选择 XP3、ONS 脚本/归档、Drarilin index.html 或 Artemis 启动文件。"
                        )
                        return
                    }

                    // Reuses a persisted read grant whose tree already contains the file, so the
                    // user is not asked for the folder again.
                    val persistedTree = activity.contentResolver.persistedUriPermissions
                        .filter { it.isReadPermission }
                        .map { it.uri }
                        .firstOrNull { tree ->
                            LauncherActivity.isDocumentInTree(fileUri, tree)
                        }
                    if (persistedTree != null) {
                        activity.handleTreeGranted(fileUri, persistedTree)
                        return
                    }
                    // Case 4 pairs this with the tree the user picks, then clears it.
                    activity.pendingUri = fileUri
                    // Suggest the tree of the file's parent folder as the picker's starting point
                    activity.documentTreeLauncher.launch(
                        runCatching {
                            // Non-document URIs get no suggestion, and any exception while parsing
                            // also yields null.
                            if (!DocumentsContract.isDocumentUri(activity, fileUri)) {
                                null
                            } else {
                                val documentId = DocumentsContract.getDocumentId(fileUri)
                                // Example: ID "primary:Games/foo/data.xp3" gives volume "primary"
                                // and parent "Games/foo", so the tree is "primary:Games/foo"; a
                                // root file gives "primary:".
                                val volume = documentId.substringBefore(':', documentId)
                                val parentPath = documentId.substringAfter(':', "").substringBeforeLast('/', "")
                                DocumentsContract.buildTreeDocumentUri(
                                    fileUri.authority ?: "",
                                    "$volume:$parentPath"
                                )
                            }
                        }.getOrNull()
                    )
                }
            }
            4 -> {
                val treeUri = (output as Uri?)
                val file = activity.pendingUri
                // Cleared before the checks so a cancelled tree pick leaves no stale file for the
                // next result.
                activity.pendingUri = null
                if (treeUri != null && file != null && activity.takePersistablePermission(treeUri)) {
                    activity.handleTreeGranted(file, treeUri)
                }
            }
            else -> {
                val uri = (output as Uri?)
                val path = activity.pendingPath
                // Taken and cleared up front, whatever the outcome.
                activity.pendingPath = null
                if (uri != null) {
                    val granted = activity.takePersistablePermission(uri)
                    if (granted) {
                        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                            importShortcutFromUri(activity.viewModel, uri, path)
                        }
                        // The confirmation appears only when a non-blank path was pending;
                        // otherwise the import runs silently.
                        if (!path.isNullOrBlank())
                            activity.showMessage(
                                "权限已更新",
                                "目录授权已重新建立，游戏记录和封面不会删除。"
                            )
                    }
                }
            }
        }
    }
}

/*
 * Maps an integer actionId to one UI action, so a single function-reference class can stand in for
 * many callbacks. invoke switches on actionId and casts the inherited receiver to the type that
 * branch expects (LauncherActivity, LibraryViewModel or DrarilinActivity), then calls into it. A
 * receiver of another type throws ClassCastException at the cast. Branches change view-model
 * state, start coroutines on the receiver's own scope, or build and show a message, and every
 * branch here returns Unit.
 */
package app.action

import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.viewModelScope
import app.launcher.LauncherTask
import app.ui.AndroidAppPickerUi
import app.ui.LibraryViewModel_ShortcutSyncJob
import app.ui.LibraryViewModel
import com.apps.LauncherActivity
import com.norralix.yukihub.drarilin.DrarilinActivity
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A function reference whose behaviour is selected by actionId. The constructor takes receiver
 * before owner and flags last, as FunctionReferenceImpl does. Keep that mapping when adding
 * parameters.
 */
class ActionFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val actionId: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    /**
     * Branches that return nothing fall through to Unit. Ids 2 and 4 (pending) return their own
     * result, and 2 may return null.
     */
    override fun invoke(): Any? {
        // Any id with no branch below falls into else and is treated as a LibraryViewModel
        // receiver, including a negative id or one above 28.
        when (actionId) {
            // Ids 0-4, 6-8, 19-23 and 28 wait in src/pending/java/app/action/ActionFunction.library.kt.
            5 -> { val activity = receiver as DrarilinActivity; activity.finish() }
            // Ids 9 and 10 launch the same LauncherTask as the coroutine block on lifecycleScope
            // and differ only in its third argument (0 or 1); the coroutine is cancelled with the
            // activity's lifecycle.
            9 -> { val activity = receiver as LauncherActivity; activity.lifecycleScope.launch(block = LauncherTask(activity, null, 0)) }
            10 -> { val activity = receiver as LauncherActivity; activity.lifecycleScope.launch(block = LauncherTask(activity, null, 1)) }
            // Shows a fixed about title and a multi-line body through the activity's own
            // showMessage.
            11 -> { val activity = receiver as LauncherActivity; activity.showMessage("关于 ObreTec", "Rinne Mobile的分支版本 QwQ\n开源地址:\nhttps://github.com/example-author/ObreTec") }
            12 -> {
        val vm = receiver as LibraryViewModel
        // The picker state is replaced on the calling thread before the IO job is launched, so
        // observers see the new AndroidAppPickerUi (empty list, second argument true) before any
        // background work runs.
        vm.state.value = vm.state.value.copy(androidAppPicker = AndroidAppPickerUi(emptyList(), true, null))
        // viewModelScope ties the job to the view model, so clearing the view model cancels it.
        vm.viewModelScope.launch(Dispatchers.IO) { LibraryViewModel_ShortcutSyncJob(vm, 0) }
    }
            13 -> { val vm = receiver as LibraryViewModel; vm.checkShizuku() }
            // Without storage access, pendingAccessRequest is set first; API 30+ then shows the
            // access dialog, while older releases request the two legacy storage permissions. With
            // access, the emulator launches directly and the flag is not touched.
            14 -> { val activity = receiver as LauncherActivity; if (!activity.hasStorageAccess()) { activity.pendingAccessRequest = true; if (Build.VERSION.SDK_INT >= 30) { activity.showKrkrAccessDialog(null) } else { activity.storagePermissionLauncher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) } } else activity.launchKrkrEmulator() }
            15 -> {
        val activity = receiver as LauncherActivity
        val prefs = activity.applicationContext.getSharedPreferences("yukihub_prefs", android.content.Context.MODE_PRIVATE)
        // scan_root_uris holds one URI per line, and a missing key gives an empty list. Each line
        // is trimmed, blank lines are dropped and repeats are removed in first-seen order.
        // Example: lines "a", "", " b ", "a" become [a, b].
        val dirs = prefs.getString("scan_root_uris", "").orEmpty().lineSequence().map { it.trim() }.filter { it.isNotEmpty() }.distinct().toList()
        // Grants are matched by exact URI string; if two grants share a string, associateBy keeps
        // the later one.
        val permissions = activity.contentResolver.persistedUriPermissions.associateBy { it.uri.toString() }
        val summary = buildString {
            append("KRKR 原生文件访问：")
            append(if (activity.hasStorageAccess()) "正常" else "需要授权")
            append('\n')
            // With no directories the loop below adds nothing, so this sentence is the whole
            // directory section.
            if (dirs.isEmpty()) append("尚未添加扫描目录。")
            dirs.forEachIndexed { index, uri ->
                val permission = permissions[uri]
                // runCatching turns a parse or lookup failure into null. The checks below then
                // report that directory as needing re-authorisation instead of aborting the
                // summary.
                val document = runCatching { DocumentFile.fromTreeUri(activity, Uri.parse(uri)) }.getOrNull()
                // Directories are numbered from 1.
                append("目录 ${index + 1}：")
                // A directory counts as readable only with both a persisted read grant and a
                // DocumentFile that can read; write works the same way, so a read-only grant
                // prints readable / read-only.
                append(if (permission?.isReadPermission == true && document?.canRead() == true) "可读取" else "需要重新授权")
                append(if (permission?.isWritePermission == true && document?.canWrite() == true) " / 可写入" else " / 只读")
                append('\n')
            }
            append("\nSAF 负责扫描、封面与目录管理；KRKR 原生内核使用物理文件路径。\n")
            // The hint variant depends on whether the device runs API R (30) or later.
            append(LauncherActivity.getStoragePermissionHint(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R))
        }
        activity.showMessage("权限检查", summary)
    }

            // Ids 16, 17 and 18 all make the same call.
            16 -> { val vm = receiver as LibraryViewModel; vm.startPolling() }
            17 -> { val vm = receiver as LibraryViewModel; vm.startPolling() }
            18 -> { val vm = receiver as LibraryViewModel; vm.startPolling() }

            24 -> { val vm = receiver as LibraryViewModel; vm.clearError() }
            25 -> { val vm = receiver as LibraryViewModel; vm.clearError() }
            26 -> {
        val vm = receiver as LibraryViewModel
        // The paused flag is written with apply, which commits asynchronously, and the in-memory
        // queue is paused right after; id 27 resumes through resumeCoverQueue.
        vm.coreFacade.settings.prefs.edit().putBoolean("obretec_cover_queue_paused", true).apply()
        vm.downloadQueue.pause()
    }

            27 -> { val vm = receiver as LibraryViewModel; vm.resumeCoverQueue() }

            else -> {
        val vm = receiver as LibraryViewModel
        // Closes the app picker by clearing its state.
        vm.state.value = vm.state.value.copy(androidAppPicker = null)
    }

        }
        // Every branch ends here, so invoke returns Unit for each id handled in this file.
        return Unit
    }

}

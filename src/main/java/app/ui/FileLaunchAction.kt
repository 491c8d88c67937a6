package app.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File

/**
 * Click handler for a file-browser entry: a directory is opened in the browser,
 * a file is handed on as a Uri when the browser is in LAUNCH_FILE mode.
 */
internal class FileLaunchAction(private val directory: File, private val launchKind: BuiltinFileBrowserRequest, private val onOpenUri: (Uri) -> Unit, private val currentDir: MutableState<File?>) : () -> Unit {

    override fun invoke(): Unit {
        // Directories are checked first, so they always navigate and never reach onOpenUri,
        // whatever the mode.
        if (directory.isDirectory) {
            currentDir.value = resolveDirectory(directory)
        } else if (launchKind.mode === FileBrowserMode.LAUNCH_FILE) {
            // Files in any other mode are ignored.
            onOpenUri.invoke(Uri.fromFile(directory))
        }
    }
}

/** The folder the browser shows after a tap on [directory]: the same folder as an absolute path. */
internal fun resolveDirectory(directory: File): File = directory.absoluteFile

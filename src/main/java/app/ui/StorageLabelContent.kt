/*
 * Composable label for a storage directory option. Kind 0 shows the internal-storage text when the
 * current directory equals internalDir and the app-directory text otherwise, while other kinds
 * show the file's name. The label uses palette.text when file equals the candidate directory and
 * palette.secondary otherwise.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import java.io.File

class StorageLabelContent(
    val kind: Int,
    val internalDir: File,
    val file: File,
    val palette: ThemeColors,
    val currentDirState: MutableState<*>,
    val candidateDirState: MutableState<*>
) {
    @Composable
    operator fun invoke() {
        val label: String = if (kind == 0) {
            if (currentDirState.value == internalDir) "内部存储" else "应用目录"
        } else {
            file.name
        }
        val selected = file == candidateDirState.value
        Text(
            label, color = if (selected) palette.text else palette.secondary, maxLines = 1
        )
    }
}

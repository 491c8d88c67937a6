/*
 * Holds a file name, view model and granted tree Uri, and imports that file from the tree when
 * invoked.
 */
package ui

import android.net.Uri
import app.ui.LibraryViewModel
import app.ui.importGame
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** 启动文件所在目录授权后，按文件名从该目录树导入游戏。 */
class GameFolderGrantCoroutine(
    val fileName: String,
    val viewModel: LibraryViewModel,
    val treeUri: Uri,
    val continuation: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the import runs in whichever coroutine invokes this object.
     */
    override suspend fun invoke(scope: CoroutineScope) = importGame(fileName, viewModel, treeUri)
}

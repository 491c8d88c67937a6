package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderDelete
import androidx.compose.material.icons.rounded.OfflineBolt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The folder sheet's two actions; both close the sheet first. Kind 4 (重新授权) asks the navigator
 * to pick the same folder again; kind 5 (移除扫描目录) opens the removal confirmation.
 */
internal class ReauthorizeAction private constructor(
    private val navigator: Navigator?,
    private val folderPath: String,
    private val sheetState: MutableState<Boolean>,
    private val confirmState: MutableState<Boolean>?,
    private val kind: Int,
) : () -> Unit {
    constructor(navigator: Navigator, folderPath: String, sheetState: MutableState<Boolean>, kind: Int) :
        this(navigator, folderPath, sheetState, null, kind)

    constructor(folderPath: String, sheetState: MutableState<Boolean>, confirmState: MutableState<Boolean>, kind: Int) :
        this(null, folderPath, sheetState, confirmState, kind)

    override fun invoke() {
        sheetState.value = false
        when (kind) {
            4 -> navigator?.repairPermission(folderPath)
            else -> confirmState?.value = true
        }
    }
}

/** What the folder sheet asks of its host: re-grant access to a folder (the activity's repairPermission). */
fun interface Navigator {
    fun repairPermission(path: String)
}

// The folder sheet's icons.
internal val ZapCircleIcon: ImageVector get() = Icons.Rounded.OfflineBolt
internal val RemoveFileIcon: ImageVector get() = Icons.Rounded.FolderDelete

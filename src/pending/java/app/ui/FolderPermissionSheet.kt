package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun ColumnScope.FolderPermissionSheet(
    host: ThemeColors,
    folder: Navigator,
    folderPath: String,
    gameCount: Int,
    scanFolderState: MutableState<Boolean>,
    gameFolderState: MutableState<Boolean>,
) {
    // Rebuilt when the folder or its path changes, so the action never acts on a stale folder.
    SheetAction(
        icon = ZapCircleIcon,
        title = "重新授权",
        subtitle = "重新选择同一文件夹并更新访问权限",
        theme = host,
        onClick = remember(folder, folderPath) {
            ReauthorizeAction(folder, folderPath, scanFolderState, 4)
        },
    )
    // Keyed only on folderPath. The two state holders are captured from the first composition for
    // that path.
    SheetAction(
        icon = RemoveFileIcon,
        title = "移除扫描目录",
        subtitle = "同时从游戏库移出该目录下的 ${gameCount} 部游戏",
        theme = host,
        onClick = remember(folderPath) {
            ReauthorizeAction(folderPath, scanFolderState, gameFolderState, 5)
        },
        destructive = true,
    )
    // Cancel just closes the sheet by clearing scanFolderState.
    Button(
        onClick = remember { { scanFolderState.value = false } },
        modifier = Modifier.align(Alignment.CenterHorizontally),
    ) { Text("取消") }
}

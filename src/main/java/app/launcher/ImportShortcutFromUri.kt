/*
 * The steps run in order: scan and store, swap the scan roots, then reload.
 */
package app.launcher

import android.net.Uri
import app.ui.LibraryViewModel

/**
 * 导入选中的游戏目录：扫描该目录并写入游戏库，记为扫描目录，然后重新加载。
 * previousPath 是重新授权前的目录：新目录代替它成为扫描目录；旧记录和封面保留，不删除。
 */
fun importShortcutFromUri(viewModel: LibraryViewModel, uri: Uri, previousPath: String? = null) {
    val facade = viewModel.coreFacade
    facade.importScan(facade.scan(uri))
    // The old root is removed before the new one is added, so reauthorising the same path leaves
    // it listed.
    if (!previousPath.isNullOrBlank()) facade.settings.removeScanRoot(previousPath)
    facade.settings.addScanRoot(uri.toString())
    viewModel.reload()
}

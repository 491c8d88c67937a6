package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.ScreenRotation
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dashboard.OrientationMode
import app.match.CoverSource
import app.support.TypefaceAndPathUtils
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.viewModelScope
import com.apps.LauncherActivity
import kotlinx.coroutines.launch
import haze.HazeState

// The bodies of the settings sub-pages (SettingsDetailContent's AppComponents calls), one per page.

/** 游戏库: the order, the scan directories' summary and the file browser choice. */
@Composable
fun LibrarySettings(state: UiState, colors: ThemeColors, navigator: LibraryViewModel) {
    SettingsSection("排序", colors) { SettingsSectionContent(state, colors, navigator, 1)(this) }
    SettingsSection("扫描", colors) {
        SettingsSectionContent(state, colors, navigator, 0)(this)
        SettingsSectionContent(state, colors, navigator, 4)(this)
    }
}

/**
 * 扫描目录: the stored scan roots, and adding one through the activity's directory chooser. A
 * root opens the folder sheet: re-grant its access, or remove it (the main layer confirms; the
 * removal can be undone here).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanDirectorySettings(state: UiState, colors: ThemeColors, navigator: LibraryViewModel, actions: KireiActions) {
    val roots = state.settings?.scanRoots ?: emptyList()
    val enabled = state.settings?.scanEnabled ?: emptyList()
    val folder = remember { mutableStateOf("") }
    val sheetVisible = remember { mutableStateOf(false) }
    val removalAsked = remember { mutableStateOf(false) }
    // A removed folder can be put back, with its games, until another removal replaces the undo.
    val undo = state.undoScanRootRemoval
    if (undo != null) {
        LibraryComponents.RemovalNotice(undo.root, colors, { navigator.viewModelScope.launch { navigator.restoreScanRoot(undo) } }, Modifier.padding(bottom = 12.dp))
    }
    SettingsSection("${roots.size} 个目录", colors) {
        roots.forEachIndexed { index, root ->
            summaryItem(Icons.Rounded.Folder, root, if (enabled.getOrElse(index) { true }) "" else "已停用", colors) {
                folder.value = root
                sheetVisible.value = true
            }
        }
        summaryItem(Icons.Rounded.Add, "添加目录", "", colors, actions.chooseDirectory)
    }
    if (sheetVisible.value) {
        val key = TypefaceAndPathUtils.normalizeFilePath(folder.value)
        val count = state.games.count { TypefaceAndPathUtils.normalizeFilePath(it.rootUri).let { root -> root == key || root.startsWith("$key/") } }
        ModalBottomSheet(onDismissRequest = { sheetVisible.value = false }, containerColor = colors.surfaceRaised) {
            FolderPermissionSheet(colors, Navigator(actions.repairPermission), folder.value, count, sheetVisible, removalAsked)
        }
    }
    LaunchedEffect(removalAsked.value) {
        if (removalAsked.value) {
            removalAsked.value = false
            navigator.requestFolderRemoval(folder.value)
        }
    }
}

/** 封面与元数据: the default cover source, with the Bangumi token for the Bangumi sources. */
@Composable
fun CoverMetadataSettings(state: UiState, colors: ThemeColors, store: HazeState?, navigator: LibraryViewModel) {
    val source = CoverSource.fromKey(state.settings?.metadataSource)
    val tokenState = remember { mutableStateOf(false) }
    SettingsSection("封面来源", colors) {
        bangumiSettingsSection(source, colors, navigator, source == CoverSource.BANGUMI || source == CoverSource.BANGUMI_MIRROR, state, tokenState)
    }
    if (tokenState.value) {
        BangumiTokenDialog(colors, navigator, tokenState)
    }
}

/** KRKR 设置: launching the native engine, its version, compatibility and the startup dialog. */
@Composable
fun KrkrSettings(state: UiState, colors: ThemeColors, navigator: LibraryViewModel, actions: KireiActions) {
    SettingsSection("KRKR", colors) { SettingsSectionContent2(0, colors, state, navigator, actions)(this) }
}

/** 界面与辅助: dark mode, motion, transparency, contrast, orientation and the home style. */
@Composable
fun InterfaceSettings(state: UiState, colors: ThemeColors, navigator: LibraryViewModel) {
    SettingsSection("外观", colors) {
        // Until the settings are loaded the palette's own flag stands for the stored choice.
        ToggleRow("深色模式", state.settings?.launcherDark ?: colors.isDark, colors) { navigator.setDarkMode(it) }
        SettingsSectionContent(state, colors, navigator, 2)(this)
        val orientation = state.settings?.forcedOrientation ?: OrientationMode.AUTO
        ChoiceSheetRow(Icons.Rounded.ScreenRotation, "屏幕方向", orientation.label, orientation, colors, 11, navigator::setOrientationMode)
    }
    SettingsSection("首页", colors) { SettingsSectionContent(state, colors, navigator, 3)(this) }
}

/** 存储与权限 (LibraryPanels 7): the access the scan and KRKR need, and a re-grant row for each one missing. */
@Composable
fun StorageSettings(state: UiState, colors: ThemeColors, actions: KireiActions) {
    val context = LocalContext.current
    // Rechecked whenever the page shows, back from a grant too.
    LifecycleStartEffect(Unit) {
        (context as? LauncherActivity)?.refreshPermissionStatus()
        onStopOrDispose {}
    }
    SettingsSection("访问授权", colors) { LibraryPanels(colors, actions, state, context, 7)(this) }
}

/** 日志与诊断: the diagnostic log switch, exporting and copying the log. */
@Composable
fun DiagnosticsSettings(state: UiState, colors: ThemeColors, navigator: LibraryViewModel, actions: KireiActions) {
    SettingsSection("诊断", colors) { SettingsSectionContent2(1, colors, state, navigator, actions)(this) }
}

/** 关于: a manual update check, the project page and the about sheet (LibraryPanels 8). */
@Composable
fun AboutSettings(colors: ThemeColors, navigator: LibraryViewModel, actions: KireiActions) {
    val context = LocalContext.current
    SettingsSection("ObreTec", colors) { LibraryPanels(colors, navigator, context, actions, 8)(this) }
}

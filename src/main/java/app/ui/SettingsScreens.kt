@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import android.animation.ValueAnimator
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Build
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.dashboard.AnimationMode
import app.ui.AppComponents.LocalCardStyle
import app.update.CheckingUpdate
import app.update.DownloadingUpdate
import app.update.ReadyToInstall
import app.update.UpdateIdle
import haze.HazeState
import ui.apple.AppleTextStylesKt

/**
 * The settings tab: the root list or a sub-page (RootContent), back leading from a sub-page to its
 * parent (SettingsHost), and the update dialog over both. modifier places the pages (the main
 * layer keeps them clear of its bottom bar).
 */
@Composable
fun settingsNavigation(
    state: UiState,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    navigator: KireiActions,
    modifier: Modifier = Modifier,
) {
    val preferred = state.settings?.motionMode ?: AnimationMode.AUTO
    // Disabled system animators win over any preference; AUTO otherwise means full motion.
    val motion = when {
        !ValueAnimator.areAnimatorsEnabled() -> AnimationMode.REDUCED
        preferred != AnimationMode.AUTO -> preferred
        else -> AnimationMode.FULL
    }
    BackHandler(state.settingsPage != Page.ROOT) {
        viewModel.navigateBack(BackTarget.SETTINGS_PARENT)
    }
    CompositionLocalProvider(LocalCardStyle provides motion) {
        // A page deeper in the tree slides in from its side, under reduced motion it only fades
        // (PageTransitionSpec).
        val transition = remember(motion) { PageTransitionSpec(motion == AnimationMode.REDUCED) }
        AnimatedContent(
            targetState = state.settingsPage,
            modifier = modifier,
            transitionSpec = { transition(this) as ContentTransform },
            label = "settingsPage",
        ) { page ->
            // Only ROOT shows the list; every other page shows its detail pane.
            if (page == Page.ROOT) {
                HomeScreen(state, colors, viewModel)
            } else {
                PageScreen(page, state, colors, hazeState, viewModel, navigator)
            }
        }
    }
    UpdateDialog(state, colors, viewModel, navigator)
}

/** The root list: the title, then one row per settings section. */
@Composable
fun HomeScreen(scope: UiState, colors: ThemeColors, viewModel: LibraryViewModel) {
    Column(
        Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Text("设置", Modifier.padding(top = 16.dp), color = colors.text, style = AppleTextStylesKt.titleStyle)
        // The page last opened, by name, as SelectionHandler records it.
        val selected = remember { mutableStateOf<Any?>(null) }
        val onSelect = remember(viewModel) { SelectionHandler(viewModel, selected, 0) }
        SettingsSection("设置选项", colors) {
            SettingsOptions(scope, colors, viewModel, onSelect)
        }
        Spacer(Modifier.height(20.dp))
    }
}

/** The section rows; each hands its page to onSelect (HubSectionAction kinds 2 to 8). */
@Composable
fun SettingsOptions(state: UiState, colors: ThemeColors, vm: LibraryViewModel, onSelect: (Any?) -> Any?) {
    val rows = listOf<Triple<Int, ImageVector, String>>(
        Triple(2, Icons.Rounded.Folder, "游戏库"),
        Triple(3, Icons.Rounded.PlayArrow, "KRKR 设置"),
        Triple(4, Icons.Rounded.Palette, "界面与辅助"),
        Triple(5, Icons.Rounded.Image, "封面与元数据"),
        Triple(6, Icons.Rounded.Lock, "存储与权限"),
        Triple(7, Icons.Rounded.Build, "日志与诊断"),
        Triple(8, Icons.Rounded.Info, "关于"),
    )
    for ((kind, icon, title) in rows) {
        val action = remember(kind, onSelect) { HubSectionAction(kind, onSelect) }
        summaryItem(icon, title, "", colors) { action.invoke() }
    }
}

/** The title SettingsDetailContent gives each page. */
fun settingsPageTitle(page: Page): String = when (page) {
    Page.ROOT -> "设置"
    Page.LIBRARY_HUB -> "游戏库"
    Page.LIBRARY -> "扫描目录"
    Page.COVERS -> "封面与元数据"
    Page.KRKR -> "KRKR 设置"
    Page.INTERFACE -> "界面与辅助"
    Page.PERMISSIONS -> "存储与权限"
    Page.DIAGNOSTICS -> "日志与诊断"
    Page.ABOUT -> "关于"
}

/** A sub-page: the back button and title, then the page's body. */
@Composable
fun PageScreen(
    destination: Page,
    scope: UiState,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    navigator: KireiActions,
) {
    Column(
        Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
    ) {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = viewModel::navigateUpSettings) {
                Icon(Icons.AutoMirrored.Rounded.ArrowBack, "返回", tint = colors.accent)
            }
            Text(settingsPageTitle(destination), Modifier.padding(start = 14.dp), color = colors.text, style = AppleTextStylesKt.titleStyle)
        }
        when (destination) {
            Page.LIBRARY_HUB -> LibrarySettings(scope, colors, viewModel)
            Page.LIBRARY -> ScanDirectorySettings(scope, colors, viewModel, navigator)
            Page.COVERS -> CoverMetadataSettings(scope, colors, hazeState, viewModel)
            Page.KRKR -> KrkrSettings(scope, colors, viewModel, navigator)
            Page.INTERFACE -> InterfaceSettings(scope, colors, viewModel)
            Page.PERMISSIONS -> StorageSettings(scope, colors, navigator)
            Page.DIAGNOSTICS -> DiagnosticsSettings(scope, colors, viewModel, navigator)
            Page.ABOUT -> AboutSettings(colors, viewModel, navigator)
            Page.ROOT -> Unit
        }
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * The update dialog for every state but idle and a quiet check. Dismissing it maps to later,
 * cancel or discard by the state (DashboardTask 4); install hands the APK to the activity.
 */
@Composable
fun UpdateDialog(state: UiState, colors: ThemeColors, viewModel: LibraryViewModel, navigator: KireiActions) {
    val status = state.updateState
    if (status == UpdateIdle || (status is CheckingUpdate && !status.manual)) return
    val choice = when (status) {
        is DownloadingUpdate -> UpdateChoice.CANCEL_DOWNLOAD
        is ReadyToInstall -> UpdateChoice.DISCARD_READY
        else -> UpdateChoice.LATER
    }
    Dialog(onDismissRequest = {
        when (choice) {
            UpdateChoice.LATER -> viewModel.dismissUpdate()
            UpdateChoice.CANCEL_DOWNLOAD -> viewModel.cancelUpdateDownload()
            UpdateChoice.DISCARD_READY -> viewModel.discardUpdate()
        }
    }) {
        Column(Modifier.fillMaxWidth().background(colors.surface, RoundedCornerShape(24.dp))) {
            UpdateStatusContent(
                status,
                colors,
                viewModel::dismissUpdate,
                { if (status is ReadyToInstall) navigator.installUpdate(status.apkPath) },
                viewModel::startUpdateDownload,
                viewModel::cancelUpdateDownload,
                viewModel::dismissUpdate,
            )
        }
    }
}

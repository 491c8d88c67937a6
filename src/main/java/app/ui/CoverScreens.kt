package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.cover.CoverQueueCalc
import app.cover.CoverQueueUiState
import app.cover.CoverTaskUi
import app.cover.ManagerState
import app.cover.TaskButtonState
import app.cover.TaskStatus
import app.match.CoverSource
import app.layout.AppController
import app.network.HttpRequests
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Request
import ui.apple.AppleTextStylesKt

// The cover picker (LibraryPanels kind 13, its rows by ChoiceRowContent kind 0), the cover source choice
// (LibraryPanels kind 5), the Bangumi token dialog (ScreenLambda2 7, CoverTaskDispatcher 9) and
// the cover task centre (CoverScreenContent, SettingsContentLambda.coverQueueItems), written out
// where those lowered or merged bodies can't compile yet.

/**
 * The manual cover picker for the open search: keyword, source, results, and the default / later
 * / confirm row.
 */
@Composable
fun CoverPickerSheet(state: CoverSearchUi, colors: ThemeColors, viewModel: LibraryViewModel, modifier: Modifier = Modifier) {
    val searching = state.loading
    val applying = state.saving
    BoxWithConstraints(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // At 700dp and wider, the picker becomes a rounded, bordered card at 90% of the available
        // height. Narrower screens get an edge-to-edge sheet with square corners and no border.
        val wide = maxWidth >= 700.dp
        val shape = RoundedCornerShape(if (wide) 30.dp else 0.dp)
        Column(
            Modifier
                .fillMaxWidth()
                .widthIn(max = 960.dp)
                .then(if (wide) Modifier.fillMaxHeight(0.9f) else Modifier.fillMaxHeight(1f))
                .background(colors.surface, shape)
                .border(if (wide) 0.7.dp else 0.dp, colors.outline, shape)
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = if (wide) 26.dp else 18.dp, vertical = 16.dp)
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = viewModel::dismissCoverSearch) { Icon(Icons.Rounded.Close, "稍后处理", tint = colors.text) }
                Column(Modifier.padding(start = 14.dp).weight(1f)) {
                    Text("选择封面", color = colors.text, style = AppleTextStylesKt.headlineSmallStyle)
                    Text(state.game?.title ?: "", color = colors.secondary, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            OutlinedTextField(
                state.keyword,
                viewModel::updateCoverKeyword,
                Modifier.fillMaxWidth().padding(top = 14.dp),
                label = { CoverKeywordLabel() },
                trailingIcon = { CoverSearchAction(viewModel, state) },
                singleLine = true,
                shape = RoundedCornerShape(16.dp)
            )
            CoverSourceSelector("封面来源", state.source, colors, viewModel::retryCoverSearch)
            if (state.attemptedKeywords.isNotEmpty()) {
                Text(
                    "已尝试：" + state.attemptedKeywords.joinToString(" · "),
                    Modifier.padding(horizontal = 4.dp, vertical = 6.dp),
                    color = colors.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppleTextStylesKt.bodySmallStyle
                )
            }
            state.error?.let { error ->
                Text(
                    error,
                    Modifier.fillMaxWidth().background(colors.danger.copy(alpha = 0.1f), RoundedCornerShape(14.dp)).padding(12.dp),
                    color = colors.danger,
                    style = AppleTextStylesKt.bodySmallStyle
                )
            }
            // The searching state wins over an empty result list, so "no covers" is never shown
            // while a query is still running. Each of the three middle branches takes weight(1f),
            // which keeps the action row pinned to the bottom.
            if (searching) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = colors.accent)
                        Text("正在查询 " + coverSourceName(state.source) + "…", Modifier.padding(top = 12.dp), color = colors.secondary)
                    }
                }
            } else if (state.candidates.isEmpty()) {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("没有找到可用封面", color = colors.secondary)
                        TextButton(onClick = { viewModel.refreshCoverSearch() }) { CoverRetryLabel(colors) }
                    }
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxWidth().weight(1f).padding(top = 10.dp),
                    contentPadding = PaddingValues(bottom = 7.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    coverResultItems(state, colors, viewModel)
                }
            }
            Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                TextButton(onClick = viewModel::useDefaultCover, enabled = !applying) { DefaultCoverLabel(colors) }
                TextButton(onClick = viewModel::dismissCoverSearch, modifier = Modifier.weight(1f), enabled = !applying) {
                    CoverLaterLabel(colors)
                }
                // Confirm needs a chosen result and no search or apply in progress. The other two
                // buttons are only blocked while a cover is being applied.
                Button(
                    onClick = viewModel::confirmSelectedCover,
                    modifier = Modifier.weight(1.5f),
                    enabled = state.selectedKey != null && !searching && !applying,
                    shape = RoundedCornerShape(17.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colors.accent, contentColor = colors.onAccent)
                ) {
                    ConfirmCoverLabel(state, colors)
                }
            }
        }
    }
}

@Composable
fun CoverKeywordLabel() = Text("关键词")

@Composable
fun CoverSearchAction(viewModel: LibraryViewModel, state: CoverSearchUi) {
    IconButton(onClick = viewModel::refreshCoverSearch, enabled = !state.loading) { Icon(Icons.Rounded.Search, "搜索") }
}

@Composable
fun CoverRetryLabel(colors: ThemeColors) = Text("重新查询", color = colors.accent)

@Composable
fun DefaultCoverLabel(colors: ThemeColors) = Text("默认封面", color = colors.secondary)

@Composable
fun CoverLaterLabel(colors: ThemeColors) = Text("稍后处理", color = colors.secondary)

@Composable
fun ConfirmCoverLabel(state: CoverSearchUi, colors: ThemeColors) =
    Text(if (state.saving) "正在保存…" else "使用此封面", color = colors.onAccent, maxLines = 1)

fun coverSourceName(source: CoverSource): String = source.label

/** One chip per source; picking one searches again there. */
@Composable
fun CoverSourceSelector(label: String, source: CoverSource, colors: ThemeColors, onSelect: (CoverSource) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 10.dp)) {
        Text(label, Modifier.padding(horizontal = 4.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CoverSource.entries.forEach { option ->
                val selected = option == source
                Text(
                    option.label,
                    Modifier
                        .clip(CircleShape)
                        .background(if (selected) colors.accent.copy(alpha = 0.16f) else colors.surfaceRaised)
                        .border(0.7.dp, if (selected) colors.accent else colors.outline, CircleShape)
                        .selectable(selected = selected, role = Role.RadioButton, onClick = { onSelect(option) })
                        .semantics { contentDescription = option.semanticsValue }
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    color = if (selected) colors.accent else colors.text,
                    maxLines = 1
                )
            }
        }
    }
}

/** The candidate rows, drawn by ChoiceRowContent kind 0 and keyed by candidate key. */
fun LazyListScope.coverResultItems(state: CoverSearchUi, colors: ThemeColors, viewModel: LibraryViewModel) {
    val rows = ChoiceRowContent(state.candidates, state, colors, viewModel)
    items(state.candidates.size, key = { state.candidates[it].key }) { index -> rows(this, index) }
}

/**
 * A candidate's cover from its URL, through the preview download into cache/cover-previews, decoded
 * off the main thread; null until loaded or on failure.
 */
@Composable
fun rememberCoverBitmap(url: String): ImageBitmap? {
    val context = LocalContext.current
    val bitmap by produceState<ImageBitmap?>(null, url) {
        value = runCatching { downloadPreview(url, File(context.cacheDir, "cover-previews")) }.getOrNull()?.let { file ->
            withContext(Dispatchers.IO) {
                try { BitmapFactory.decodeFile(file.path)?.asImageBitmap() } finally { file.delete() }
            }
        }
    }
    return bitmap
}

/**
 * AppController's preview download (any kind but 10): the file, or null for an unsuccessful answer
 * or one over 8 MiB; a cancelled caller cancels the call.
 */
private suspend fun downloadPreview(url: String, directory: File): File? = suspendCancellableCoroutine { continuation ->
    val call = HttpRequests.client.newCall(Request.Builder().url(url).build())
    continuation.invokeOnCancellation { call.cancel() }
    call.enqueue(AppController(AtomicReference<File?>(), continuation, directory, 11))
}

fun coverSourceDescription(source: CoverSource): String = when (source) {
    CoverSource.VNDB -> "视觉小说数据库，默认来源"
    CoverSource.BANGUMI -> "Bangumi 官方接口，可使用 Token"
    CoverSource.BANGUMI_MIRROR -> "Bangumi 镜像接口，可使用 Token"
    CoverSource.YMGAL -> "月幕 Galgame 数据库"
    CoverSource.HIKARINAGI -> "Hikarinagi 数据库"
}

fun sourceDescription(source: CoverSource): String = coverSourceDescription(source)

/** The default-source radio list (LibraryPanels kind 5); picking a source closes the list. */
@Composable
fun CoverSourceOptions(current: CoverSource?, colors: ThemeColors, onSelect: (CoverSource) -> Unit, showSheet: MutableState<Boolean>) {
    val accent = colors.accent
    CoverSource.entries.forEach { source ->
        val selected = source == (current ?: CoverSource.VNDB)
        // VNDB always stays fully opaque. Other sources are dimmed to 0.58 unless they are the
        // selected one.
        val alpha = if (source != CoverSource.VNDB && !selected) 0.58f else 1f
        Row(
            Modifier
                .fillMaxWidth()
                .graphicsLayer { this.alpha = alpha }
                .background(if (selected) accent.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(16.dp))
                .selectable(
                    selected = selected,
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.RadioButton,
                    onClick = { onSelect(source); showSheet.value = false }
                )
                .semantics {
                    contentDescription = source.label
                    stateDescription = if (selected) "已选择" else "未选择"
                }
                .padding(horizontal = 24.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(source.label, color = if (selected) accent else colors.text, style = AppleTextStylesKt.titleSmallStyle)
                Text(coverSourceDescription(source), Modifier.padding(top = 3.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
            }
            if (selected) {
                Icon(Icons.Rounded.Check, "已选择", tint = colors.accent)
            }
        }
    }
}

/** The settings row of the default source; it opens the source list. */
@Composable
fun SettingsRow(label: String, source: CoverSource, colors: ThemeColors, onSelect: (CoverSource) -> Unit) {
    val showSheet = remember { mutableStateOf(false) }
    optionSetting(null, label, source.label, colors) { showSheet.value = true }
    if (showSheet.value) {
        Dialog(onDismissRequest = { showSheet.value = false }) {
            Column(Modifier.background(colors.surface, RoundedCornerShape(22.dp)).padding(vertical = 12.dp)) {
                CoverSourceOptions(source, colors, onSelect, showSheet)
            }
        }
    }
}

@Composable
fun optionSetting(icon: androidx.compose.ui.graphics.vector.ImageVector?, title: String, value: String, colors: ThemeColors, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) Icon(icon, null, Modifier.padding(end = 12.dp), tint = colors.accent)
        Text(title, Modifier.weight(1f), color = colors.text)
        Text(value, color = colors.secondary)
    }
}

/**
 * The Bangumi token editor (ScreenLambda2 7). Saving trims the token and stores it even when blank
 * (CoverTaskDispatcher 9), then refreshes the Bangumi login.
 */
@Composable
fun BangumiTokenDialog(colors: ThemeColors, viewModel: LibraryViewModel, dialogState: MutableState<Boolean>) {
    val token = remember { mutableStateOf(viewModel.metadataSearch.store.bangumiToken) }
    Dialog(onDismissRequest = { dialogState.value = false }) {
        Column(Modifier.background(colors.surface, RoundedCornerShape(24.dp)).padding(20.dp)) {
            Text("Bangumi Token", color = colors.text, style = AppleTextStylesKt.titleMediumStrongStyle)
            Text("用于 Bangumi 官方与镜像接口。", Modifier.padding(top = 4.dp, bottom = 12.dp), color = colors.secondary)
            OutlinedTextField(token.value, { token.value = it }, Modifier.fillMaxWidth(), singleLine = true, shape = RoundedCornerShape(14.dp))
            Row(Modifier.align(Alignment.End).padding(top = 12.dp)) {
                TextButton(onClick = { dialogState.value = false }) { Text("取消", color = colors.secondary) }
                TextButton(onClick = {
                    viewModel.appContainer.settings.putString("bangumi_token", token.value.trim())
                    viewModel.refreshBangumiLogin()
                    dialogState.value = false
                }) { Text("保存", color = colors.accent) }
            }
        }
    }
}

private val attentionStatuses = setOf(TaskStatus.NEEDS_REVIEW, TaskStatus.FAILED)
private val finishedStatuses = setOf(TaskStatus.COMPLETED, TaskStatus.CANCELLED)

/**
 * The cover task centre (CoverScreenContent kinds 0 and 1): a bordered card of the given width and
 * height with the queue's progress, pause or resume, and the tasks by section. [onClose] is for a
 * host that keeps its own open flag; it closes the view model's by default.
 */
@Composable
fun CoverTaskCenterSheet(
    queue: CoverQueueUiState,
    colors: ThemeColors,
    viewModel: LibraryViewModel,
    width: Dp = 420.dp,
    maxHeight: Dp = 560.dp,
    onClose: () -> Unit = viewModel::closeCoverTaskCenter
) {
    val summary = CoverQueueCalc.buildUiState(queue.tasks)
    Column(
        Modifier.widthIn(max = width).heightIn(max = maxHeight)
            .background(colors.surface, RoundedCornerShape(22.dp))
            .border(0.7.dp, colors.outline, RoundedCornerShape(22.dp))
            .padding(16.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("封面任务", color = colors.text, style = AppleTextStylesKt.titleMediumStrongStyle)
                Text("已完成 ${summary.completedCount} / ${summary.totalCount}，待处理 ${summary.pendingCount}", color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
            }
            if (queue.queueStatus == ManagerState.PAUSED) {
                TextButton(onClick = viewModel::resumeCoverQueue) { Text("继续", color = colors.accent) }
            } else {
                TextButton(onClick = viewModel::pauseCoverQueue) { Text("暂停", color = colors.accent) }
            }
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "关闭", tint = colors.text) }
        }
        LinearProgressIndicator(
            progress = { CoverQueueCalc.computeProgress(queue) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            color = colors.accent,
            trackColor = colors.surfaceRaised
        )
        // Each status set is tested on its own, and only sections holding a task are shown. The
        // section title is also the header item's key.
        val sections = listOf(
            "需要处理" to queue.tasks.filter { it.status in attentionStatuses },
            "正在处理" to queue.tasks.filter { it.status in LibraryViewModel.activeStatuses },
            "已完成" to queue.tasks.filter { it.status in finishedStatuses }
        ).filter { it.second.isNotEmpty() }
        LazyColumn(Modifier.fillMaxWidth()) {
            for ((title, tasks) in sections) {
                item(key = title) {
                    Text(title, Modifier.padding(top = 10.dp, bottom = 4.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
                }
                items(tasks, key = { it.gameId }) { task -> CoverTaskRow(task, colors, viewModel) }
            }
        }
    }
}

@Composable
private fun CoverTaskRow(task: CoverTaskUi, colors: ThemeColors, viewModel: LibraryViewModel) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(task.title, color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                coverSourceName(task.source) + " · " + taskStatusLabel(task.status) + (task.error?.let { " · $it" } ?: ""),
                color = if (task.status == TaskStatus.FAILED) colors.danger else colors.secondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppleTextStylesKt.bodySmallStyle
            )
        }
        when (task.status) {
            TaskStatus.NEEDS_REVIEW -> TextButton(onClick = { viewModel.openCoverReview(task.gameId) }) { Text("选择", color = colors.accent) }
            TaskStatus.FAILED, TaskStatus.CANCELLED -> TextButton(onClick = { viewModel.retryCoverTask(task.gameId) }) { Text("重试", color = colors.accent) }
            TaskStatus.QUEUED, TaskStatus.SEARCHING, TaskStatus.DOWNLOADING ->
                TextButton(onClick = { viewModel.cancelCoverTask(task.gameId) }) { Text("取消", color = colors.secondary) }
            TaskStatus.COMPLETED -> Icon(Icons.Rounded.Check, "已完成", tint = colors.success)
        }
    }
}

private fun taskStatusLabel(status: TaskStatus): String = when (status) {
    TaskStatus.QUEUED -> "排队中"
    TaskStatus.SEARCHING -> "正在搜索"
    TaskStatus.DOWNLOADING -> "正在下载"
    TaskStatus.NEEDS_REVIEW -> "待确认"
    TaskStatus.FAILED -> "失败"
    TaskStatus.COMPLETED -> "已完成"
    TaskStatus.CANCELLED -> "已取消"
}

/**
 * The count badge of the task button (compose/ComposeLambda kinds 4 and 5): the count as a padded
 * label, hidden at zero.
 */
@Composable
fun CoverTaskBadge(count: Int, colors: ThemeColors, modifier: Modifier = Modifier) {
    val badge = CoverTaskBadgePresentation(count > 0, count.toString(), count)
    if (!badge.visible) return
    Box(
        modifier.heightIn(min = badge.heightDp.dp).widthIn(min = badge.minWidthDp.dp).background(colors.danger, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            badge.label,
            Modifier.padding(horizontal = badge.horizontalPaddingDp.dp).semantics { contentDescription = "待处理 ${badge.accessibilityCount}" },
            color = Color.White,
            style = AppleTextStylesKt.bodySmallStyle
        )
    }
}

/**
 * The home's cover task button (CoverTaskButtonLayout, PanelComposable): the queue's progress as a
 * ring round the image icon, or a check once every task is done, with the count badge beside the
 * button in the outer box, so the badge takes no clicks. Hidden while the queue is empty.
 */
@Composable
fun CoverTaskButton(state: TaskButtonState, colors: ThemeColors, onOpen: () -> Unit, modifier: Modifier = Modifier) {
    if (!state.visible) return
    val layout = CoverTaskButtonLayout(
        badgeHasIndependentSemantics = true,
        badgeVisible = state.pendingCount > 0,
        badgeLabel = state.pendingCount.toString(),
        badgeAccessibilityCount = state.pendingCount
    )
    // A failure outranks completion: the danger tint wins even when the check shows.
    val tint = if (state.hasFailure) colors.danger else if (state.showCompletionCheck) colors.success else colors.text
    Box(modifier) {
        IconButton(
            onClick = onOpen,
            modifier = Modifier.size(layout.buttonSizeDp.dp).background(colors.surfaceRaised, CircleShape)
                .semantics { contentDescription = state.contentDescription }
        ) {
            CircularProgressIndicator(
                progress = { state.aggregateProgress },
                modifier = Modifier.fillMaxSize().padding(3.dp),
                color = if (state.hasFailure) colors.danger else colors.accent,
                trackColor = colors.outline
            )
            Icon(if (state.showCompletionCheck) Icons.Rounded.Check else Icons.Rounded.Image, null, Modifier.size(22.dp), tint = tint)
        }
        if (layout.badgeVisible) CoverTaskBadge(layout.badgeAccessibilityCount, colors, Modifier.align(Alignment.TopEnd))
    }
}

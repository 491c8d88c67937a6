/*
 * Draws the cover picker's pieces, the Bangumi token dialog, the default-source setting, and the
 * cover task centre with its home button and badge. Data comes down as CoverSearchUi,
 * CoverQueueUiState and TaskButtonState. User actions go back as LibraryViewModel calls, or
 * through the dispatcher and panel types, so these composables keep little state of their own
 * beyond a dialog's open flag or the token being typed. Candidate previews take a path of their
 * own: an OkHttp call saves the image to a file in the cache, and the file is decoded off the main
 * thread and then deleted. The task centre groups tasks by status into sections, and a row's
 * action depends on its task's status.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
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

// The cover picker's parts (its rows by ChoiceRowContent kind 0), the Bangumi token dialog (ScreenLambda2 7, CoverTaskDispatcher 9) and
// the cover task centre (CoverScreenContent, SettingsContentLambda.coverQueueItems), written out
// where those lowered or merged bodies can't compile yet.

@Composable
fun CoverKeywordLabel() = Text("关键词")

/**
 * Disabled while a search is loading, so a new search can't start over one still running.
 */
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

/**
 * While saving, the label changes to a progress text; it is kept to one line.
 */
@Composable
fun ConfirmCoverLabel(state: CoverSearchUi, colors: ThemeColors) =
    Text(if (state.saving) "正在保存…" else "使用此封面", color = colors.onAccent, maxLines = 1)

/**
 * The picker names a source by the source's own label.
 */
fun coverSourceName(source: CoverSource): String = source.label

/** One chip per source; picking one searches again there. */
@Composable
fun CoverSourceSelector(label: String, source: CoverSource, colors: ThemeColors, onSelect: (CoverSource) -> Unit) {
    // The chips scroll sideways in one row, so the row holds any number of sources.
    Column(Modifier.fillMaxWidth().padding(top = 10.dp)) {
        Text(label, Modifier.padding(horizontal = 4.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(top = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every source is shown in declaration order. The current one gets the accent tint,
            // background and border. A tap reports that chip's source through onSelect; for
            // accessibility each chip is a radio button described by the source's semanticsValue.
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
    // The row content is built once for this list and called with each index.
    val rows = ChoiceRowContent(state.candidates, state, colors, viewModel)
    // Rows are keyed by the candidates' keys, so a row keeps its state when results change order;
    // Compose requires these keys to be unique in the list.
    items(state.candidates.size, key = { state.candidates[it].key }) { index -> rows(this, index) }
}

/**
 * A candidate's cover from its URL, through the preview download into cache/cover-previews, decoded
 * off the main thread; null until loaded or on failure.
 */
@Composable
fun rememberCoverBitmap(url: String): ImageBitmap? {
    val context = LocalContext.current
    // Keyed on url: a new URL restarts the load, and leaving composition cancels it, which also
    // cancels the HTTP call.
    val bitmap by produceState<ImageBitmap?>(null, url) {
        // runCatching turns a failed download into null, so the slot simply stays empty.
        value = runCatching { downloadPreview(url, File(context.cacheDir, "cover-previews")) }.getOrNull()?.let { file ->
            withContext(Dispatchers.IO) {
                // The temporary file is deleted whether or not decoding succeeds, so previews
                // don't pile up in the cache; an unreadable image decodes to null.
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
    // Cancelling the waiting coroutine cancels the HTTP call as well.
    continuation.invokeOnCancellation { call.cancel() }
    // The call runs on OkHttp's threads. AppController kind 11 is its callback and is given the
    // continuation to resume, the target directory and an empty reference.
    call.enqueue(AppController(AtomicReference<File?>(), continuation, directory, 11))
}

/**
 * Covers every CoverSource, so a new source won't compile without a description.
 */
fun coverSourceDescription(source: CoverSource): String = when (source) {
    CoverSource.VNDB -> "视觉小说数据库，默认来源"
    CoverSource.BANGUMI -> "Bangumi 官方接口，可使用 Token"
    CoverSource.BANGUMI_MIRROR -> "Bangumi 镜像接口，可使用 Token"
    CoverSource.YMGAL -> "月幕 Galgame 数据库"
    CoverSource.HIKARINAGI -> "Hikarinagi 数据库"
}

/**
 * Another name for the same descriptions.
 */
fun sourceDescription(source: CoverSource): String = coverSourceDescription(source)

/** The settings row of the default source; it opens the source list. */
@Composable
fun SettingsRow(label: String, source: CoverSource, colors: ThemeColors, onSelect: (CoverSource) -> Unit) {
    // The source list's open flag belongs to this row alone: the row's click sets it and a dismiss
    // clears it.
    val showSheet = remember { mutableStateOf(false) }
    optionSetting(null, label, source.label, colors) { showSheet.value = true }
    if (showSheet.value) {
        Dialog(onDismissRequest = { showSheet.value = false }) {
            Column(Modifier.background(colors.surface, RoundedCornerShape(22.dp)).padding(vertical = 12.dp)) {
                // LibraryPanels builds the list content, which is called at once with null; it is
                // also handed onSelect and the open flag.
                LibraryPanels(source, colors, onSelect, showSheet)(null)
            }
        }
    }
}

@Composable
fun optionSetting(icon: androidx.compose.ui.graphics.vector.ImageVector?, title: String, value: String, colors: ThemeColors, onClick: () -> Unit) {
    // The title takes the spare width and pushes the value to the end. The icon is optional and
    // drawn in the accent colour.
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
    // Seeded from the stored token once, when the dialog first composes; typing changes only this
    // copy until saving.
    val token = remember { mutableStateOf(viewModel.metadataSearch.store.bangumiToken) }
    // Dismissing outside the dialog closes it and drops whatever was typed.
    Dialog(onDismissRequest = { dialogState.value = false }) {
        Column(Modifier.background(colors.surface, RoundedCornerShape(24.dp)).padding(20.dp)) {
            Text("Bangumi Token", color = colors.text, style = AppleTextStylesKt.titleMediumStrongStyle)
            Text("用于 Bangumi 官方与镜像接口。", Modifier.padding(top = 4.dp, bottom = 12.dp), color = colors.secondary)
            OutlinedTextField(token.value, { token.value = it }, Modifier.fillMaxWidth(), singleLine = true, shape = RoundedCornerShape(14.dp))
            Row(Modifier.align(Alignment.End).padding(top = 12.dp)) {
                TextButton(onClick = { dialogState.value = false }) { Text("取消", color = colors.secondary) }
                // The save goes through CoverTaskDispatcher kind 9, with the typed token and the
                // open flag.
                TextButton(onClick = { CoverTaskDispatcher(viewModel, token, dialogState, 9)() }) { Text("保存", color = colors.accent) }
            }
        }
    }
}

/**
 * Together with LibraryViewModel.activeStatuses, these sets decide the sections; failures and
 * tasks awaiting a choice need attention.
 */
private val attentionStatuses = setOf(TaskStatus.NEEDS_REVIEW, TaskStatus.FAILED)
/**
 * A cancelled task is listed with the finished ones under 已完成, where its row offers 重试.
 */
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
    // The counts are recomputed from the task list on every recomposition, not read from the queue
    // state.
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
            // Only a PAUSED queue offers 继续; any other queue status offers 暂停.
            if (queue.queueStatus == ManagerState.PAUSED) {
                TextButton(onClick = viewModel::resumeCoverQueue) { Text("继续", color = colors.accent) }
            } else {
                TextButton(onClick = viewModel::pauseCoverQueue) { Text("暂停", color = colors.accent) }
            }
            // The close button calls onClose, which is the view model's by default.
            IconButton(onClick = onClose) { Icon(Icons.Rounded.Close, "关闭", tint = colors.text) }
        }
        // The progress is passed as a lambda, so CoverQueueCalc.computeProgress is read when the
        // bar draws.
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
        // One lazy list holds every section: a header item, then that section's tasks.
        LazyColumn(Modifier.fillMaxWidth()) {
            for ((title, tasks) in sections) {
                item(key = title) {
                    Text(title, Modifier.padding(top = 10.dp, bottom = 4.dp), color = colors.secondary, style = AppleTextStylesKt.bodySmallStyle)
                }
                // Tasks are keyed by game id, which takes one task per game, so a row keeps its
                // place as statuses change. Header keys are strings and can't collide with these.
                items(tasks, key = { it.gameId }) { task -> CoverTaskRow(task, colors, viewModel) }
            }
        }
    }
}

@Composable
private fun CoverTaskRow(task: CoverTaskUi, colors: ThemeColors, viewModel: LibraryViewModel) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // A long title is cut to one line with an ellipsis.
            Text(task.title, color = colors.text, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Shows the source, the status and, if set, the error, joined by dots; a failed task's
            // line takes the danger colour.
            Text(
                coverSourceName(task.source) + " · " + taskStatusLabel(task.status) + (task.error?.let { " · $it" } ?: ""),
                color = if (task.status == TaskStatus.FAILED) colors.danger else colors.secondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppleTextStylesKt.bodySmallStyle
            )
        }
        // The when covers every status. A task awaiting a choice opens the review, a failed or
        // cancelled one can be retried, a queued or running one can be cancelled, and a completed
        // one only shows a check.
        when (task.status) {
            TaskStatus.NEEDS_REVIEW -> TextButton(onClick = { viewModel.openCoverReview(task.gameId) }) { Text("选择", color = colors.accent) }
            TaskStatus.FAILED, TaskStatus.CANCELLED -> TextButton(onClick = { viewModel.retryCoverTask(task.gameId) }) { Text("重试", color = colors.accent) }
            TaskStatus.QUEUED, TaskStatus.SEARCHING, TaskStatus.DOWNLOADING ->
                TextButton(onClick = { viewModel.cancelCoverTask(task.gameId) }) { Text("取消", color = colors.secondary) }
            TaskStatus.COMPLETED -> Icon(Icons.Rounded.Check, "已完成", tint = colors.success)
        }
    }
}

/**
 * Every status has its own label, and the when is exhaustive.
 */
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
    // Visible only for a positive count, and the count is also the label and the spoken number. A
    // count of 0 returns before anything is drawn.
    val badge = CoverTaskBadgePresentation(count > 0, count.toString(), count)
    if (!badge.visible) return
    // The minimum height and width come from the presentation, so the badge grows past them for a
    // longer label. It is drawn on the danger colour.
    Box(
        modifier.heightIn(min = badge.heightDp.dp).widthIn(min = badge.minWidthDp.dp).background(colors.danger, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The spoken description is 待处理 followed by the count.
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
    // Nothing is drawn while the state says the button is hidden.
    if (!state.visible) return
    // The badge shows only while tasks are pending, with the pending count as both its label and
    // its spoken number.
    val layout = CoverTaskButtonLayout(
        badgeHasIndependentSemantics = true,
        badgeVisible = state.pendingCount > 0,
        badgeLabel = state.pendingCount.toString(),
        badgeAccessibilityCount = state.pendingCount
    )
    // A failure outranks completion: the danger tint wins even when the check shows.
    val tint = if (state.hasFailure) colors.danger else if (state.showCompletionCheck) colors.success else colors.text
    // The badge is a sibling of the IconButton in this Box, aligned to its top end.
    Box(modifier) {
        IconButton(
            onClick = onOpen,
            modifier = Modifier.size(layout.buttonSizeDp.dp).background(colors.surfaceRaised, CircleShape)
                .semantics { contentDescription = state.contentDescription }
        ) {
            // The ring fills the button inside 3 dp and takes the danger colour when the state
            // reports a failure.
            CircularProgressIndicator(
                progress = { state.aggregateProgress },
                modifier = Modifier.fillMaxSize().padding(3.dp),
                color = if (state.hasFailure) colors.danger else colors.accent,
                trackColor = colors.outline
            )
            // The image icon becomes a check when the state asks for it, and takes the tint worked
            // out above.
            Icon(if (state.showCompletionCheck) Icons.Rounded.Check else Icons.Rounded.Image, null, Modifier.size(22.dp), tint = tint)
        }
        // The badge is given the count, not the label, and works out its own visibility from it.
        if (layout.badgeVisible) CoverTaskBadge(layout.badgeAccessibilityCount, colors, Modifier.align(Alignment.TopEnd))
    }
}

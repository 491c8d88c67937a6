@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dashboard.AnimationMode
import haze.HazeState

/**
 * The settings tab as the tab pager hands it down (HeaderContent): its motion mode, the padding
 * that keeps the pages clear of the bars, and the display scale and metrics. The pages take the
 * padding; settingsNavigation reads the motion mode from the settings itself.
 */
@Composable
fun settingsNavigation(
    state: UiState,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    navigator: KireiActions,
    motion: AnimationMode,
    contentPadding: PaddingValues,
    scale: Float,
    metrics: AdaptiveUiMetrics,
) {
    settingsNavigation(state, colors, hazeState, viewModel, navigator, Modifier.padding(contentPadding))
}

/** A cover preview by its request: the cover loader (loadBitmap); ContinuationWrapper resumes it. */
suspend fun loadCoverPreview(context: Context?, request: CoverImageRequest?): Bitmap? =
    if (context == null || request == null) null else loadBitmap(context, request)

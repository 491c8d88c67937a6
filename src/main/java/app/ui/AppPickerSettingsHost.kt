@file:JvmName("AppPickerContent")
@file:JvmMultifileClass

package app.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.dashboard.AnimationMode
import haze.HazeState
import ui.apple.AppleTextStylesKt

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

/** The settings root list inside the pager's padding (RootContent kind 0 on Page.ROOT). */
@Composable
fun HomeScreen(
    scope: UiState,
    colors: ThemeColors,
    viewModel: LibraryViewModel,
    motion: AnimationMode,
    contentPadding: PaddingValues,
    scale: Float,
    metrics: AdaptiveUiMetrics,
) {
    Box(Modifier.padding(contentPadding)) { HomeScreen(scope, colors, viewModel) }
}

/** A settings sub-page inside the pager's padding (RootContent, every page but the root). */
@Composable
fun PageScreen(
    destination: Page,
    scope: UiState,
    colors: ThemeColors,
    hazeState: HazeState?,
    viewModel: LibraryViewModel,
    navigator: KireiActions,
    motion: AnimationMode,
    contentPadding: PaddingValues,
    scale: Float,
    metrics: AdaptiveUiMetrics,
) {
    Box(Modifier.padding(contentPadding)) { PageScreen(destination, scope, colors, hazeState, viewModel, navigator) }
}

/** A cover preview by its request: the cover loader (loadBitmap); ContinuationWrapper resumes it. */
suspend fun loadCoverPreview(context: Context?, request: CoverImageRequest?): Bitmap? =
    if (context == null || request == null) null else loadBitmap(context, request)

/** The settings switch row under the facade's name (ButtonClickContent kind 0 redraws it). */
@Composable
@JvmName("ToggleRow")
fun settingsToggleRow(title: String, checked: Boolean, colors: ThemeColors, onChange: (Boolean) -> Unit) {
    ToggleRow(title, checked, colors, onChange)
}

/**
 * A settings title over its footnote (ButtonClickContent kind 1). A footnote that may scroll
 * sideways keeps to one line, so a long path stays readable by scrolling.
 */
@Composable
@JvmName("TitledText")
fun settingsTitledText(title: String, footnote: String, colors: ThemeColors, allowHorizontalScroll: Boolean) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        Text(title, color = colors.text, style = AppleTextStylesKt.bodyStyle)
        val footnoteModifier = if (allowHorizontalScroll) Modifier.horizontalScroll(rememberScrollState()) else Modifier
        Text(
            footnote,
            footnoteModifier.padding(top = 2.dp),
            color = colors.secondary,
            maxLines = if (allowHorizontalScroll) 1 else Int.MAX_VALUE,
            style = AppleTextStylesKt.bodySmallStyle,
        )
    }
}

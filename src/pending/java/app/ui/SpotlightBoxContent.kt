/*
 * Renders the home screen body inside a BoxWithConstraints, picking between an immersive gallery
 * and a recent-games layout. invoke converts the box size and padding to pixels and derives an
 * orientation from the area left after padding. It combines that orientation with the display mode
 * into one of four ComponentsLayout values. Immersive layouts get the games sorted by latest
 * activity, remembered view-model setters and a pixel safe-area rectangle, all passed to
 * ImmersiveHomeContent. Other layouts forward the constructor values to showRecentGames. invoke
 * must run inside composition because it reads composition locals and calls remember.
 */
package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

private class SpotlightBoxContent(
    val state: app.ui.state.SettingsState,
    val layoutConfig: app.domain.model.DeviceType,
    val widthClass: app.ui.state.WindowSizeClass,
    val settings: app.ui.SettingsViewModel,
    val gallerySource: app.domain.model.ThemeColors,
    val navigator: app.handheld.HandheldNavigator,
    val headerContent: () -> Unit,
    val footerContent: RecentGamesFooter,
    val scrollState: androidx.compose.foundation.ScrollState,
    val paddings: PaddingValues,
    val innerWidth: Float,
    val innerHeight: Float,
    val cellSpacing: Float,
    val theme: app.handheld.GalleryTheme,
    val columns: Int,
    val onGameClick: (app.domain.model.Game) -> Unit,
    val onCloseClick: (((app.domain.model.Game) -> Unit)),
) {
        /**
         * Composable entry point that reads its inputs from the constructor and its size limits
         * from the given box scope.
         */
        @Composable
        fun invoke(boxScope: BoxWithConstraintsScope) {
            val density = LocalDensity.current
            val layoutDirection = LocalLayoutDirection.current
            // Null when no settings are loaded yet.
            val displayMode = state.settings?.displayMode
            val maxWidthPx = with(density) { boxScope.maxWidth.toPx() }
            val maxHeightPx = with(density) { boxScope.maxHeight.toPx() }
            // Left and right padding are resolved through the layout direction, so in
            // right-to-left layouts startPx still holds the physical left inset.
            val startPx = with(density) {
                paddings.calculateLeftPadding(layoutDirection).toPx()
            }
            val topPx = with(density) { paddings.calculateTopPadding().toPx() }
            val endPx = with(density) {
                paddings.calculateRightPadding(layoutDirection).toPx()
            }
            val bottomPx = with(density) { paddings.calculateBottomPadding().toPx() }
            // Whatever the device type resolves to, orientation comes from the padded area. For
            // example, a 1080×2400 px box with no side padding and 100 px top and bottom padding
            // leaves 1080 by 2200, so it is portrait. Equal sides also count as portrait because
            // the comparison is strict.
            val resolvedOrientation = when (resolveDeviceType(layoutConfig)) {
                else -> {
                    // Clamping keeps padding larger than the box from producing a negative size; a
                    // fully clamped area of 0 by 0 resolves to portrait.
                    val usableWidth = (maxWidthPx - startPx - endPx).coerceAtLeast(0f)
                    val usableHeight = (maxHeightPx - topPx - bottomPx).coerceAtLeast(0f)
                    if (usableWidth > usableHeight) Orientation.LANDSCAPE
                    else Orientation.PORTRAIT
                }
            }
            // A missing display mode counts as immersive.
            val effectiveCurrentLayoutMode =
                if (displayMode == null || displayMode == app.dashboard.DisplayMode.IMMERSIVE) {
                    // The immersive variant follows the same orientation.
                    when (resolvedOrientation) {
                        Orientation.PORTRAIT -> ComponentsLayout.IMMERSIVE_PORTRAIT
                        Orientation.LANDSCAPE -> ComponentsLayout.IMMERSIVE_LANDSCAPE
                    }
                } else {
                    when (resolvedOrientation) {
                        Orientation.PORTRAIT -> ComponentsLayout.COMPONENTS_PORTRAIT
                        Orientation.LANDSCAPE -> ComponentsLayout.COMPONENTS_LANDSCAPE
                    }
                }
            // Resolved from the width class but not used further here.
            val (gameCategory, contentScale) = when (widthClass.ordinal) {
                0 -> GameCategory.COMPACT to ContentScale.STANDARD
                1 -> GameCategory.COMPACT to
                    if (boxScope.maxHeight < 600.dp) ContentScale.STANDARD else ContentScale.STANDARD
                else -> throw NoWhenBranchMatchedException()
            }
            // A null settings object leaves the carousel enabled and the text overlay off further
            // down.
            val widgetSettings = state.settings

            if (effectiveCurrentLayoutMode == ComponentsLayout.IMMERSIVE_PORTRAIT ||
                effectiveCurrentLayoutMode == ComponentsLayout.IMMERSIVE_LANDSCAPE
            ) {
                // Each game is keyed by the latest of its three parsed timestamps, with unparsable
                // ones dropped. A game with no usable timestamp gets a null key, which sorts after
                // every dated game in descending order. Ties keep their original list order
                // because the sort is stable.
                val sortedGames = state.games.sortedByDescending { game ->
                    listOfNotNull(
                        parseTimestamp(game.launchedWhen),
                        parseTimestamp(game.playedWhen),
                        parseTimestamp(game.recentWhen)
                    )
                        .maxOrNull()
                }
                // Keying remember on the view model rebuilds these bound references only when the
                // instance changes, so ImmersiveHomeContent receives the same function objects
                // across recompositions.
                val setImmersiveGalleryMode = remember(settings) {
                    settings::setImmersiveGalleryMode
                }
                val setImmersiveGalleryIds = remember(settings) {
                    settings::setImmersiveGalleryIds
                }
                val setImmersiveGallerySource = remember(settings) {
                    settings::setImmersiveGallerySource
                }
                val setImmersiveGalleryStrategy = remember(settings) {
                    settings::setImmersiveGalleryStrategy
                }
                val setImmersiveGalleryCount = remember(settings) {
                    settings::setImmersiveGalleryCount
                }
                // The safe bounds form a pixel rectangle inside the box. For example, a width of
                // 1080 with 24 px of right padding gives right = 1056.
                ImmersiveHomeContent(
                    games = sortedGames,
                    gallerySource = gallerySource,
                    navigator = navigator,
                    immersiveGalleryMode = state.immersiveGalleryMode,
                    immersiveGalleryIds = state.immersiveGalleryIds,
                    immersiveGallerySource = state.immersiveGallerySource,
                    immersiveGalleryStrategy = state.immersiveGalleryStrategy,
                    immersiveGalleryCount = state.immersiveGalleryCount,
                    setImmersiveGalleryMode = setImmersiveGalleryMode,
                    setImmersiveGalleryIds = setImmersiveGalleryIds,
                    setImmersiveGallerySource = setImmersiveGallerySource,
                    setImmersiveGalleryStrategy = setImmersiveGalleryStrategy,
                    setImmersiveGalleryCount = setImmersiveGalleryCount,
                    layout = effectiveCurrentLayoutMode,
                    safeBounds = ImmersiveSafeBounds(
                        left = with(density) { paddings.calculateLeftPadding(layoutDirection).toPx() },
                        top = with(density) { paddings.calculateTopPadding().toPx() },
                        right = with(density) { boxScope.maxWidth.toPx() } -
                            with(density) { paddings.calculateRightPadding(layoutDirection).toPx() },
                        bottom = with(density) { boxScope.maxHeight.toPx() } -
                            with(density) { paddings.calculateBottomPadding().toPx() }
                    ),
                    animationReduced = LocalCardStyle.current == AnimationMode.REDUCED,
                    carouselEnabled = (widgetSettings == null || widgetSettings.carouselEnabled),
                    headerContent = headerContent,
                    showTextOverlay = (widgetSettings?.showTextOverlay == true),
                    footerContent = footerContent,
                    scrollState = scrollState
                )
            } else {
                // Component layouts ignore the computed layout mode and pixel values; this call
                // receives the constructor values and the scroll state as passed in.
                showRecentGames(
                    state,
                    gallerySource,
                    scrollState,
                    settings,
                    navigator,
                    widthClass,
                    paddings,
                    innerWidth,
                    innerHeight,
                    cellSpacing,
                    theme,
                    footerContent,
                    layoutConfig,
                    columns,
                    onGameClick,
                    headerContent,
                    onCloseClick
                )
            }
        }
}

/*
 * Composes a full-screen game carousel over a blurred-style backdrop, sized from the viewport
 * given by a BoxWithConstraintsScope. It first derives geometry: safe bounds, header frames, card
 * metrics and a slider layout, all in px. It then picks the preview games through the spotlight
 * widget's selection rule. Carousel motion is split three ways: GalleryTrack holds the logical
 * focus, an Animatable holds the drawn position, and SlotCarousel runs drags and settling. Any
 * change made to GalleryTrack must be copied into the trackSnapshot state, because that state is
 * what restarts the settle effect. Header, cards, details, play button, badge, page indicator and
 * the editor overlay are then laid out from that shared geometry and position.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.theme.EditorTheme
import app.typography.KireiTitleStyle
import app.dashboard.DashboardWidgetSpec
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.ItemSpan
import app.dashboard.SelectionMode
import app.dashboard.WidgetType
import app.widget.selectWidgetGames
import com.norralix.yukihub.model.Game
import java.time.LocalDate
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Holds every input as a plain value or callback. Invoking it composes the whole screen, so it
 * must run inside a BoxWithConstraints whose max size is the area to fill.
 */
class ImmersiveGalleryLayout(
    val deviceKind: ComponentsLayout,
    val insets: GalleryBounds,
    val layoutConfig: AdaptiveUiMetrics?,
    val sortOrder: GameFilter?,
    val pickMode: FilterChange?,
    val maxCount: Int?,
    val games: List<Game>,
    val galleryStyle: SelectionMode,
    val selectedIds: List<Long>,
    val showHints: Boolean,
    val isCompact: Boolean,
    val colors: ImmersivePalette,
    val actions: KireiActions,
    val showPreview: Boolean,
    val editorState: KireiColors,
    val onFilterChange: (Any?) -> Unit,
    val onSortChange: (Any?) -> Unit,
    val onGameClick: (Any?) -> Unit,
    val onMoreClick: (Any?) -> Unit,
    val onDismiss: (Any?) -> Unit,
    val colorScheme: EditorTheme,
    val onEditClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Density converts between dp and px throughout, and its fontScale feeds the slider and
        // badge sizing.
        val density = LocalDensity.current
        val viewportWidth = with(density) { scope.maxWidth.toPx() }
        val viewportHeight = with(density) { scope.maxHeight.toPx() }
        // The when covers the four layout kinds exhaustively; simulator and aspect variants of the
        // same orientation behave identically.
        val orientation = run {
            val boundedKind = deviceKind
            when (boundedKind) {
                ComponentsLayout.LANDSCAPE_SIMULATOR,
                ComponentsLayout.LANDSCAPE_ASPECT,
                -> Orientation.LANDSCAPE
                ComponentsLayout.PORTRAIT_SIMULATOR,
                ComponentsLayout.PORTRAIT_ASPECT,
                -> Orientation.PORTRAIT
            }
        }
        // Recomputed only when the viewport size in px or the insets change.
        val coordinateBounds = remember(viewportWidth, viewportHeight, insets) {
            computeSafeBounds(
                insets = insets,
                width = viewportWidth,
                height = viewportHeight,
            )
        }
        // Without explicit metrics, derive them from the safe frame's insets.
        val nativeCardMetrics = layoutConfig ?: with(density) {
            // end and bottom are distances from the far edges, e.g. a 1080px-wide viewport with
            // rightPx 1040 gives end = 40px, converted to dp.
            ImmersiveGalleryScope(
                width = scope.maxWidth,
                height = scope.maxHeight,
                start = coordinateBounds.leftPx.toDp(),
                top = coordinateBounds.topPx.toDp(),
                end = (viewportWidth - coordinateBounds.rightPx).toDp(),
                bottom = (viewportHeight - coordinateBounds.bottomPx).toDp(),
            )
        }

        val isLandscape = orientation == Orientation.LANDSCAPE
        // Portrait always gets the compact header; landscape gets the wide one only when the
        // metrics allow at least 5 library columns.
        val useCompactLandscapeHeader = !isLandscape || nativeCardMetrics.libraryColumns < 5
        val homeSizeClass = if (useCompactLandscapeHeader) SizeClass.COMPACT else SizeClass.WIDE
        // Header layout works in raw dp floats of the safe frame, with width and height taken as
        // right minus left and bottom minus top.
        val headerContentBounds = with(density) {
            GestureBounds(
                left = coordinateBounds.leftPx.toDp().value,
                top = coordinateBounds.topPx.toDp().value,
                width = (coordinateBounds.rightPx - coordinateBounds.leftPx).toDp().value,
                height = (coordinateBounds.bottomPx - coordinateBounds.topPx).toDp().value,
            )
        }
        val headerFrames = remember(headerContentBounds, homeSizeClass) {
            computeHeaderRect(
                bounds = headerContentBounds,
                sizeClass = homeSizeClass,
            )
        }
        // Header frames converted from dp to px.
        val headerFramesPx = remember(headerFrames, density.density) {
            // Keying on density.density makes a display-scale change rebuild the px frames; the
            // font and icon sizes are treated as dp before conversion.
            with(density) {
                HeaderFrames(
                    scaleBounds(headerFrames.titleRect, density),
                    scaleBounds(headerFrames.menuRect, density),
                    scaleBounds(headerFrames.actionRect, density),
                    headerFrames.titleFontSize.dp.toPx(),
                    headerFrames.menuIconSize.dp.toPx(),
                    headerFrames.menuButtonSize.dp.toPx(),
                )
            }
        }
        val gameTitleRect = remember(nativeCardMetrics.titleBounds, density.density) {
            scaleBounds(nativeCardMetrics.titleBounds, density)
        }
        // Fixed 8dp spacing and 48dp button height, converted to px so every slider-layout input
        // shares one unit.
        val componentGap = with(density) { 8.dp.toPx() }
        val buttonHeight = with(density) { 48.dp.toPx() }
        val fontScale = density.fontScale
        // fontScale is a key so the layout rebuilds when the system text size changes; it is the
        // same value as the density.fontScale passed below.
        val kireiSliderLayout = remember(
            orientation,
            viewportWidth,
            viewportHeight,
            coordinateBounds,
            gameTitleRect,
            componentGap,
            headerFramesPx,
            fontScale,
            buttonHeight,
        ) {
            computeSliderLayout(
                orientation,
                viewportWidth,
                viewportHeight,
                coordinateBounds,
                gameTitleRect,
                componentGap,
                density.fontScale,
                headerFramesPx,
                buttonHeight,
            )
        }
        // Landscape sizes content by the slider's render scale, portrait by the card metrics'
        // scale floored at 0.01 so it never reaches zero or goes negative.
        val scaleFactor = if (orientation == Orientation.LANDSCAPE) {
            kireiSliderLayout.renderScale
        } else {
            nativeCardMetrics.scale.coerceAtLeast(0.01f)
        }

        // Defaults are recent order and FIRST. The count is clamped to 1..5, so 8 becomes 5, 0
        // becomes 1 and null becomes 5.
        val sortBy = sortOrder ?: GameFilter.RECENT
        val sortDesc = pickMode ?: FilterChange.FIRST
        val showItems = maxCount?.coerceIn(1, 5) ?: 5
        // LocalDate.now() is read only when one of these keys changes, so the date used for
        // selection does not advance on its own.
        val previewGames = remember(games, galleryStyle, selectedIds, sortBy, sortDesc, showItems) {
            // A fixed order has no meaning here, so it falls back to recent.
            val widgetSort = (if (sortBy == GameFilter.FIXED) null else sortBy) ?: GameFilter.RECENT
            // A synthetic one-by-one widget spec lets the gallery share the exact filtering,
            // ordering and limit logic of a dashboard spotlight.
            val widget = DashboardWidgetSpec(
                id = "immersive-gallery",
                type = WidgetType.GAME_SPOTLIGHT,
                span = ItemSpan(columns = 1, rows = 1),
                sortBy = widgetSort,
                sortDesc = sortDesc,
                spotlightStyle = galleryStyle,
                selectedIds = selectedIds,
                maxItems = showItems,
            )
            // Reuses the spotlight widget's selection rule.
            widget.selectWidgetGames(
                games = games,
                seed = immersiveGallerySeed,
                today = LocalDate.now().toEpochDay(),
            )
        }
        val inputCoroutineScope = rememberCoroutineScope()
        // Created once with the first list size; later list changes reach it only through
        // syncGames.
        val carouselState = remember { GalleryTrack(previewGames.size) }
        // The drawn position starts where the logical track starts and is then animated separately
        // from it.
        val trackPosition = remember { Animatable(carouselState.snapshot.position) }
        // trackPosition never changes identity, so this SlotCarousel lives as long as the
        // composition and owns coroutines in the composition scope.
        val slotLayout = remember(trackPosition) { SlotCarousel(inputCoroutineScope) }
        // Observable copy of the track's snapshot; reassigning it is what triggers recomposition
        // and the settle effect.
        val trackSnapshot = remember { mutableStateOf(carouselState.snapshot) }
        val gameIds = remember(previewGames) { previewGames.map { it.id } }

        // Cancels the carousel's work when the screen leaves composition.
        DisposableEffect(slotLayout) {
            onDispose { slotLayout.cancel() }
        }
        // Resyncs the track, position and snapshot whenever the set or order of preview ids
        // changes.
        LaunchedEffect(carouselState, gameIds) {
            slotLayout.syncGames(carouselState, gameIds, trackPosition, trackSnapshot)
        }
        // Restarts settling when the target moves, a drag starts or ends, or hints toggle; each
        // restart cancels the previous run.
        LaunchedEffect(trackSnapshot.value.targetPosition, trackSnapshot.value.isDragging, showHints) {
            slotLayout.settle(previewGames, trackSnapshot, trackPosition, showHints, carouselState)
        }

        val snapshot = trackSnapshot.value
        val currentFocusPosition = trackPosition.value
        // With an empty list the range is 0..0, so focusIndex becomes 0 and getOrNull yields no
        // backdrop game.
        val focusIndex = snapshot.focusIndex.coerceIn(0, (previewGames.size - 1).coerceAtLeast(0))
        val backdropGame = previewGames.getOrNull(focusIndex)
        // The track counts as settling when it is not dragging and the drawn position is more than
        // 0.0001 from the target; card taps are ignored while moving.
        val isSettling = !snapshot.isDragging && abs(snapshot.targetPosition - currentFocusPosition) > 0.0001f
        val isMoving = snapshot.isDragging || isSettling
        val pageMove = computePagePosition(previewGames.size, currentFocusPosition)
        val moveState = computePagePosition(previewGames.size, currentFocusPosition)
        // Between two pages the backdrop crossfades from the lower to the upper game.
        val backdropIndices = if (moveState.lowerIndex < 0) {
            BackdropIndices(false, emptyList())
        } else {
            // For example, lowerIndex 1, upperIndex 2 and fraction 0.4 give crossfade with indices
            // [1, 2]. Fraction 0 keeps only [1].
            val crossfade = moveState.lowerIndex != moveState.upperIndex && moveState.fraction > 0f
            val indices = if (crossfade) {
                listOf(moveState.lowerIndex, moveState.upperIndex).distinct()
            } else {
                listOf(moveState.lowerIndex)
            }
            BackdropIndices(crossfade, indices)
        }
        // A missing index becomes -1, which getOrNull maps to a null game.
        val backdrop = rememberBackdropImage(
            previewGames.getOrNull(backdropIndices.indices.getOrNull(0) ?: -1),
            viewportWidth.roundToInt(),
            viewportHeight.roundToInt(),
        )
        // The second image is only requested while a crossfade is in progress.
        val nextBackdrop = if (backdropIndices.crossfade) {
            rememberBackdropImage(
                previewGames.getOrNull(backdropIndices.indices.getOrNull(1) ?: -1),
                viewportWidth.roundToInt(),
                viewportHeight.roundToInt(),
            )
        } else {
            null
        }
        // The page fraction tells the backdrop how far to blend from the first image to the
        // second.
        ImmersiveHomeBackdrop(
            backdrop,
            nextBackdrop,
            pageMove.fraction,
            kireiSliderLayout,
            isCompact,
            scaleFactor,
            density,
            colors,
        )

        val titleRect = headerFramesPx.titleRect
        // Title placed at the px header frame converted back to dp, and drawn above the backdrop
        // and cards with zIndex 8.
        Text(
            "ObreTec",
            modifier = with(density) {
                Modifier
                    .offset(titleRect.left.toDp(), headerFramesPx.titleRect.top.toDp())
                    .size(titleRect.width.toDp(), titleRect.height.toDp())
            }.zIndex(8f),
            color = colors.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = KireiTitleStyle.copy(fontSize = headerFrames.titleFontSize.sp),
        )

        // The picker flag is lost on recreation, while editor visibility is saved and restored.
        var pickerOpen by remember { mutableStateOf(false) }
        var editorVisible by rememberSaveable { mutableStateOf(false) }

        // Full-size layer at zIndex 10 so the menu stays above the title and the carousel.
        Box(modifier = Modifier.fillMaxSize().zIndex(10f)) {
            val menuRect = headerFramesPx.menuRect
            ImmersiveEditMenu(
                pickerOpen,
                editorState,
                colorScheme,
                "\u7f16\u8f91\u6c89\u6d78\u5f0f\u5c55\u793a\u56fe",
                { pickerOpen = true },
                {
                    pickerOpen = false
                    editorVisible = true
                },
                {
                    // Closing the picker first keeps it from staying open behind the theme
                    // settings.
                    pickerOpen = false
                    actions.openThemeSettings(editorState)
                },
                headerFrames.menuIconSize,
                headerFrames.menuButtonSize,
                true,
                with(density) {
                    // Aligned to TopEnd, so x is the negative gap from the right edge. With a
                    // viewport of 1080, left 980 and width 80, the offset is -20px.
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset((menuRect.width + menuRect.left - viewportWidth).toDp(), menuRect.top.toDp())
                },
            )
        }

        // An empty selection shows a placeholder chosen by the cause; only the empty-library and
        // nothing-selected cases offer an action.
        if (previewGames.isEmpty()) {
            when (resolveEmptyReason(games, galleryStyle, selectedIds, sortBy)) {
                EmptyGalleryReason.EMPTY_LIBRARY -> SelectGamePlaceholder(colors, actions.onSelectGames)
                EmptyGalleryReason.NOTHING_SELECTED -> NothingSelectedPlaceholder(colors) { editorVisible = true }
                EmptyGalleryReason.NO_RECENT_GAMES -> NoRecentGamesPlaceholder(colors)
                EmptyGalleryReason.NO_MATCHES -> NoMatchingGamesPlaceholder(colors)
            }
        } else {
            // Placements are recomputed every frame from the animated position, so cards move with
            // the animation rather than jumping to the target.
            val placements = computeSlotPlacements(
                kireiSliderLayout,
                gameIds,
                currentFocusPosition,
                orientation,
                showHints,
            )
            val playButtonBounds = kireiSliderLayout.playButtonBounds
            val slotFrames = kireiSliderLayout.slotFrames
            // The center slot must exist, since getValue throws otherwise; the near-right slot
            // falls back to the center.
            val centerRect = slotFrames.getValue(SlotPosition.CENTER).bounds
            val nearRightRect = slotFrames[SlotPosition.NEAR_RIGHT]?.bounds ?: centerRect
            // Drag distance that moves the track by one slot.
            val slotSpacing = abs(nearRightRect.left - centerRect.left).coerceAtLeast(centerRect.width * 0.35f)
            // Areas where a drag moves the track, each with the controls it must leave alone.
            val gestureRegions = remember(kireiSliderLayout, orientation) {
                val indicatorBounds = kireiSliderLayout.indicatorBounds
                when (orientation) {
                    Orientation.PORTRAIT -> listOf(
                        GestureRegion(
                            slotFrames.getValue(SlotPosition.CENTER).bounds,
                            listOf(kireiSliderLayout.headerBounds, playButtonBounds, indicatorBounds),
                        ),
                    )
                    Orientation.LANDSCAPE -> slotFrames.values.map { frame ->
                        GestureRegion(
                            frame.bounds,
                            arrayListOf(
                                kireiSliderLayout.headerBounds,
                                playButtonBounds,
                                indicatorBounds,
                                kireiSliderLayout.detailTitleBounds,
                                kireiSliderLayout.detailMetaBounds,
                                kireiSliderLayout.detailBodyBounds,
                            ),
                        )
                    }
                }
            }
            Box(
                modifier = Modifier.fillMaxSize().pointerInput(previewGames.size, slotSpacing, gestureRegions) {
                    slotLayout.handleDrag(this, carouselState, slotSpacing, trackPosition, trackSnapshot, gestureRegions)
                },
            ) {
                // Drawn in ascending zIndex so higher frames are composed later and sit on top.
                for (placement in placements.sortedWith(compareBy { it.frame.zIndex })) {
                    val game = previewGames.firstOrNull { it.id == placement.gameId }
                    if (game != null) {
                        // Keyed by slot so a card's composition follows its slot as games rotate
                        // through.
                        key(placement.slotIndex) {
                            val isFocused = backdropGame != null && placement.gameId == backdropGame.id
                            // The focused portrait card leaves room for the play button.
                            val topInset = if (
                                orientation == Orientation.PORTRAIT &&
                                placement.position == SlotPosition.CENTER &&
                                isFocused
                            ) {
                                // With scale 1 and a 56px play button, the inset is 76px,
                                // converted to dp.
                                with(density) { (20f * scaleFactor + playButtonBounds.width).toDp() }
                            } else {
                                0.dp
                            }
                            GalleryCoverCard(
                                game,
                                placement.frame,
                                placement.position,
                                orientation,
                                density,
                                scaleFactor,
                                isFocused,
                                topInset,
                            ) {
                                // Tapping the focused card launches it. Tapping another card
                                // focuses that slot, and publishing the new snapshot makes the
                                // settle effect animate there.
                                if (!isMoving) {
                                    if (previewGames.indexOf(game) == focusIndex) {
                                        actions.launchGame(game)
                                    } else {
                                        carouselState.focusSlot(placement.slotIndex)
                                        trackSnapshot.value = carouselState.snapshot
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Landscape shows the focused game's details beside the cards.
            if (orientation == Orientation.LANDSCAPE && backdropGame != null) {
                LandscapeGameDetails(backdropGame, kireiSliderLayout, density, scaleFactor, colors)
            }
            // The prefix is followed by the focused title, or by nothing when no game is focused.
            val playLabel = "\u64ad\u653e" + (backdropGame?.title ?: "")
            ImmersivePlayButton(
                playButtonBounds,
                density,
                scaleFactor,
                playLabel,
                orientation,
                colors,
            ) {
                if (backdropGame != null) actions.launchGame(backdropGame)
            }
            if (showPreview && backdropGame != null) {
                // The UI scale is clamped to 1..1.15 and the text scale floored at 0.75;
                // non-finite values fall back to 1.
                val uiScale = nativeCardMetrics.scale.takeIf { it.isFinite() }?.coerceIn(1f, 1.15f) ?: 1f
                val textScale = density.fontScale.takeIf { it.isFinite() }?.coerceAtLeast(0.75f) ?: 1f
                val isPortrait = orientation == Orientation.PORTRAIT
                val textSize = (if (isPortrait) 14.5f else 14f) * uiScale
                val lineHeight = textSize * 1.25f
                val verticalPadding = (if (isPortrait) 8f else 6f) * uiScale
                val iconSize = (if (isPortrait) 18f else 16f) * uiScale
                val horizontalPadding = (if (isPortrait) 14f else 2f) * uiScale
                val iconGap = (if (isPortrait) 8f else 6f) * uiScale
                // In portrait with both scales at 1, the text needs 18.125 + 16 = 34.125 and the
                // icon 18 + 16 = 34, so the 44 minimum wins. At textScale 2 the text needs 52.25
                // and sets the height.
                val badgeHeight = max(
                    (if (isPortrait) 44f else 36f) * uiScale,
                    max(textScale * lineHeight + verticalPadding * 2f, iconSize + verticalPadding * 2f),
                )
                val edgeMargin = (if (isPortrait) 12f else 6f) * uiScale
                val badgeMetrics = InfoBadgeMetrics(
                    textSize,
                    lineHeight,
                    iconSize,
                    horizontalPadding,
                    verticalPadding,
                    iconGap,
                    badgeHeight,
                    edgeMargin,
                )
                // Height and margin are dp values converted to px. A null placement means there is
                // no room, and then no badge is drawn.
                val badgePlacement = with(density) {
                    computeInfoBadgePlacement(
                        orientation,
                        kireiSliderLayout,
                        coordinateBounds,
                        badgeMetrics.height.dp.toPx(),
                        badgeMetrics.edgeMargin.dp.toPx(),
                    )
                }
                if (badgePlacement != null) {
                    GameInfoBadge(
                        backdropGame,
                        orientation,
                        badgePlacement,
                        density,
                        badgeMetrics,
                        colors,
                        showHints,
                        onEditClick,
                    )
                }
            }
            // The indicator jumps the track directly and publishes the snapshot so the position
            // animates to the chosen page.
            GalleryPageIndicator(
                previewGames,
                focusIndex,
                orientation,
                kireiSliderLayout,
                density,
                scaleFactor,
                colors,
            ) { index ->
                carouselState.jumpTo(index)
                trackSnapshot.value = carouselState.snapshot
            }
        }
        // The editor overlay gets the unfiltered games and current settings, and hides itself
        // through its close callback.
        if (editorVisible) {
            ImmersivePreviewEditor(
                games,
                galleryStyle,
                selectedIds,
                sortBy,
                sortDesc,
                showItems,
                editorState,
                { editorVisible = false },
                onFilterChange,
                onSortChange,
                onGameClick,
                onMoreClick,
                onDismiss,
            )
        }
    }
}

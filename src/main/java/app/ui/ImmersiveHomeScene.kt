/*
 * Builds the immersive home gallery: it clamps the safe area into the viewport, places the card
 * track and controls in px, picks the shown games by the spotlight selection rule, and composes
 * the backdrop, cards, play button, indicators, play-time badge and content editor.
 * ImmersiveHomeScene drives it: safe bounds and a scale feed computeSliderLayout,
 * selectGalleryGames yields the pages, and a remembered carousel controller holds the moving index
 * and writes it back into the shared GalleryState. Drags, side-card and indicator taps and the
 * idle timer all move pages through carousel calls. The editor only calls the callbacks it is
 * given, so the pages change once the caller passes new settings back in.
 */
@file:JvmName("ImmersiveHomeKt")
@file:JvmMultifileClass

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import app.dashboard.DashboardWidgetSpec
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.ItemSpan
import app.dashboard.SelectionMode
import app.dashboard.WidgetType
import app.dashboard.selectWidgetGames
import com.norralix.yukihub.model.Game
import gallery.GalleryState
import java.time.LocalDate
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** The safe area clamped into the viewport; an inverted area collapses to its left/top edge. */
fun computeSafeBounds(insets: GalleryBounds, width: Float, height: Float): GalleryBounds {
    // Left and top are clamped first so that right and bottom can be clamped to at least them;
    // with width 1000 and a left inset of 1200, left becomes 1000 and right is forced to 1000 too,
    // giving a zero-width area instead of a negative one.
    val left = insets.leftPx.coerceIn(0f, width)
    val top = insets.topPx.coerceIn(0f, height)
    return GalleryBounds(left, top, insets.rightPx.coerceIn(left, width), insets.bottomPx.coerceIn(top, height))
}

/** Places the cards, the play button, the indicators and (landscape) the details, in px. */
fun computeSliderLayout(orientation: Orientation, bounds: GalleryBounds, scale: Float): SliderLayout {
    // Both sizes are zero or more, because computeSafeBounds never lets right fall below left or
    // bottom below top.
    val usableW = bounds.rightPx - bounds.leftPx
    val usableH = bounds.bottomPx - bounds.topPx
    val portrait = orientation == Orientation.PORTRAIT
    // Portrait puts a tall card in the upper middle; landscape puts the track in the right part.
    val cardW: Float
    val cardH: Float
    // Portrait example with a usable area of 1000 x 2000: cardW is 640 and cardH is min(896,
    // 1160), so 896; a short area lets the 0.58 height cap win instead.
    if (portrait) {
        cardW = usableW * 0.64f
        cardH = min(cardW * 1.4f, usableH * 0.58f)
    } else {
        // Landscape is height-driven: with a usable height of 1000 the card is 620 high and 446.4
        // wide.
        cardH = usableH * 0.62f
        cardW = cardH * 0.72f
    }
    // Portrait centres the card horizontally (with a usable width of 1000 and a 640 card, 180 from
    // the left edge); landscape centres it on the point 64% across.
    val centerLeft = if (portrait) bounds.leftPx + (usableW - cardW) / 2f else bounds.leftPx + usableW * 0.64f - cardW / 2f
    val cardTop = if (portrait) bounds.topPx + usableH * 0.14f else bounds.topPx + (usableH - cardH) / 2f
    // Side cards are 78% of the centre card, half hidden behind it.
    val sideW = cardW * 0.78f
    val sideH = cardH * 0.78f
    val sideTop = cardTop + (cardH - sideH) / 2f
    // The left card sticks out 62% of its width past the centre card's left edge and the right
    // card 38% past its right edge, so the two sides show unevenly; only the centre frame's values
    // depend on scale.
    val frames = mapOf(
        ImmersiveSlot.LEFT to ImmersiveCardFrame(HomeRect(centerLeft - sideW * 0.62f, sideTop, sideW, sideH), 0f, 0f, 0.7f, 0.6f, 0f, 1f, 0f),
        ImmersiveSlot.CENTER to ImmersiveCardFrame(HomeRect(centerLeft, cardTop, cardW, cardH), 0f, 0f, 1f, 1f, 18f * scale, 3f, 1f),
        ImmersiveSlot.RIGHT to ImmersiveCardFrame(HomeRect(centerLeft + cardW - sideW * 0.38f, sideTop, sideW, sideH), 0f, 0f, 0.7f, 0.6f, 0f, 1f, 0f),
    )
    // Landscape bars are 28 units wide, so they sit further apart than the round dots.
    val spacing = (if (portrait) 26f else 40f) * scale
    // Portrait hangs the indicator row 17% of the usable height below the card; landscape pins it
    // 8% above the bottom edge.
    val indicatorY = if (portrait) cardTop + cardH + usableH * 0.17f else bounds.bottomPx - usableH * 0.08f
    val indicatorX = centerLeft + cardW / 2f
    // Seven points centred on the card's middle: index 3 sits exactly on indicatorX and the others
    // step out by spacing, three to each side.
    val points = (0 until 7).map { HomePoint(indicatorX + (it - 3) * spacing, indicatorY) }
    return if (portrait) {
        // The round play button overlaps the centre card's lower right corner.
        val button = usableW * 0.17f
        // Portrait passes null for the last three rects, so the details areas exist only in
        // landscape; the second rect spans the middle 80% of the usable width just under the card.
        SliderLayout(
            frames, points,
            HomeRect(centerLeft + cardW - button * 0.75f, cardTop + cardH - button * 0.75f, button, button),
            HomeRect(bounds.leftPx + usableW * 0.1f, cardTop + cardH + usableH * 0.03f, usableW * 0.8f, 40f * scale),
            null, null, null, scale,
        )
    } else {
        // Landscape stacks its rects in a column 36% of the usable width wide, starting 5% from
        // the left: rects at 22%, 30% and 55% of the height, the play button at 64%, and one more
        // 100 scaled units below it.
        val detailLeft = bounds.leftPx + usableW * 0.05f
        val detailW = usableW * 0.36f
        val playTop = bounds.topPx + usableH * 0.64f
        SliderLayout(
            frames, points,
            HomeRect(detailLeft, playTop, 260f * scale, 88f * scale),
            HomeRect(detailLeft, playTop + 100f * scale, detailW, 40f * scale),
            HomeRect(detailLeft, bounds.topPx + usableH * 0.22f, detailW, 50f * scale),
            HomeRect(detailLeft, bounds.topPx + usableH * 0.3f, detailW, 160f * scale),
            HomeRect(detailLeft, bounds.topPx + usableH * 0.55f, detailW, 44f * scale),
            scale,
        )
    }
}

/**
 * The gallery's games, by the spotlight widget's selection rule: manual ids in their order, or up
 * to [count] games of a source in the chosen order (each launch / each day for the random orders).
 */
fun selectGalleryGames(games: List<Game>, mode: SelectionMode, selectedIds: List<Long>, source: GameFilter, strategy: FilterChange, count: Int, today: Long): List<Game> {
    // A throwaway spotlight widget spec is built so the gallery reuses the dashboard's selection
    // code; the count is clamped again here, so a caller's 0 becomes 1 and 9 becomes 5.
    val widget = DashboardWidgetSpec(
        instanceId = "immersive-gallery",
        type = WidgetType.GAME_SPOTLIGHT,
        size = ItemSpan(columns = 1, rows = 1),
        // A fixed source has no meaning here, so it falls back to recent.
        spotlightSource = if (source == GameFilter.FIXED) GameFilter.RECENT else source,
        spotlightStrategy = strategy,
        spotlightSelectionMode = mode,
        spotlightGameIds = selectedIds,
        spotlightMaxPages = count.coerceIn(1, 5),
    )
    return selectWidgetGames(widget, games, startTimeNanos, today)
}

/**
 * Composes the whole gallery from settings that may be null: each missing setting gets a default,
 * and the shown pages are recomputed only when one of their inputs changes.
 */
@Composable
fun ImmersiveHomeScene(
    maxWidth: Dp, maxHeight: Dp, shelf: HomeShelf, galleryBounds: GalleryBounds, options: ImmersiveHomeOptions,
    gameFilter: GameFilter?, filterChange: FilterChange?, previewCount: Int?, games: List<Game>, selectionMode: SelectionMode?,
    selectedIds: List<Long>, reduceMotion: Boolean, playTimeVisible: Boolean, palette: ImmersivePalette, actions: KireiActions,
    editorVisible: Boolean, colors: ThemeColors, onSelectionModeChange: (SelectionMode) -> Unit, onSelectedIdsChange: (List<Long>) -> Unit,
    onGameFilterChange: (GameFilter) -> Unit, onFilterChangeChange: (FilterChange) -> Unit, onPreviewCountChange: (Int) -> Unit,
    galleryState: GalleryState, onOpenLibrary: () -> Unit,
) {
    val density = LocalDensity.current
    val width = with(density) { maxWidth.toPx() }
    val height = with(density) { maxHeight.toPx() }
    // Only the two landscape shelf values count as landscape; any other shelf is laid out as
    // portrait.
    val orientation = if (shelf == ComponentsLayout.IMMERSIVE_LANDSCAPE || shelf == ComponentsLayout.COMPONENTS_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT
    val bounds = remember(galleryBounds, width, height) { computeSafeBounds(galleryBounds, width, height) }
    // Sizes are drawn against a 1080 px reference side.
    val referenceSide = if (orientation == Orientation.PORTRAIT) bounds.rightPx - bounds.leftPx else bounds.bottomPx - bounds.topPx
    // The reference side is the usable width in portrait and the usable height in landscape, so a
    // 1080 px side with options.scale 1 gives 1.0, and 540 px gives 0.5; the 0.01 floor keeps the
    // scale positive on an empty area.
    val scale = (referenceSide / 1080f * options.scale).coerceAtLeast(0.01f)
    val layout = remember(orientation, bounds, scale) { computeSliderLayout(orientation, bounds, scale) }

    // Defaults for unset settings: automatic selection, recent games, the first order and five
    // pages; a stored count of 0 becomes 1 and 7 becomes 5.
    val mode = selectionMode ?: SelectionMode.AUTOMATIC
    val source = gameFilter ?: GameFilter.RECENT
    val strategy = filterChange ?: FilterChange.FIRST
    val count = previewCount?.coerceIn(1, 5) ?: 5
    // The epoch day is one of the keys of the remember below, so the next recomposition after
    // midnight selects the pages again.
    val today = LocalDate.now().toEpochDay()
    val previewGames = remember(games, mode, selectedIds, source, strategy, count, today) {
        selectGalleryGames(games, mode, selectedIds, source, strategy, count, today)
    }
    // Keyed on editorVisible, so a change of that parameter resets the local open flag to it,
    // while the edit button and placeholder can open it in between.
    var editorOpen by remember(editorVisible) { mutableStateOf(editorVisible) }

    val size = previewGames.size
    // floorMod keeps a stored index valid when the list shrinks or the index goes negative: index
    // 7 of 5 pages shows page 2, and -1 shows page 4.
    val selected = if (size == 0) 0 else Math.floorMod(galleryState.selectedIndex, size)
    val current = previewGames.getOrNull(selected)

    // The carousel moves the selection page by page and reports each page it lands on.
    val scope = rememberCoroutineScope()
    // Created once without keys, so it keeps the first scope and initial index; each index it
    // reports is written into galleryState, which then drives selected above.
    val carousel = remember { CarouselController(scope, galleryState.selectedIndex) { galleryState.selectedIndex = it } }
    // Hands each newly selected list to the carousel, which runs after composition.
    LaunchedEffect(previewGames) { carousel.setGames(previewGames) }
    val moveTo = { target: Int ->
        val move = carouselMove(carousel.state.index, target, size)
        if (move != null) {
            // Each move takes a new number from the carousel's counter and runs in its own
            // coroutine with that number, the move and the page count.
            val generation = ++carousel.generation
            scope.launch { PrefetchLoop(move, generation, carousel, size).run(this) }
        }
    }

    // While a move runs the backdrop crossfades from the page left to the page coming in.
    val moveProgress = carousel.offset.value
    // While the offset is above zero the backdrop fades from the carousel's own index toward the
    // selected game; at rest both sides are the current game.
    val fromGame = if (moveProgress > 0f) previewGames.getOrNull(carousel.state.index) ?: current else current
    // Rounded to whole pixels and kept at least 1, so a zero-size box still asks for a valid
    // backdrop size.
    val backdropW = width.toInt().coerceAtLeast(1)
    val backdropH = height.toInt().coerceAtLeast(1)
    ImmersiveHomeBackdrop(
        rememberImmersiveBackdrop(fromGame, backdropW, backdropH),
        rememberImmersiveBackdrop(current, backdropW, backdropH),
        if (fromGame?.id == current?.id) 1f else moveProgress, layout, reduceMotion, 0.dp, density, palette,
    )

    // The next page's centre cover is loaded ahead, at the size the centre card asks for.
    val context = LocalContext.current
    // The centre card's px size goes to dp and back to whole pixels, which rounds it, so small
    // float changes do not restart the prefetch.
    val centerBounds = layout.cardFrames.getValue(ImmersiveSlot.CENTER).bounds
    val centerW = with(density) { centerBounds.width.toDp().roundToPx() }
    val centerH = with(density) { centerBounds.height.toDp().roundToPx() }
    // Restarts on a new selection, list or centre size; the old prefetch is cancelled with its
    // effect.
    LaunchedEffect(selected, previewGames, centerW, centerH) {
        prefetchCovers(selected, previewGames, centerW, centerH, context)
    }

    // Six idle seconds advance the gallery by one, unless motion is reduced.
    val latestSize by rememberUpdatedState(size)
    // Every change of selection, count, motion setting or editor state restarts the effect, so any
    // page move resets the six-second wait; one page or an open editor stops it. Example: page 4
    // of 5 wraps to 0.
    LaunchedEffect(selected, size, reduceMotion, editorOpen) {
        if (reduceMotion || size <= 1 || editorOpen) return@LaunchedEffect
        delay(6_000L)
        if (latestSize > 1) moveTo((selected + 1).mod(latestSize))
    }

    Box(modifier = Modifier.fillMaxSize()) {
        ImmersiveEditMenu(palette, Modifier.align(Alignment.TopEnd)) { editorOpen = true }
        when {
            // An empty library comes before an empty selection, so only a library with games
            // reaches the selection placeholders.
            games.isEmpty() -> ImmersiveGalleryLayoutSection(actions.chooseDirectory, palette)
            // With games but no page: manual mode asks for picks, a favourites source shows its
            // empty state, and any other source shows the empty history.
            size == 0 -> when {
                mode == SelectionMode.MANUAL -> SelectGamePlaceholder(palette) { editorOpen = true }
                source == GameFilter.FAVORITES -> EmptyFavoritesPlaceholder(palette)
                else -> EmptyPlayHistoryPlaceholder(palette)
            }
            else -> {
                val centerWidth = layout.cardFrames.getValue(ImmersiveSlot.CENTER).bounds.width
                // The gesture block restarts when the page count or centre width changes, so the
                // drag handler never keeps an old page size or count.
                Box(
                    modifier = Modifier.fillMaxSize().testTag("immersive-track").pointerInput(size, centerWidth) {
                        // The first-commit drag handler tracks the drag's velocity (dp/s) and direction and moves the
                        // carousel state; the release flings with them: a fast swipe moves a page, a slow one moves it
                        // past 0.28 of a page, else it snaps back. It never launches a game.
                        val lastTime = Ref.LongRef()
                        val velocity = Ref.FloatRef()
                        val lastDelta = Ref.FloatRef()
                        val direction = Ref.ObjectRef<Direction>().apply { element = Direction.NEXT }
                        // One page of drag is the centre card's width in dp.
                        val pageDp = centerWidth.toDp().value
                        val onDrag = CardAnimationLambda(this, lastTime, velocity, lastDelta, direction, carousel, CarouselLayout(pageDp), size)
                        detectHorizontalDragGestures(
                            onDragStart = { lastTime.element = 0L; velocity.element = 0f; lastDelta.element = 0f },
                            onDragEnd = {
                                if (size > 1) {
                                    // The release target is one page on in the last direction,
                                    // wrapped: from page 0 going back among 5 pages it is page 4.
                                    val step = if (direction.element == Direction.NEXT) 1 else -1
                                    ImmersiveBackdropAction(carousel, velocity, direction, CarouselMetrics(pageDp), Math.floorMod(carousel.state.index + step, size))()
                                }
                            },
                        ) { change, amount -> onDrag(change, amount) }
                    },
                ) {
                    // With two pages a left card would show the same game as the right one (both
                    // wrap to the other index), so only the right is drawn; one page shows the
                    // centre alone.
                    val neighbours = when {
                        size == 1 -> listOf(ImmersiveSlot.CENTER to 0)
                        size == 2 -> listOf(ImmersiveSlot.CENTER to 0, ImmersiveSlot.RIGHT to 1)
                        else -> listOf(ImmersiveSlot.LEFT to -1, ImmersiveSlot.CENTER to 0, ImmersiveSlot.RIGHT to 1)
                    }
                    for ((slot, offset) in neighbours) {
                        // Wraps the neighbour: with selection 0 of 5, the left card shows page 4.
                        val index = Math.floorMod(selected + offset, size)
                        val game = previewGames[index]
                        // Only the centre card gets details, and its end padding is 60% of the
                        // play button's width in dp.
                        GalleryCoverCard(game, layout.cardFrames.getValue(slot), slot, orientation, density, layout.renderScale, slot == ImmersiveSlot.CENTER, with(density) { (layout.playButtonBounds.width * 0.6f).toDp() }) {
                            // The centre card launches its game; a side card becomes the centre.
                            if (slot == ImmersiveSlot.CENTER) actions.launchGame(game) else moveTo(index)
                        }
                    }
                }
                // Details are drawn only in landscape, the one orientation whose layout has rects
                // for them.
                if (orientation == Orientation.LANDSCAPE && current != null) {
                    LandscapeGameDetails(current, layout, density, layout.renderScale, palette)
                }
                // The button's label is "播放" followed by the current title.
                ImmersivePlayButton(layout.playButtonBounds, density, layout.renderScale, "播放" + (current?.title ?: ""), orientation, palette) {
                    if (current != null) actions.launchGame(current)
                }
                // An indicator tap goes to the tapped page.
                GalleryPageIndicator(previewGames, selected, orientation, layout, density, layout.renderScale, palette) { moveTo(it) }
                if (playTimeVisible && current != null) {
                    // The badge anchors to the layout with 12 and 8 scaled px of spacing; when no
                    // anchor comes back, no badge is drawn.
                    val anchor = computeCardLayout(orientation, layout, bounds, 12f * layout.renderScale, 8f * layout.renderScale)
                    if (anchor != null) {
                        GameInfoBadge(current, orientation, anchor, density, palette, reduceMotion, onOpenLibrary)
                    }
                }
            }
        }
    }
    // Outside the Box, so the editor composes after the gallery and over it; dismissing it only
    // clears the local flag.
    if (editorOpen) {
        ImmersivePreviewEditor(
            games, mode, selectedIds, source, strategy, count, colors, { editorOpen = false },
            onSelectionModeChange, onSelectedIdsChange, onGameFilterChange, onFilterChangeChange, onPreviewCountChange,
        )
    }
}

/** The gallery's backdrop: the two covers' tones and images crossfading. */
@Composable
fun ImmersiveHomeBackdrop(from: HeroCoverVisual?, to: HeroCoverVisual?, progress: Float, layout: SliderLayout, reduceMotion: Boolean, blurRadius: Dp, density: androidx.compose.ui.unit.Density, palette: ImmersivePalette) =
    ImmersiveBackdropCrossfade(from, to, progress, layout, reduceMotion, blurRadius, density, palette)

/** The edit button in the top corner; opens the content editor. */
@Composable
fun ImmersiveEditMenu(palette: ImmersivePalette, modifier: Modifier, onEdit: () -> Unit) {
    // The outer 16dp padding is a margin outside the clip and click area, and the inner padding
    // lies inside it, so the touch target is the pill with its inner padding; zIndex 10 keeps it
    // above the track drawn later.
    Text(
        "编辑",
        modifier = modifier.zIndex(10f).padding(16.dp).clip(RoundedCornerShape(50)).clickable(onClick = onEdit)
            .testTag("immersive-edit").padding(horizontal = 14.dp, vertical = 8.dp),
        color = palette.text,
    )
}

/**
 * Passes every argument unchanged to ImmersiveGameCard.
 */
@Composable
fun GalleryCoverCard(game: Game, frame: ImmersiveCardFrame, slot: ImmersiveSlot, orientation: Orientation, density: androidx.compose.ui.unit.Density, scale: Float, showDetails: Boolean, endPadding: Dp, onClick: () -> Unit) =
    ImmersiveGameCard(game, frame, slot, orientation, density, scale, showDetails, endPadding, onClick)

/**
 * Passes every argument unchanged to ImmersiveGameInfo.
 */
@Composable
fun LandscapeGameDetails(game: Game, layout: SliderLayout, density: androidx.compose.ui.unit.Density, scale: Float, palette: ImmersivePalette) =
    ImmersiveGameInfo(game, layout, density, scale, palette)

/**
 * Passes every argument unchanged to ImmersiveCarouselIndicators.
 */
@Composable
fun GalleryPageIndicator(games: List<Game>, selectedIndex: Int, orientation: Orientation, layout: SliderLayout, density: androidx.compose.ui.unit.Density, scale: Float, palette: ImmersivePalette, onSelect: (Int) -> Unit) =
    ImmersiveCarouselIndicators(games, selectedIndex, orientation, layout, density, scale, palette, onSelect)

/** The play-time pill under the centre card (portrait) or the play button (landscape). */
@Composable
fun GameInfoBadge(game: Game, orientation: Orientation, anchor: ImmersivePlayTimeAnchor, density: androidx.compose.ui.unit.Density, palette: ImmersivePalette, reduceMotion: Boolean, onClick: () -> Unit) {
    val portrait = orientation == Orientation.PORTRAIT
    // Only the first and seventh values depend on orientation (14.5 against 14, 44 against 36);
    // the others are shared.
    val spec = ImmersivePlayTimeVisualSpec(if (portrait) 14.5f else 14f, 18f, 18f, 14f, 8f, 8f, if (portrait) 44f else 36f, 12f)
    ImmersivePlayTimeLabel(game, orientation, anchor, density, spec, palette, reduceMotion, onClick)
}

/** The cover of [game] in [kind], or the engine name on a plain card while there is none. */
@Composable
fun GameCover(game: Game, modifier: Modifier, contentScale: ContentScale, cornerRadius: Dp, kind: CoverKind, compact: Boolean) {
    BoxWithConstraints(modifier = modifier.clip(RoundedCornerShape(cornerRadius))) {
        val density = LocalDensity.current
        // The cover is asked for at the clipped box's own pixel size, so its size depends on the
        // modifier the caller passes.
        val bitmap = rememberCoverBitmap(game.coverUri, kind, with(density) { maxWidth.roundToPx() }, with(density) { maxHeight.roundToPx() })
        if (bitmap != null) {
            Image(bitmap, game.title, Modifier.fillMaxSize().testTag("cover-${game.id}"), contentScale = contentScale)
        } else {
            // Without a bitmap a dark box fills the space; the compact form leaves out the engine
            // name.
            Box(modifier = Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color(0xFF2A2635)), contentAlignment = Alignment.Center) {
                if (!compact) Text(game.engine.displayName, color = androidx.compose.ui.graphics.Color.White)
            }
        }
    }
}

/** A plain sheet: a title over its content, dismissed by a tap outside. */
@Composable
fun KireiSheet(title: String, colors: ThemeColors, onDismiss: () -> Unit, scrollable: Boolean, showHandle: Boolean = true, content: @Composable ColumnScope.() -> Unit) {
    // The dialog's outside-tap dismissal calls onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        val body = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(colors.surface).padding(vertical = 16.dp)
        // Scrolling is optional, for content that may be taller than the screen.
        Column(modifier = if (scrollable) body.verticalScroll(rememberScrollState()) else body) {
            Text(title, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
            content()
        }
    }
}

@Composable
fun ImmersivePreviewEditor(
    games: List<Game>, mode: SelectionMode, selectedIds: List<Long>, source: GameFilter, strategy: FilterChange, count: Int,
    colors: ThemeColors, onDismiss: () -> Unit, onSelectionModeChange: (SelectionMode) -> Unit, onSelectedIdsChange: (List<Long>) -> Unit,
    onGameFilterChange: (GameFilter) -> Unit, onFilterChangeChange: (FilterChange) -> Unit, onPreviewCountChange: (Int) -> Unit,
) = ImmersiveBackdropEditorSheet(
    games, mode, selectedIds, source, strategy, count, colors, onDismiss,
    onSelectionModeChange, onSelectedIdsChange, onGameFilterChange, onFilterChangeChange, onPreviewCountChange,
)

/**
 * The home content settings as a list: how games are chosen, then the picked games (manual) or the
 * source and order (automatic), then how many; one edit reaches the view model through the callback
 * of the field it changed.
 */
@Composable
fun ImmersiveBackdropEditor(
    state: BackdropEditorState, games: List<Game>, colors: ThemeColors, onSelectionModeChange: (SelectionMode) -> Unit,
    onSelectedIdsChange: (List<Long>) -> Unit, onGameFilterChange: (GameFilter) -> Unit, onFilterChangeChange: (FilterChange) -> Unit,
    onPreviewCountChange: (Int) -> Unit,
) {
    // A snapshot of the editor state built each composition; the listener sends each field's
    // change to its own callback.
    val settings = HomeContentSettings(state.selectionMode, state.selectedIds, state.gameFilter, state.filterChange, state.previewCount)
    @Suppress("UNCHECKED_CAST")
    val onChange = StateChangeListener(
        settings, onSelectionModeChange, { onSelectedIdsChange(it as List<Long>) }, onFilterChangeChange, onGameFilterChange, onPreviewCountChange,
    )
    val layout = SettingsLayout.COMPACT
    // The list scrolls itself, so it is kept within most of the screen's height.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * 0.7f).dp
    LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = maxHeight).testTag("editor-list")) {
        // The trailing number picks which settings block is drawn: 0 selection mode, 1 source, 2
        // order.
        item("selection-settings-section") { PresentationSettingsContent(colors, layout, settings, onChange, 0)(this) }
        // Manual mode replaces the source and order items with the picked-games section; the
        // stable item keys tell the list which items stayed.
        if (state.selectionMode == SelectionMode.MANUAL) {
            item("manual-settings-section") { ManualGamesSection(state.selectedIds, games, colors, onSelectedIdsChange) }
        } else {
            item("source-settings-section") { PresentationSettingsContent(colors, layout, settings, onChange, 1)(this) }
            item("strategy-settings-section") { PresentationSettingsContent(colors, layout, settings, onChange, 2)(this) }
        }
        item("count-settings-row") {
            // Each step goes through the count updater, which keeps it in 1..5.
            val setCount = StateUpdater(2, settings, onChange)
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("展示数量", modifier = Modifier.weight(1f), color = colors.textPrimary)
                // At 1 this asks for 0 and at 5 the plus asks for 6; the updater above limits
                // both.
                Text("−", modifier = Modifier.testTag("editor-count-minus").clickable { setCount(state.previewCount - 1) }.padding(12.dp), color = colors.textPrimary)
                Text(state.previewCount.toString(), modifier = Modifier.testTag("editor-count"), color = colors.textPrimary)
                Text("+", modifier = Modifier.testTag("editor-count-plus").clickable { setCount(state.previewCount + 1) }.padding(12.dp), color = colors.textPrimary)
            }
        }
    }
}

/** The manually picked games in their order, then every game to pick from (LibraryPanels 0: five at most, a picked one moves up or down). */
@Composable
private fun ManualGamesSection(selectedIds: List<Long>, games: List<Game>, colors: ThemeColors, onSelectedIdsChange: (List<Long>) -> Unit) {
    // Only the folder's game ids are used: the selected ids go in, and a changed folder sends back
    // just its gameIds.
    LibraryPanels(colors, games, HomeFolder("", selectedIds, "", "", 0), { folder: HomeFolder -> onSelectedIdsChange(folder.gameIds) }, 0)(null)
}

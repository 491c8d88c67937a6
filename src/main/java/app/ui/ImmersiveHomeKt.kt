/*
 * Renders the immersive home screen in Compose: a tinted backdrop that cross-fades between two
 * covers, absolutely positioned game cards, a play button, carousel indicators, title and engine
 * text, a play-time label and several empty-state placeholders. ImmersiveHomeContent picks a dark
 * or light ImmersivePalette from the theme and hands the measured constraints and all callbacks to
 * ImmersiveHomeScene. Most components receive pixel rectangles from a SliderLayout and turn them
 * into dp offsets and sizes through the shared Density, so geometry stays in pixels until it
 * becomes a modifier. rememberImmersiveBackdrop loads a cover bitmap and computes its tone off the
 * main thread, returning the HeroCoverVisual type that the backdrop cross-fade draws.
 * computeCardLayout and HomeRectAnchor place the play-time label between the cards and the
 * indicators.
 */
@file:JvmName("ImmersiveHomeKt")
@file:JvmMultifileClass

package app.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.norralix.yukihub.model.Game
import gallery.GalleryState
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import home.HomeMode
import home.label
import app.ui.ThemeColors as KireiColors
import app.dashboard.SelectionMode
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val ZERO_INDEX = 0

/**
 * Bottom colour of the gradient laid over the centre card's details in portrait.
 */
val ACCENT_COLOR = Color(0xF005070D)

/**
 * Text colour of the engine label on the centre card.
 */
val HIGHLIGHT_COLOR = Color(0xFFB8A7FF)

/**
 * Text colour of the title on the centre card.
 */
val SURFACE_COLOR = Color.White

/**
 * Read once, when the file facade class is initialised; a nanoTime value only has meaning as a
 * difference from another nanoTime reading.
 */
val startTimeNanos: Long = System.nanoTime()

@Composable
@JvmName("ImmersiveBackdropCrossfade")
fun ImmersiveBackdropCrossfade(from: HeroCoverVisual?, to: HeroCoverVisual?, progress: Float, layout: SliderLayout, reduceMotion: Boolean, blurRadius: Dp, density: Density, palette: ImmersivePalette) {
    // Everything below works from the eased value, not from the raw progress.
    val eased = easeProgress(progress)

    // With no source visual, the tone is packedColors over an empty pixel array. With no target
    // visual, the target reuses the source tone, so the blended colour holds still instead of
    // drifting toward a default.
    val fromTone = from?.tone ?: packedColors(intArrayOf())
    val toTone = to?.tone ?: fromTone
    val fromColor = Color(fromTone.argb)
    val toColor = Color(toTone.argb)
    // Blend the dominant tones of both covers along the eased progress.
    val blendColor = Color(
        (toColor.red - fromColor.red) * eased + fromColor.red,
        (toColor.green - fromColor.green) * eased + fromColor.green,
        (toColor.blue - fromColor.blue) * eased + fromColor.blue,
        1f,
        ColorSpaces.Srgb
    )
    // The presence of each bitmap is captured here so the draw plan can skip sides that have no
    // image.
    val hasFromImage = from?.bitmap != null
    val hasToImage = to?.bitmap != null
    // A non-finite eased value collapses to 0 so the alpha maths below never yields NaN; an
    // overshoot such as 1.3 is clamped to 1.
    val clamped = if (eased.isFinite()) eased.coerceIn(0f, 1f) else 0f
    // Progress within 0.001 of either end counts as finished, so the side that has fully faded out
    // can be left undrawn.
    val atStart = clamped <= 0.001f
    val atEnd = clamped >= 0.999f
    val settled = clamped
    // Each cover peaks at 12% opacity. At clamped 0.25 the source draws at 0.09 and the target at
    // 0.03. Reduce motion zeroes both, so only the flat blended tone remains.
    val fromAlpha = if (reduceMotion) 0f else (1f - settled) * 0.12f
    val toAlpha = if (reduceMotion) 0f else settled * 0.12f
    // An image is drawn only when its bitmap exists, its side isn't fully faded out, and its alpha
    // reaches 0.02. For example, at clamped 0.1 the target alpha is 0.012, so only the source
    // image is drawn.
    val plan = ImmersiveBackdropDrawPlan(
        fromAlpha,
        toAlpha,
        hasFromImage && !atEnd && fromAlpha.isFinite() && fromAlpha >= 0.02f,
        hasToImage && !atStart && toAlpha.isFinite() && toAlpha >= 0.02f,
        atStart,
        atEnd,
        !reduceMotion
    )
    val centerBounds = layout.cardFrames.getValue(ImmersiveSlot.CENTER).bounds
    // zIndex 0 keeps the backdrop beneath the cards, text and controls, which use higher zIndex
    // values.
    Canvas(modifier = Modifier.fillMaxSize().zIndex(0f)) {
        // The blended tone is painted first as an opaque base, so the translucent covers always
        // sit over a solid colour.
        drawRect(blendColor)
        val fromImage = from?.bitmap
        // The source is drawn before the target, so during the fade the incoming cover lies on
        // top.
        if (plan.drawFrom && fromImage != null) {
            drawCoverImage(this, fromImage, plan.fromAlpha)
        }
        val toImage = to?.bitmap
        if (plan.drawTo && toImage != null) {
            drawCoverImage(this, toImage, plan.toAlpha)
        }
    }
}

/** Draws [image] center-cropped to fill the whole draw area. */
fun drawCoverImage(drawScope: DrawScope, image: ImageBitmap, alpha: Float) {
    val bmp = image.asAndroidBitmap()
    // Empty bitmaps or an unmeasured draw area draw nothing, which also keeps both aspect
    // divisions below from dividing by zero.
    if (bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
        return
    }
    if (drawScope.size.width <= 0f || drawScope.size.height <= 0f) {
        return
    }
    // The destination is rounded to whole pixels, with a floor of 1 on each side, because
    // drawImage takes integer sizes.
    var dstW = drawScope.size.width.roundToInt()
    if (dstW < 1) dstW = 1
    var dstH = drawScope.size.height.roundToInt()
    if (dstH < 1) dstH = 1
    val targetAspect = drawScope.size.width / drawScope.size.height
    val imageAspect = bmp.getWidth().toFloat() / bmp.getHeight()
    var sx: Int
    var sy: Int
    val srcW: Int
    val srcH: Int
    // Image wider than the target: keep the full height and crop the width symmetrically. For
    // example, a 2000x1000 image in a 1000x1000 area gives targetAspect 1, srcW 1000 and sx 500,
    // so the middle half is drawn.
    if (imageAspect > targetAspect) {
        srcH = bmp.getHeight()
        // coerceIn keeps the crop at least 1 pixel and never wider than the bitmap, whatever the
        // rounding gives.
        srcW = (bmp.getHeight() * targetAspect).roundToInt().coerceIn(1, bmp.getWidth())
        sx = (bmp.getWidth() - srcW) / 2
        sy = 0
        if (sx < 0) sx = 0
    } else {
        srcW = bmp.getWidth()
        srcH = (bmp.getWidth() / targetAspect).roundToInt().coerceIn(1, bmp.getHeight())
        sx = 0
        sy = (bmp.getHeight() - srcH) / 2
        if (sy < 0) sy = 0
    }
    drawScope.drawImage(
        image,
        srcOffset = IntOffset(sx, sy),
        srcSize = IntSize(srcW, srcH),
        dstSize = IntSize(dstW, dstH),
        alpha = alpha
    )
}

@Composable
fun ImmersiveHomeContent(games: List<Game>, colors: KireiColors, kireiActions: KireiActions, selectionMode: SelectionMode?, selectedIds: List<Long>, gameFilter: GameFilter?, filterChange: FilterChange?, previewCount: Int?, onSelectionModeChange: (SelectionMode) -> Unit, onSelectedIdsChange: (List<Long>) -> Unit, onGameFilterChange: (GameFilter) -> Unit, onFilterChangeChange: (FilterChange) -> Unit, onPreviewCountChange: (Int) -> Unit, shelf: HomeShelf, galleryBounds: GalleryBounds, reduceMotion: Boolean, editorVisible: Boolean, onOpenLibrary: () -> Unit, playTimeVisible: Boolean, options: ImmersiveHomeOptions, galleryState: GalleryState, modifier: Modifier = Modifier) {
    // The theme's darkness alone chooses between the two palettes.
    val immersiveActive = colors.isDark
    // Keyed on the dark flag, so a palette is rebuilt only when the theme switches between light
    // and dark, not on every recomposition.
    val immersivePalette = remember(immersiveActive) {
        if (immersiveActive) {
            ImmersivePalette(
                true, Color(0xFF05070D), Color.White, Color.White.copy(alpha = 0.7f), Color(0x66121720),
                Color.White.copy(alpha = 0.28f), Color(0xFF9B8CFF), Color(0xFFB8A7FF), Color(0xFF21164E),
                Color(0xF705070D), Color(0xB805070D), Color(0xF005070D), 0.38f, 0.28f, 0.2f, 0.22f, 0.16f
            )
        } else {
            ImmersivePalette(
                false, Color(0xFFF4F2F9), Color(0xFF18151F), Color(0xFF6E6778), Color(0xB3FFFFFF),
                Color(0x996750D8), Color(0xFF6C5CE7), Color(0xFF8F7BFF), Color.White,
                Color(0xF7F6F3FC), Color(0xB8F6F3FC), Color(0xF005070D), 0.26f, 0.18f, 0.12f, 0.14f, 0.1f
            )
        }
    }

    // BoxWithConstraints supplies the maxWidth and maxHeight passed first to the scene. All other
    // arguments pass through unchanged.
    BoxWithConstraints(
        modifier = modifier.fillMaxSize().background(immersivePalette.background).testTag("immersive-home")
    ) {
        ImmersiveHomeScene(
            maxWidth, maxHeight, shelf, galleryBounds, options, gameFilter, filterChange, previewCount, games,
            selectionMode, selectedIds, reduceMotion, playTimeVisible, immersivePalette, kireiActions, editorVisible,
            colors, onSelectionModeChange, onSelectedIdsChange, onGameFilterChange, onFilterChangeChange,
            onPreviewCountChange, galleryState, onOpenLibrary
        )
    }
}

@Composable
fun HomeModeSwitch(mode: HomeMode, colors: KireiColors, onChange: (HomeMode) -> Unit) {
    // Sheet visibility is local to this composable and starts closed each time it enters
    // composition.
    var expanded by remember { mutableStateOf(false) }
    // The whole row is the tap target that opens the sheet. The trailing text shows the current
    // mode's label.
    Row(
        modifier = Modifier.fillMaxSize().testTag("home-mode-current").clickable { expanded = true }.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text("首页模式", color = colors.textPrimary)
            Text("选择沉浸式或组件首页", color = colors.textSecondary)
        }
        Text(mode.label, color = colors.accent)
    }
    if (expanded) {
        KireiSheet("首页模式", colors, { expanded = false }, true) {
            // Every HomeMode value gets a row. The active one is tinted with the accent colour.
            HomeMode.values().forEach { option ->
                Text(
                    option.label,
                    modifier = Modifier.fillMaxWidth().clickable {
                        // onChange runs before the sheet closes, and it also runs when the
                        // already-active mode is picked.
                        onChange(option)
                        expanded = false
                    }.padding(horizontal = 16.dp, vertical = 12.dp),
                    color = if (option == mode) colors.accent else colors.textPrimary
                )
            }
        }
    }
}

@Composable
fun ImmersiveBackdropEditorSheet(games: List<Game>, selectionMode: SelectionMode, selectedIds: List<Long>, gameFilter: GameFilter, filterChange: FilterChange, previewCount: Int, colors: KireiColors, onDismiss: () -> Unit, onSelectionModeChange: (SelectionMode) -> Unit, onSelectedIdsChange: (List<Long>) -> Unit, onGameFilterChange: (GameFilter) -> Unit, onFilterChangeChange: (FilterChange) -> Unit, onPreviewCountChange: (Int) -> Unit) {
    // The raw arguments are wrapped and normalized on each recomposition. The editor receives that
    // copy, and its changes go back to the caller only through the callbacks.
    val editorState = BackdropEditorState(selectionMode, selectedIds, gameFilter, filterChange, previewCount).normalized()
    KireiSheet("编辑沉浸式展示图", colors, onDismiss, true, false) {
        ImmersiveBackdropEditor(
            editorState, games, colors, onSelectionModeChange, onSelectedIdsChange, onGameFilterChange,
            onFilterChangeChange, onPreviewCountChange
        )
    }
}

@Composable
fun ImmersiveGalleryLayoutSection(onPickDirectory: () -> Unit, palette: ImmersivePalette) {
    // Shown when the library has no games. The pill-shaped text is the only control, and it calls
    // onPickDirectory.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("还没有游戏", color = palette.text, fontWeight = FontWeight.SemiBold)
        Text("选择游戏目录后开始你的故事", modifier = Modifier.padding(top = 10.dp), color = palette.subText)
        Text(
            "选择目录",
            modifier = Modifier.padding(top = 20.dp).clip(CircleShape).background(palette.accentColor).clickable(onClick = onPickDirectory).padding(horizontal = 24.dp, vertical = 14.dp),
            color = palette.onAccent
        )
    }
}

@Composable
@JvmName("ImmersiveGameCard")
fun ImmersiveGameCard(game: Game, frame: ImmersiveCardFrame, slot: ImmersiveSlot, orientation: Orientation, density: Density, scale: Float, showDetails: Boolean, endPadding: Dp, onClick: () -> Unit) {
    // Cards in focus get slightly rounder corners.
    val cornerRadius = (frame.focus.coerceIn(0f, 1f) * 4f + 12f).dp
    val cardShape = RoundedCornerShape(cornerRadius)
    // The card sits wherever its frame bounds put it. The graphicsLayer clips the cover and
    // overlay to the same rounded shape that the border follows.
    Box(
        modifier = frame.bounds.boundsModifier(density)
            .graphicsLayer {
                shape = cardShape
                clip = true
            }
            .zIndex(frame.zIndex)
            .border(with(density) { (0.8f * scale).toDp() }, Color(0x887D7A86), cardShape)
            .clickable(onClick = onClick)
            .testTag("immersive-card-${game.id}")
            .semantics {
                // The title is exposed to accessibility only when details are shown; otherwise the
                // card carries no description.
                if (showDetails) {
                    contentDescription = game.title ?: ""
                }
            }
    ) {
        // Only the centre slot asks for a hero-sized cover. Side slots load thumbnails, and the
        // slot name also goes into the test tag.
        GameCover(
            game,
            Modifier.fillMaxSize().testTag("immersive-card-role-" + slot.name.lowercase()),
            ContentScale.Crop,
            cornerRadius,
            if (slot == ImmersiveSlot.CENTER) CoverKind.HERO else CoverKind.THUMBNAIL,
            false
        )
        // The details overlay appears only on the centre card, in portrait, with details enabled.
        // It fills the card, fades down into ACCENT_COLOR and stacks its text at the bottom.
        if (slot == ImmersiveSlot.CENTER && orientation == Orientation.PORTRAIT && showDetails) {
            Column(
                modifier = Modifier.align(Alignment.BottomStart).fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, ACCENT_COLOR)))
                    .padding(with(density) { (20f * scale).toDp() })
                    .padding(end = endPadding),
                verticalArrangement = Arrangement.Bottom
            ) {
                // A game without an engine shows a fixed generic label in place of the engine
                // name.
                val label = game.engine?.displayName ?: "游戏"
                Text(label, color = HIGHLIGHT_COLOR, fontSize = scaledTextSize(26f, density, scale), overflow = TextOverflow.Ellipsis, maxLines = 1)
                val labelValue = game.title ?: ""
                Text(labelValue, color = SURFACE_COLOR, fontSize = scaledTextSize(58f, density, scale), fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
        }
    }
}

@Composable
fun ImmersivePlayButton(bounds: HomeRect, density: Density, displayScale: Float, label: String, orientation: Orientation, palette: ImmersivePalette, clickToOpenLibrary: () -> Unit) {
    // In landscape the button is a pill whose corner radius is half its height; in portrait it is
    // a circle.
    val buttonShape = if (orientation == Orientation.LANDSCAPE) {
        RoundedCornerShape(with(density) { (bounds.height / 2f).toDp() })
    } else {
        CircleShape
    }
    val width = bounds.width
    val height = bounds.height
    Box(
        modifier = Modifier
            .offset(with(density) { bounds.left.toDp() }, with(density) { bounds.top.toDp() })
            .size(with(density) { width.toDp() }, with(density) { height.toDp() })
            .shadow(with(density) { (18f * displayScale).toDp() }, buttonShape)
            .clip(buttonShape)
            .background(Brush.horizontalGradient(listOf(palette.accentColor, palette.highlight)))
            .border(with(density) { displayScale.toDp() }, palette.border, buttonShape)
            .clickable(onClick = clickToOpenLibrary)
            .testTag("immersive-play")
            .zIndex(9f),
        contentAlignment = Alignment.Center
    ) {
        // The icon canvas is 46% of the button's shorter side; 100x60 bounds give a 27.6-pixel
        // square.
        Canvas(modifier = Modifier.size(with(density) { (min(width, height) * 0.46f).toDp() })) {
            // A triangle from 20% across at the top, to the right edge at mid-height, then to the
            // bottom, drawn in the palette's on-accent colour.
            val icon = Path().apply {
                moveTo(size.width * 0.2f, 0f)
                lineTo(size.width, size.height / 2f)
                lineTo(size.width * 0.2f, size.height)
                close()
            }
            drawPath(icon, palette.onAccent)
        }
        // A transparent overlay carries the label as the content description, since the drawn icon
        // has none.
        Box(modifier = Modifier.matchParentSize().semantics { contentDescription = label })
    }
}

@Composable
fun ImmersiveCarouselIndicators(games: List<Game>, selectedIndex: Int, orientation: Orientation, layout: SliderLayout, density: Density, scale: Float, palette: ImmersivePalette, onSelect: (Int) -> Unit) {
    val size = games.size
    // At most seven indicators, none for a single game.
    val visibleCount = if (size <= 1) 0 else if (size <= 7) size else 7
    val gameIndices: List<Int> = if (visibleCount == 0) {
        emptyList()
    } else if (visibleCount == size) {
        (0 until size).toList()
    } else {
        // Window of indices centered on the selected game, wrapping around.
        val start = if (visibleCount == 0 || visibleCount == size) 0 else Math.floorMod(Math.floorMod(selectedIndex, size) - visibleCount / 2, size)
        val window = ArrayList<Int>(visibleCount)
        for (i in 0 until visibleCount) {
            window.add(Math.floorMod(start + i, size))
        }
        window
    }
    if (gameIndices.isEmpty()) return

    // The layout's indicator points are used only for their centre and spacing. The chosen slots
    // are re-centred on the midpoint, so fewer dots than points still sit centred.
    val points = layout.indicatorPoints
    var slotCount = gameIndices.size
    val slots: List<HomePoint> = if (points.isNotEmpty() && slotCount > 0) {
        // Slots are capped by the number of points. Window positions past the cap get no slot and
        // are skipped below.
        slotCount = min(slotCount, points.size)
        val centerX = (points.first().x + points.last().x) / 2f
        val centerY = points[points.lastIndex / 2].y
        // Spacing is the distance between the first two points; with a single point it is 0, and
        // every slot lands on the same spot.
        val spacing = points.getOrNull(1)?.let { it.x - points.first().x } ?: 0f
        val placed = ArrayList<HomePoint>(slotCount)
        for (i in 0 until slotCount) {
            // Slot i sits at (i - (slotCount - 1) / 2) times spacing from the centre. With points
            // at x 100 to 220, 20 apart, centreX is 160, and three slots land at 140, 160 and 180.
            placed.add(HomePoint((i - (slotCount - 1) / 2f) * spacing + centerX, centerY))
        }
        placed
    } else {
        emptyList()
    }

    gameIndices.forEachIndexed { position, gameIndex ->
        val point = slots.getOrNull(position)
        if (point != null) {
            val portrait = orientation == Orientation.PORTRAIT
            // Portrait uses round 13-unit dots; landscape uses 28 by 5 bars. Both are multiplied
            // by scale.
            val widthUnits = if (portrait) 13f else 28f
            val heightUnits = if (portrait) 13f else 5f
            val indicatorWidth = widthUnits * scale
            val indicatorHeight = heightUnits * scale
            Box(
                modifier = Modifier
                    .offset(with(density) { (point.x - indicatorWidth / 2f).toDp() }, with(density) { (point.y - indicatorHeight / 2f).toDp() })
                    .size(with(density) { indicatorWidth.toDp() }, with(density) { indicatorHeight.toDp() })
                    .clip(if (portrait) CircleShape else RoundedCornerShape(99))
                    .background(if (gameIndex == selectedIndex) palette.highlight else palette.text.copy(alpha = 0.25f))
                    .clickable { onSelect(gameIndex) }
                    .zIndex(8f)
                    .semantics { contentDescription = (gameIndex + 1).toString() }
            )
        }
    }
}

@Composable
fun ImmersiveGameInfo(game: Game, layout: SliderLayout, density: Density, scale: Float, palette: ImmersivePalette) {
    // Each text is drawn only when the layout gives bounds for it, so a layout can leave any of
    // the three out.
    val engineBounds = layout.engineLabelBounds
    if (engineBounds != null) {
        val label = game.engine?.displayName ?: "游戏"
        Text(
            label,
            modifier = engineBounds.boundsModifier(density).zIndex(7f),
            color = palette.highlight,
            fontSize = scaledTextSize(30f, density, scale),
            lineHeight = scaledTextSize(44f, density, scale),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
    val titleBounds = layout.titleBounds
    if (titleBounds != null) {
        Text(
            game.title ?: "",
            modifier = titleBounds.boundsModifier(density).zIndex(7f).semantics { contentDescription = game.title ?: "" },
            color = palette.text,
            fontSize = scaledTextSize(72f, density, scale),
            fontWeight = FontWeight.Bold,
            lineHeight = scaledTextSize(72f, density, scale),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    val continueBounds = layout.continueLabelBounds
    if (continueBounds != null) {
        Text(
            "继续游戏",
            modifier = continueBounds.boundsModifier(density).zIndex(7f),
            color = palette.subText,
            fontSize = scaledTextSize(32f, density, scale),
            lineHeight = scaledTextSize(36f, density, scale),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun EmptyFavoritesPlaceholder(spec: ImmersivePalette) {
    // Centred empty state with one line of text in the palette's main text colour.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("暂无收藏", color = spec.text, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun EmptyPlayHistoryPlaceholder(spec: ImmersivePalette) {
    // Centred empty state for the play-history shelf: a heading plus a secondary hint line.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("暂无游玩记录", color = spec.text, fontWeight = FontWeight.SemiBold)
        Text("游玩任意游戏后，这里会按最近游玩展示游戏", modifier = Modifier.padding(top = 10.dp), color = spec.subText)
    }
}

@Composable
fun ImmersivePlayTimeLabel(game: Game, orientation: Orientation, anchor: ImmersivePlayTimeAnchor, density: Density, spec: ImmersivePlayTimeVisualSpec, palette: ImmersivePalette, reduceMotion: Boolean, onClick: () -> Unit) {
    val gameId = game.id
    var safePlayTime = game.totalPlayTime
    // A negative total is treated as no play time.
    if (safePlayTime < 0L) safePlayTime = 0L
    // Totals are in milliseconds. Zero and anything under one minute get fixed phrases. Longer
    // totals are cut to whole minutes: 7,500,000 ms is 125 minutes, shown as 2 hours 5 minutes,
    // and exactly 3,600,000 ms drops the minutes part and shows 1 hour.
    val duration = when {
        safePlayTime == 0L -> "尚未游玩"
        safePlayTime < 60000L -> "不足 1 分钟"
        else -> {
            val totalMinutes = safePlayTime / 60000L
            if (totalMinutes < 60L) {
                "已游玩 ${totalMinutes} 分钟"
            } else {
                val hours = totalMinutes / 60L
                val minutes = totalMinutes % 60L
                if (minutes == 0L) {
                    "已游玩 ${hours} 小时"
                } else {
                    "已游玩 ${hours} 小时 ${minutes} 分钟"
                }
            }
        }
    }
    // Pairing the id with the text makes the Crossfade animate when the game changes, even if two
    // games show the same duration.
    val content = Pair(gameId, duration)
    // In portrait the anchor x is a centre line, so the box starts half its width to the left. In
    // landscape the anchor x is the left edge.
    if (orientation == Orientation.PORTRAIT) {
        Box(
            modifier = Modifier
                .offset(with(density) { (anchor.x - anchor.width / 2f).toDp() }, with(density) { anchor.y.toDp() })
                .width(with(density) { anchor.width.toDp() })
                .height(spec.height)
                .zIndex(9f),
            contentAlignment = Alignment.Center
        ) {
            Crossfade(
                targetState = content,
                animationSpec = tween(if (reduceMotion) 0 else 150),
                label = "immersivePlayTime"
            ) { state ->
                Text(state.second, modifier = Modifier.clickable(onClick = onClick), color = palette.text)
            }
        }
    } else {
        Crossfade(
            targetState = content,
            modifier = Modifier
                .offset(with(density) { anchor.x.toDp() }, with(density) { anchor.y.toDp() })
                .width(with(density) { anchor.width.toDp() })
                .height(spec.height)
                .zIndex(9f),
            animationSpec = tween(if (reduceMotion) 0 else 150),
            label = "immersivePlayTime"
        ) { state ->
            Text(state.second, modifier = Modifier.clickable(onClick = onClick), color = palette.text)
        }
    }
}

@Composable
fun SelectGamePlaceholder(palette: ImmersivePalette, onOpenSettings: () -> Unit) {
    // Shown when no game has been chosen for display. The pill-shaped text calls onOpenSettings.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("请选择游戏", color = palette.text, fontWeight = FontWeight.SemiBold)
        Text("在设置中选择要展示的游戏", modifier = Modifier.padding(top = 10.dp), color = palette.subText)
        Text(
            "打开设置",
            modifier = Modifier.padding(top = 20.dp).clip(CircleShape).background(palette.accentColor).clickable(onClick = onOpenSettings).padding(horizontal = 24.dp, vertical = 14.dp),
            color = palette.onAccent
        )
    }
}

@Composable
fun rememberImmersiveBackdrop(game: Game?, width: Int, height: Int): HeroCoverVisual? {
    // Without a game there is nothing to load, and the caller gets null.
    if (game == null) return null
    val targetCoverUri = game.coverUri
    // The cache key is recomputed only when the URI or the requested size changes. A null or blank
    // URI yields a null key.
    val cacheKey = remember(targetCoverUri, width, height) {
        targetCoverUri?.takeIf { !it.isBlank() }?.let {
            coverRequest(it, CoverKind.IMMERSIVE_BACKDROP, width, height).cacheKey
        }
    }
    val bitmap = rememberCoverBitmap(targetCoverUri, CoverKind.IMMERSIVE_BACKDROP, width, height)
    // A fixed fallback key keeps the tone producer keyed on something stable when the cover has no
    // cache key.
    val toneKey = cacheKey ?: "immersive-backdrop-fallback"
    val fallbackTone = packedColors(intArrayOf())
    // The tone starts at the fallback and is recomputed whenever the key or bitmap changes. The
    // pixel read and packing run on Dispatchers.Default. A null bitmap launches no work, so the
    // previously produced tone stays in place.
    val tone = produceState(initialValue = fallbackTone, toneKey, bitmap) {
        val source = bitmap ?: return@produceState
        value = withContext(Dispatchers.Default) { packedColors(source.toPixelMap().buffer) }
    }
    // The visual is rebuilt only when the key, bitmap or tone changes, so consumers see a stable
    // object between loads.
    return remember(cacheKey, bitmap, tone.value) { HeroCoverVisual(bitmap, tone.value, cacheKey) }
}

/**
 * Returns where the play-time label goes, or null when the inputs are unusable or there is no
 * room.
 */
fun computeCardLayout(orientation: Orientation, sliderLayout: SliderLayout, galleryBounds: GalleryBounds, clearance: Float, gap: Float): ImmersivePlayTimeAnchor? {
    val leftEdge = galleryBounds.leftPx
    val rightEdge = galleryBounds.rightPx
    // Without indicator points there is no lower limit to place against, so nothing is placed.
    val indicatorTop = sliderLayout.indicatorPoints.firstOrNull()?.y ?: return null
    // A non-finite clearance or gap gives up. Otherwise clearance is at least 1 and gap at least
    // 0.
    val safeClearance = clearance.takeIf { it.isFinite() }?.coerceAtLeast(1f) ?: return null
    val safeGap = gap.takeIf { it.isFinite() }?.coerceAtLeast(0f) ?: return null
    // The usable width is the gallery width minus a gap on each side, with the gap taken as at
    // least 1 here. Edges 0 and 1080 with gap 16 give 1048.
    val availableWidth = (rightEdge - leftEdge - safeGap.coerceAtLeast(1f) * 2f).coerceAtLeast(1f)
    if (orientation != Orientation.PORTRAIT) {
        val playBounds = sliderLayout.playTimeBounds
        val boundsTop = playBounds.top
        // In landscape the label first goes below the play-time bounds. With top 500, height 40
        // and gap 10, that is 550; with indicatorTop 580 and clearance 24 the limit is 546, so it
        // moves above: 500 - 24 - 10 = 466, kept no higher than the gallery top.
        var labelTop = playBounds.height + boundsTop + safeGap
        if (!(labelTop <= indicatorTop - safeClearance - safeGap)) {
            // No room below the bounds: place the label above them instead.
            labelTop = (boundsTop - safeClearance - safeGap).coerceAtLeast(galleryBounds.topPx)
        }
        // The x here is the bounds' left edge, which matches the left-edge placement
        // ImmersivePlayTimeLabel uses in landscape. The width never exceeds the usable width.
        return ImmersivePlayTimeAnchor(playBounds.left, labelTop, min(playBounds.width, availableWidth))
    }
    val centerBounds = sliderLayout.cardFrames[ImmersiveSlot.CENTER]?.bounds ?: return null
    // In portrait the label must fit in the band between the centre card's bottom plus the gap and
    // the indicators minus clearance and gap. An inverted band means no room.
    val lowest = centerBounds.top + centerBounds.height + safeGap
    val highest = indicatorTop - safeClearance - safeGap
    if (highest < lowest) return null
    return HomeRectAnchor(leftEdge, rightEdge, lowest, highest, availableWidth)
}

/**
 * The anchor x is the midpoint of the gallery edges, matching portrait centring. The y sits 48% of
 * the way down the band: with lowest 1200 and highest 1300, y is 1248.
 */
private fun HomeRectAnchor(leftEdge: Float, rightEdge: Float, lowest: Float, highest: Float, availableWidth: Float): ImmersivePlayTimeAnchor =
    ImmersivePlayTimeAnchor((leftEdge + rightEdge) / 2f, (highest - lowest) * 0.48f + lowest, availableWidth)

fun scaledTextSize(size: Float, density: Density, scale: Float): TextUnit {
    // Dividing by density turns a design pixel size into an sp number. 72 at scale 0.5 on density
    // 2 gives 18sp.
    return (size * scale / density.density).sp
}

/**
 * Places content at a pixel rectangle by converting its origin to an offset and its extent to a
 * size, both in dp.
 */
fun HomeRect.boundsModifier(density: Density): Modifier {
    val scaledLeft = with(density) { left.toDp() }
    val scaledTop = with(density) { top.toDp() }
    return Modifier.offset(x = scaledLeft, y = scaledTop).size(width = with(density) { width.toDp() }, height = with(density) { height.toDp() })
}

/**
 * Works the other way round: the rectangle's fields are read as dp and returned in pixels, so
 * density 3 maps left 10 to 30.
 */
fun scaleBounds(bounds: HomeRect, density: Density): HomeRect {
    val scaledLeft = with(density) { bounds.left.dp.toPx() }
    val scaledTop = with(density) { bounds.top.dp.toPx() }
    val scaledWidth = with(density) { bounds.width.dp.toPx() }
    val scaledHeight = with(density) { bounds.height.dp.toPx() }
    return HomeRect(scaledLeft, scaledTop, scaledWidth, scaledHeight)
}

package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode

/** A backdrop cover and its sampled tone; the key is null for a game without a cover. */
data class HeroCoverVisual(val bitmap: ImageBitmap?, val tone: CoverTone, val cacheKey: String?)

enum class Orientation { PORTRAIT, LANDSCAPE }

/** The three card places of the gallery track. */
enum class ImmersiveSlot { LEFT, CENTER, RIGHT }

/** Which home is shown, in which orientation. */
enum class ComponentsLayout { IMMERSIVE_PORTRAIT, IMMERSIVE_LANDSCAPE, COMPONENTS_PORTRAIT, COMPONENTS_LANDSCAPE }

typealias HomeShelf = ComponentsLayout

// The safe area of the gallery, in px.
typealias GalleryBounds = ImmersiveSafeBounds

/** Scale of the gallery's cards and text against the reference layout (1 = a 1080 px wide phone). */
data class ImmersiveHomeOptions(val scale: Float = 1f)

/** Where every piece of the gallery goes, in px. Titles and labels beside the track are landscape only. */
data class SliderLayout(
    val cardFrames: Map<ImmersiveSlot, ImmersiveCardFrame>,
    val indicatorPoints: List<HomePoint>,
    val playButtonBounds: HomeRect,
    val playTimeBounds: HomeRect,
    val engineLabelBounds: HomeRect?,
    val titleBounds: HomeRect?,
    val continueLabelBounds: HomeRect?,
    val renderScale: Float,
)

/** The editor's values; normalized() applies the home content rules (at most 5 ids, count 1..5). */
data class BackdropEditorState(
    val selectionMode: SelectionMode,
    val selectedIds: List<Long>,
    val gameFilter: GameFilter,
    val filterChange: FilterChange,
    val previewCount: Int,
) {
    fun normalized(): BackdropEditorState {
        val settings = HomeContentSettings(selectionMode, selectedIds, gameFilter, filterChange, previewCount).withValidIds()
        return BackdropEditorState(settings.mode, settings.manualGameIds, settings.source, settings.strategy, settings.count)
    }
}

// Kotlin names for the Java value classes' fields.
val HomeRect.left: Float get() = x
val HomeRect.top: Float get() = y
val HomeRect.width: Float get() = w
val HomeRect.height: Float get() = h

val ImmersiveCardFrame.bounds: HomeRect get() = rect
val ImmersiveCardFrame.focus: Float get() = focusFraction

val ImmersivePlayTimeAnchor.x: Float get() = xPx
val ImmersivePlayTimeAnchor.y: Float get() = yPx
val ImmersivePlayTimeAnchor.width: Float get() = maxWidthPx

val ImmersivePlayTimeVisualSpec.height: Dp get() = minimumHeightDp.dp

val ImmersiveBackdropDrawPlan.fromAlpha: Float get() = leftBitmapAlpha
val ImmersiveBackdropDrawPlan.toAlpha: Float get() = rightBitmapAlpha
val ImmersiveBackdropDrawPlan.drawFrom: Boolean get() = drawLeftBitmap
val ImmersiveBackdropDrawPlan.drawTo: Boolean get() = drawRightBitmap

private fun packed(color: Long) = Color(color.toULong())

val ImmersivePalette.background: Color get() = packed(base)
val ImmersivePalette.text: Color get() = packed(primary)
val ImmersivePalette.subText: Color get() = packed(secondary)
val ImmersivePalette.border: Color get() = packed(glassBorder)
val ImmersivePalette.accentColor: Color get() = packed(accent)
val ImmersivePalette.highlight: Color get() = packed(accentBright)
val ImmersivePalette.onAccent: Color get() = packed(playInk)

val ThemeColors.textPrimary: Color get() = text
val ThemeColors.textSecondary: Color get() = secondary

/** The palette from Compose colours, in the Java constructor's order. */
fun ImmersivePalette(
    isDark: Boolean, base: Color, primary: Color, secondary: Color, glass: Color, glassBorder: Color, accent: Color,
    accentBright: Color, playInk: Color, scrimStart: Color, scrimMid: Color, cardOverlayBottom: Color,
    blendAlpha: Float, radialAlpha: Float, radialReducedAlpha: Float, glowAlpha: Float, glowReducedAlpha: Float,
): ImmersivePalette = ImmersivePalette(
    isDark, base.value.toLong(), primary.value.toLong(), secondary.value.toLong(), glass.value.toLong(),
    glassBorder.value.toLong(), accent.value.toLong(), accentBright.value.toLong(), playInk.value.toLong(),
    scrimStart.value.toLong(), scrimMid.value.toLong(), cardOverlayBottom.value.toLong(),
    blendAlpha, radialAlpha, radialReducedAlpha, glowAlpha, glowReducedAlpha,
)

/** Cubic ease-in-out of a 0..1 progress (values outside are clamped, NaN stays NaN). */
fun easeProgress(progress: Float): Float {
    val t = if (progress.isNaN()) return progress else progress.coerceIn(0f, 1f)
    return if (t < 0.5f) 4f * t * t * t else 1f - (-2f * t + 2f).let { it * it * it } / 2f
}

/** The tone of a cover's pixels (ARGB). */
fun packedColors(pixels: IntArray): CoverTone = ColorSchemeUtils.fromArgbColors(pixels)

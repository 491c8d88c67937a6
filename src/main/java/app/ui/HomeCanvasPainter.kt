/*
 * Paints the home screen backdrop as a function over a DrawScope, drawing layers in order so that
 * later ones tint earlier ones: a background fill, optional cover bitmaps, a blend radial, a
 * linear scrim, a wide radial tint and an oval glow under the card. The draw plan decides which
 * optional layers run. The dark flag picks between the palette's full and reduced alphas. Radial
 * radii are multiplied by scale, and the glow is sized from cardBounds.
 */
package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class HomeCanvasPainter(
    private val theme: ImmersivePalette,
    private val config: ImmersiveBackdropDrawPlan,
    private val leftGlow: HeroCoverVisual?,
    private val rightGlow: HeroCoverVisual?,
    private val baseColor: Color,
    private val scale: Float,
    private val dark: Boolean,
    private val cardBounds: HomeRect,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(theme.background)
        // A bitmap layer needs both the plan flag and a loaded bitmap, so a missing visual or
        // bitmap just skips that layer.
        if (config.drawLeftBitmap) {
            leftGlow?.bitmap?.let { drawCoverImage(drawScope, it, config.leftBitmapAlpha) }
        }
        if (config.drawRightBitmap) {
            rightGlow?.bitmap?.let { drawCoverImage(drawScope, it, config.rightBitmapAlpha) }
        }
        if (config.drawBlendRadial) {
            // With no center given, the radial gradient is centered on the draw area.
            drawScope.drawRect(
                brush = Brush.radialGradient(
                    listOf(
                        baseColor.copy(alpha = theme.blendAlpha),
                        Color.Transparent,
                    ),
                    radius = 900f * scale,
                ),
            )
        }
        drawScope.drawRect(
            brush = Brush.linearGradient(
                listOf(theme.scrimStartColor, theme.scrimMidColor, Color.Transparent),
            ),
        )
        val radialAlpha = if (dark) theme.radialAlpha else theme.radialReducedAlpha
        drawScope.drawRect(
            brush = Brush.radialGradient(
                listOf(baseColor.copy(alpha = radialAlpha), Color.Transparent),
                radius = scale * 1500f,
            ),
        )
        // For a 200x300 card at (100, 50), the glow is a 448x102 oval at (-24, 284) with radius
        // 224, so it reaches well past the card's left edge.
        val glowWidth = cardBounds.w * 2.24f
        val glowHeight = cardBounds.h * 0.34f
        val glowAlpha = if (dark) theme.glowAlpha else theme.glowReducedAlpha
        val glowRadius = maxOf(glowWidth, glowHeight) * 0.5f
        drawScope.drawOval(
            brush = Brush.radialGradient(
                listOf(baseColor.copy(alpha = glowAlpha), Color.Transparent),
                radius = glowRadius,
            ),
            topLeft = Offset(
                x = cardBounds.x - cardBounds.w * 0.62f,
                y = cardBounds.y + cardBounds.h * 0.78f,
            ),
            size = Size(glowWidth, glowHeight),
        )
    }

}

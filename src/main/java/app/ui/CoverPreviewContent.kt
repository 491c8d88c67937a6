/*
 * Draws a game's hero cover inside a size-constrained box. The box size in pixels and the HERO
 * variant go to rememberCoverBitmap, and while no bitmap is available the engine placeholder fills
 * the box. Once a bitmap exists, a CoverRenderLayout is computed and remembered against the image
 * size, the box size and the aspect setting. A close aspect match draws one cropped image. A poor
 * match stacks a blurred background, a scrim and two more copies, and their alphas follow
 * fraction.
 */
package app.ui

import android.graphics.Bitmap
import android.os.Build
import com.norralix.yukihub.model.Game
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.LaunchImageType as CoverVariant

/**
 * Holds the values the composable body reads: the game whose cover is shown, the target hero
 * aspect, a progress value for the layer alphas, and whether the scrim is dark or light.
 */
class CoverPreviewContent(
    @JvmField val game: Game,
    @JvmField val aspectRatio: HeroAspect,
    @JvmField val fraction: Float,
    @JvmField val darkened: Boolean,
) {

    @Composable
    fun b(p1: Any?): Any {
        val role = CoverVariant.HERO
        val boxScope = p1 as BoxWithConstraintsScope
        val composer = currentComposer
        run {
            val density = LocalDensity.current
            // Despite the names, widthDp and heightDp hold the box size rounded to whole pixels,
            // and all placement math below works in pixels.
            val widthDp = with(density) { boxScope.maxWidth.roundToPx() }
            val heightDp = with(density) { boxScope.maxHeight.roundToPx() }
            val game = this.game
            val bitmap = rememberCoverBitmap(
                game.coverUri,
                role,
                widthDp,
                heightDp,
            )
            // No decoded cover yet, so the engine cover fills the box instead, in its own replace
            // group.
            if (bitmap == null) {
                composer.startReplaceGroup(-1374669410)
                EngineCover(
                    game.engine,
                    Modifier.fillMaxSize(),
                    false,
                )
                composer.endReplaceGroup()
            } else {
                val image: Bitmap = bitmap.asAndroidBitmap()
                composer.startReplaceGroup(-1531301901)
                composer.endReplaceGroup()
                val width = image.width
                val height = image.height
                // The layout is recomputed only when the image's pixel size, the box size or the
                // aspect setting changes; otherwise the remembered layout is reused across
                // recompositions.
                val sizeChanged = composer.changed(width) or composer.changed(height) or composer.changed(widthDp.toInt()) or composer.changed(heightDp.toInt())
                val aspectRatio = this.aspectRatio
                val keysChanged = sizeChanged or composer.changed(aspectRatio.ordinal)
                var layout = composer.rememberedValue()
                val empty = Composer.Empty
                if (keysChanged || layout === empty) {
                    val i = image.width
                    val i2 = image.height
                    // Any zero image dimension or non-positive box side skips all math and yields
                    // a CROP layout with zero placement and ratio 0.
                    if (i > 0 && i2 > 0 && !(widthDp <= 0.0f) && !(heightDp <= 0.0f)) {
                        val f = i.toFloat()
                        val f2 = i2.toFloat()
                        val f3 = f / f2
                        // The target aspect is 16:9 for ordinal 0 and 9:16 for ordinal 1.
                        val f4 = when (aspectRatio.ordinal) {
                            0 -> 1.7777778f
                            1 -> 0.5625f
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // fMax is the mismatch factor and is always at least 1. A 1920x1080 image
                        // against 16:9 gives 1.0, while a 1000x1500 portrait (0.667) against 16:9
                        // gives 1.7778/0.667 ≈ 2.67.
                        val fMax = Math.max(f3 / f4, f4 / f3)
                        val cropLayout: ImagePlacement
                        if (i > 0 && i2 > 0 && !(widthDp <= 0.0f) && !(heightDp <= 0.0f)) {
                            // Cover scaling takes the larger ratio, so the image covers the whole
                            // box. A 1000x1500 image in a 1080x608 box gets scale 1.08, a
                            // 1080x1620 size and offsets (0, -506).
                            val scale = Math.max(widthDp / f, heightDp / f2)
                            val f5 = f * scale
                            val f6 = scale * f2
                            cropLayout = ImagePlacement(f5, f6, (widthDp - f5) / 2.0f, (heightDp - f6) / 2.0f)
                        } else {
                            cropLayout = ImagePlacement(0.0f, 0.0f, 0.0f, 0.0f)
                        }
                        // Close enough to the target aspect: crop; otherwise blur-fill around a fitted copy
                        if (fMax <= 1.35f) {
                            layout = CoverRenderLayout(CoverRenderMode.CROP, cropLayout, null, fMax)
                        } else {
                            val fitLayout: ImagePlacement
                            if (i > 0 && i2 > 0 && !(widthDp <= 0.0f) && !(heightDp <= 0.0f)) {
                                // Fit scaling takes the smaller ratio, so the whole image stays
                                // visible. The same 1000x1500 image in 1080x608 gets scale 0.405,
                                // a 405x608 size and offsets (337.5, 0).
                                val scale = Math.min(widthDp / f, heightDp / f2)
                                val f5 = f * scale
                                val f6 = scale * f2
                                fitLayout = ImagePlacement(f5, f6, (widthDp - f5) / 2.0f, (heightDp - f6) / 2.0f)
                            } else {
                                fitLayout = ImagePlacement(0.0f, 0.0f, 0.0f, 0.0f)
                            }
                            // The crop placement is kept alongside the fit placement, so both are
                            // available to the blur-fill path.
                            layout = CoverRenderLayout(CoverRenderMode.ADAPTIVE_BLUR_FILL, cropLayout, fitLayout, fMax)
                        }
                    } else {
                        layout = CoverRenderLayout(CoverRenderMode.CROP, ImagePlacement(0.0f, 0.0f, 0.0f, 0.0f), null, 0.0f)
                    }
                    composer.updateRememberedValue(layout)
                }
                val mode = (layout as CoverRenderLayout).mode
                val contentScale = ContentScale.Crop
                // Only the mode of the remembered layout decides what is drawn; the placements
                // themselves are not read in this method.
                if (mode == CoverRenderMode.CROP) {
                    composer.startReplaceGroup(-1374042621)
                    Image(bitmap, null, Modifier.fillMaxSize(), contentScale = contentScale)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1373773696)
                    val progress = fraction
                    val progressChanged = composer.changed(progress)
                    var alphas = composer.rememberedValue()
                    if (progressChanged || alphas === empty) {
                        // The progress is clamped to 0..1. The first alpha fades out as the other
                        // three fade in: fraction 0.3 gives (0.7, 0.3, 0.3, 0.3), and an
                        // out-of-range 1.4 acts as 1.
                        val clamped = progress.coerceIn(0.0f, 1.0f)
                        alphas = CoverLayerAlphas(1.0f - clamped, clamped, clamped, clamped)
                        composer.updateRememberedValue(alphas)
                    }
                    val layerAlphas = alphas as CoverLayerAlphas
                    val fill = Modifier.fillMaxSize()
                    // The four children stack in drawing order: blurred copy, scrim, cropped
                    // middle copy, fitted copy.
                    Box(fill) {

                    // Blurred background copy
                    val backgroundChanged = composer.changed(layerAlphas)
                    var backgroundBlock = composer.rememberedValue()
                    // Each layer's graphics-layer block is remembered against layerAlphas, so it
                    // is rebuilt only when the alphas change; the blocks differ only in the index
                    // 0, 1 or 2 passed with them.
                    if (backgroundChanged || backgroundBlock === empty) {
                        backgroundBlock = LayerAlphaBlock(layerAlphas, 0)
                        composer.updateRememberedValue(backgroundBlock)
                    }
                    // The 12 dp blur is applied after the alpha layer of block 0.
                    val blurred = fill.graphicsLayer(backgroundBlock as GraphicsLayerScope.() -> Unit).blur(12.0f.dp)
                    Image(
                        bitmap,
                        null,
                        if (Build.VERSION.SDK_INT >= 31) blurred.graphicsLayer(LayerEffectBlock(2, 0.84f)) else blurred,
                        contentScale = contentScale,
                    )

                    // Scrim over the blurred copy
                    Box(
                        fill.background(
                            if (darkened) Color.Black.copy(alpha = layerAlphas.overlayAlpha * 0.26f) else Color.White.copy(alpha = layerAlphas.overlayAlpha * 0.36f),
                            RectangleShape,
                        ),
                    )

                    val middleChanged = composer.changed(layerAlphas)
                    var middleBlock = composer.rememberedValue()
                    if (middleChanged || middleBlock === empty) {
                        middleBlock = LayerAlphaBlock(layerAlphas, 1)
                        composer.updateRememberedValue(middleBlock)
                    }
                    // The middle copy is cropped to fill the box like the background, but it is
                    // drawn sharp.
                    Image(bitmap, null, fill.graphicsLayer(middleBlock as GraphicsLayerScope.() -> Unit), contentScale = contentScale)

                    // Fitted copy on top
                    val foregroundChanged = composer.changed(layerAlphas)
                    var foregroundBlock = composer.rememberedValue()
                    if (foregroundChanged || foregroundBlock === empty) {
                        foregroundBlock = LayerAlphaBlock(layerAlphas, 2)
                        composer.updateRememberedValue(foregroundBlock)
                    }
                    // Only the top layer uses ContentScale.Fit. The other copies use contentScale.
                    Image(bitmap, null, fill.graphicsLayer(foregroundBlock as GraphicsLayerScope.() -> Unit), contentScale = ContentScale.Fit)
                    }
                    // Closes the blur-fill group that was opened before the alphas were
                    // remembered.
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}

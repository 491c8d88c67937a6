package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

/** The hero box's target aspect (CoverPreviewContent): 16:9 or 9:16. */
enum class HeroAspect {
    WIDE,
    TALL,
}

/** How a hero cover fills its box: cropped, or fitted over a blurred copy of itself. */
enum class CoverRenderMode {
    CROP,
    ADAPTIVE_BLUR_FILL,
}

/** An image's drawn size and offset in its box. */
data class ImagePlacement(val width: Float, val height: Float, val x: Float, val y: Float)

/** The hero cover's layout for one bitmap and box size; [fit] only for the blur fill. */
data class CoverRenderLayout(val mode: CoverRenderMode, val crop: ImagePlacement, val fit: ImagePlacement?, val aspectDistance: Float)

/**
 * The blur fill's layer alphas: the cropped copy fades out as the blurred copy, its scrim and the
 * fitted copy fade in.
 */
data class CoverLayerAlphas(val cropAlpha: Float, val blurAlpha: Float, val overlayAlpha: Float, val fitAlpha: Float)

/** Sets a layer's alpha from [alphas]: 0 the blurred copy, 1 the cropped copy, 2 the fitted copy. */
class LayerAlphaBlock(private val alphas: CoverLayerAlphas, private val layer: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = when (layer) {
            0 -> alphas.blurAlpha
            1 -> alphas.cropAlpha
            else -> alphas.fitAlpha
        }
    }
}

/** A fixed layer effect: kind 2 dims the layer to [value]; other kinds scale it by [value]. */
class LayerEffectBlock(private val kind: Int, private val value: Float) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        if (kind == 2) {
            scope.alpha = value
        } else {
            scope.scaleX = value
            scope.scaleY = value
        }
    }
}

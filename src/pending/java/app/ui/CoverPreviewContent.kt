package app.ui

import android.graphics.Bitmap
import android.os.Build
import com.norralix.yukihub.model.Game

/**
 * Draws the hero cover to fill the box. Without a bitmap the engine placeholder is shown instead.
 */
class CoverPreviewContent(
    @JvmField val game: Game,
    @JvmField val aspectRatio: c5.n_2,
    @JvmField val fraction: Float,
    @JvmField val darkened: Boolean,
) : u5.f_2 {

    override fun b(p1: Any?, p2: Any?, p3: Any?): Any {
        val role = CoverVariant.HERO
        val boxScope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as r0.o_2
        val intValue = p3 as Int
        if (((if ((intValue and 6) == 0) intValue or (if (composer.f(boxScope)) 4 else 2) else intValue) and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            val density = composer.k(c2.s1_2.f) as w2.b_2
            val widthDp = density.L(boxScope.c())
            val heightDp = density.L(boxScope.b())
            val game = this.game
            // The bitmap is requested at the current box size. A null result always falls back to
            // the placeholder.
            val bitmap = AppComponents.rememberCoverBitmap(
                game.coverUri,
                role,
                density.L(boxScope.c()),
                density.L(boxScope.b()),
                composer,
                0,
                0,
            )
            if (bitmap == null) {
                composer.V(-1374669410)
                AppComponents.EnginePlaceholder(
                    game.engine,
                    androidx.compose.foundation.layout.d_2.c,
                    false,
                    composer,
                    48,
                    4,
                )
                composer.p(false)
            } else {
                val image: Bitmap = bitmap.a
                composer.V(-1531301901)
                composer.p(false)
                val width = image.width
                val height = image.height
                // The layout is recomputed only when the bitmap size, the box size (truncated to
                // Int) or the aspect ratio changes. Otherwise the stored one is reused.
                val sizeChanged = composer.d(width) or composer.d(height) or composer.d(widthDp.toInt()) or composer.d(heightDp.toInt())
                val aspectRatio = this.aspectRatio
                val keysChanged = sizeChanged or composer.d(aspectRatio.ordinal)
                var layout = composer.K()
                val empty = r0.l_2.a
                if (keysChanged || layout === empty) {
                    val i = image.width
                    val i2 = image.height
                    // A zero bitmap dimension, or a box with no positive size, yields CROP with an
                    // all-zero placement and ratio 0.
                    if (i > 0 && i2 > 0 && !(widthDp <= 0.0f) && !(heightDp <= 0.0f)) {
                        val f = i.toFloat()
                        val f2 = i2.toFloat()
                        val f3 = f / f2
                        // Ordinal 0 targets 16:9 (1.7777778) and ordinal 1 targets 9:16 (0.5625).
                        // Other ordinals throw.
                        val f4 = when (aspectRatio.ordinal) {
                            0 -> 1.7777778f
                            1 -> 0.5625f
                            else -> throw e6.q_2()
                        }
                        // fMax is always at least 1 and grows as the image ratio moves away from
                        // the target. Example: a 1920×1080 image at 16:9 gives 1.0, so it is
                        // cropped. A 1000×1000 image gives about 1.78, above 1.35, so it is
                        // blur-filled.
                        val fMax = Math.max(f3 / f4, f4 / f3)
                        val cropLayout: ImagePlacement
                        if (i > 0 && i2 > 0 && !(widthDp <= 0.0f) && !(heightDp <= 0.0f)) {
                            // Cover scaling uses the larger factor, so the image fills the box and
                            // overflow is centred with negative offsets. Example: box 400×225 and
                            // image 1000×1000 give scale 0.4, a 400×400 image and offset (0,
                            // −87.5).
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
                                // Fit scaling uses the smaller factor. In the same example, scale
                                // 0.225 gives 225×225 at offset (87.5, 0).
                                val scale = Math.min(widthDp / f, heightDp / f2)
                                val f5 = f * scale
                                val f6 = scale * f2
                                fitLayout = ImagePlacement(f5, f6, (widthDp - f5) / 2.0f, (heightDp - f6) / 2.0f)
                            } else {
                                fitLayout = ImagePlacement(0.0f, 0.0f, 0.0f, 0.0f)
                            }
                            layout = CoverRenderLayout(CoverRenderMode.ADAPTIVE_BLUR_FILL, cropLayout, fitLayout, fMax)
                        }
                    } else {
                        layout = CoverRenderLayout(CoverRenderMode.CROP, ImagePlacement(0.0f, 0.0f, 0.0f, 0.0f), null, 0.0f)
                    }
                    composer.e0(layout)
                }
                val mode = (layout as CoverRenderLayout).mode
                val contentScale = z1.i_2.a
                if (mode == CoverRenderMode.CROP) {
                    composer.V(-1374042621)
                    n1.e_2.e(bitmap, androidx.compose.foundation.layout.d_2.c, contentScale, 0, composer, 25008, 232)
                    composer.p(false)
                } else {
                    composer.V(-1373773696)
                    val progress = fraction
                    val progressChanged = composer.c(progress)
                    var alphas = composer.K()
                    if (progressChanged || alphas === empty) {
                        // fraction is clamped to 0..1 first. The first alpha fades out as the
                        // other three fade in.
                        val clamped = n1.e_2.l(progress, 0.0f, 1.0f)
                        alphas = CoverLayerAlphas(1.0f - clamped, clamped, clamped, clamped)
                        composer.e0(alphas)
                    }
                    val layerAlphas = alphas as CoverLayerAlphas
                    val fill = androidx.compose.foundation.layout.d_2.c
                    val boxPolicy = z.o_2.e(d1.b_2.d, false)
                    val boxHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = d1.a_2.c(fill, composer)
                    val constructor = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(boxPolicy, composer, b2.i_2.e)
                    r0.d_2.U(boxLocals, composer, b2.i_2.d)
                    val setHash = b2.i_2.f
                    if (composer.O || composer.K() != boxHash) {
                        s.c_2.f(boxHash, composer, boxHash, setHash)
                    }
                    r0.d_2.U(boxModifier, composer, b2.i_2.c)

                    // Blurred background copy
                    val backgroundChanged = composer.f(layerAlphas)
                    var backgroundBlock = composer.K()
                    if (backgroundChanged || backgroundBlock === empty) {
                        backgroundBlock = LayerAlphaBlock(layerAlphas, 0)
                        composer.e0(backgroundBlock)
                    }
                    val blurred = w5.a_2.i(androidx.compose.ui.graphics.a_2.a(fill, backgroundBlock as u5.c_2), 12.0f)
                    // The extra LayerEffectBlock is applied only on SDK 31 and later. Older
                    // devices get just the blur of 12.
                    n1.e_2.e(
                        bitmap,
                        if (Build.VERSION.SDK_INT >= 31) androidx.compose.ui.graphics.a_2.a(blurred, LayerEffectBlock(2, 0.84f)) else blurred,
                        contentScale, 0, composer, 24624, 232,
                    )

                    // Scrim over the blurred copy
                    z.o_2.a(
                        androidx.compose.foundation.a_2.b(
                            fill,
                            if (darkened) k1.x_2.b(k1.x_2.b, layerAlphas.overlayAlpha * 0.26f) else k1.x_2.b(k1.x_2.c, layerAlphas.overlayAlpha * 0.36f),
                            k1.o0_2.a,
                        ),
                        composer,
                        0,
                    )

                    val middleChanged = composer.f(layerAlphas)
                    var middleBlock = composer.K()
                    if (middleChanged || middleBlock === empty) {
                        middleBlock = LayerAlphaBlock(layerAlphas, 1)
                        composer.e0(middleBlock)
                    }
                    n1.e_2.e(bitmap, androidx.compose.ui.graphics.a_2.a(fill, middleBlock as u5.c_2), contentScale, 0, composer, 24624, 232)

                    // Fitted copy on top
                    val foregroundChanged = composer.f(layerAlphas)
                    var foregroundBlock = composer.K()
                    if (foregroundChanged || foregroundBlock === empty) {
                        foregroundBlock = LayerAlphaBlock(layerAlphas, 2)
                        composer.e0(foregroundBlock)
                    }
                    // Only the top layer uses z1.i_2.b. The other copies use contentScale.
                    n1.e_2.e(bitmap, androidx.compose.ui.graphics.a_2.a(fill, foregroundBlock as u5.c_2), z1.i_2.b, 0, composer, 24624, 232)
                    // Closes the layer box, then the blur-fill group.
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
        return h5.o_2.a
    }
}

package app.text

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.draw.DrawStyle
import app.draw.FillStyle
import app.draw.StrokeStyle
import app.engine.EngineIntents
import app.geometry.Size
import app.graphics.Brush
import app.graphics.PaintDelegate
import app.graphics.Shadow
import app.graphics.ShaderBrush
import app.graphics.SolidBrush
import app.graphics.ColorUtils
import app.compose.ShaderState
import app.compose.StateFactory
import app.layout2.ShaderFactory

/**
 * [TextPaint] that remembers the brush, shader, shadow, draw style and text
 * decoration last applied to it and only updates the paint when they change.
 */
class StyledTextPaint(flags: Int) : TextPaint(flags) {
    private var delegate: PaintDelegate? = null

    private fun getDelegate(): PaintDelegate {
        // The delegate is created on first use and then reused for every later call.
        return delegate ?: PaintDelegate(this).also { delegate = it }
    }

    private var textDecoration: TextDecoration? = null
    private var blendMode: Int = 0

    /** Sets the blend mode, skipping the update when it is unchanged. */
    fun setBlendMode(mode: Int) {
        // blendMode starts at 0, so a first call with mode 0 never reaches the delegate.
        if (mode == blendMode) return
        getDelegate().setBlendMode(mode)
        blendMode = mode
    }

    private var shadow: Shadow? = null
    private var brush: Brush? = null
    private var shaderState: ShaderState? = null
    private var size: Size? = null
    private var drawStyle: DrawStyle? = null

    /**
     * A null brush drops the shader and the cached brush and size. A solid brush goes through
     * applyColorValue, which drops them too.
     */
    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null
            this.brush = null
            this.size = null
            shader = null
            return
        }
        if (brush is SolidBrush) {
            applyColorValue(EngineIntents.withAlpha(brush.color, alpha))
            return
        }

        if (brush is ShaderBrush) {
            // The shader is reused only for an equal brush at an equal size. After a reset the
            // cached size is null, so nothing matches.
            val sameShader = this.brush == brush &&
                (this.size?.let { it == Size(size) } ?: false)
            // 0x7FC000007FC00000 is the packed unspecified size (NaN width and height)
            if (!sameShader && size != 0x7FC000007FC00000L) {
                // A new shader state is built only when the brush or size changed and the size is
                // specified.
                this.brush = brush
                this.size = Size(size)

                shaderState = StateFactory.derivedStateOf {
                    ShaderFactory.createShader(size, brush)
                }
            }

            val currentShader = shaderState?.value as Shader?
            getDelegate().setShader(currentShader)

            // Apply the alpha to the paint
            applyAlpha(alpha)
        }
    }

    /**
     * Setting a real color also clears the shader, so the shader cannot override the color.
     */
    fun applyColorValue(color: Long) {
        // 16L is the packed unspecified color
        if (color != 16L) {
            setColor(ColorUtils.toArgb(color))
            shaderState = null
            this.brush = null
            this.size = null
            shader = null
        }
    }

    fun applyDrawStyle(style: DrawStyle?) {
        // A null or unchanged style leaves the paint untouched.
        if (style == null || style == drawStyle) return

        drawStyle = style
        when (style) {
            FillStyle -> {
                setStyle(Paint.Style.FILL)
            }
            is StrokeStyle -> {
                getDelegate().setStyle(1)
                getDelegate().setStrokeWidth(style.width)
                getDelegate().internalPaint.strokeMiter = style.miter
                getDelegate().setStrokeJoin(style.strokeJoin)
                getDelegate().setStrokeCap(style.strokeCap)
                // Any earlier path effect is cleared, so stroke styles never inherit one.
                getDelegate().internalPaint.pathEffect = null
            }
        }
    }

    /**
     * A null or unchanged shadow leaves the paint untouched.
     */
    fun applyShadow(shadow: Shadow?) {
        if (shadow == null || shadow == this.shadow) return
        this.shadow = shadow

        if (shadow == Shadow.NONE) {
            clearShadowLayer()
        } else {
            // Android removes the shadow layer when the radius is 0, so a zero blur becomes the
            // smallest positive float and a sharp shadow is kept.
            setShadowLayer(
                if (shadow.blurRadius.toDouble() == 0.0) Float.MIN_VALUE else shadow.blurRadius,
                shadow.offset.x,
                shadow.offset.y,
                ColorUtils.toArgb(shadow.color),
            )
        }
    }

    fun applyTextDecoration(decoration: TextDecoration?) {
        if (decoration == null || decoration == textDecoration) return
        textDecoration = decoration
        val v = decoration.mask
        // Bit 1 turns on underline and bit 2 turns on strike-through, so a mask of 3 sets both.
        isUnderlineText = (v or 1) == v
        val v1 = decoration.mask
        isStrikeThruText = (v1 or 2) == v1
    }
}

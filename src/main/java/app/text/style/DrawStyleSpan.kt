/*
 * Applies a Compose DrawStyle to the TextPaint of spanned text, so characters are drawn filled or
 * outlined. A Fill style sets only the paint style. A Stroke style also copies its width, miter,
 * join and cap onto the paint.
 */
package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

class DrawStyleSpan(val style: androidx.compose.ui.graphics.drawscope.DrawStyle) : CharacterStyle(), UpdateAppearance
{
	override fun updateDrawState(ds: TextPaint?)
	{
		if (ds == null) return

		when (style)
		{
			androidx.compose.ui.graphics.drawscope.Fill ->
			{
				ds.style = Paint.Style.FILL
			}

			is androidx.compose.ui.graphics.drawscope.Stroke ->
			{
				ds.style = Paint.Style.STROKE
				ds.strokeWidth = style.width
				ds.strokeMiter = style.miter
				// join: 0 = miter, 1 = round, 2 = bevel
				ds.strokeJoin = when (style.join)
				{
					StrokeJoin.Miter -> Paint.Join.MITER
					StrokeJoin.Round -> Paint.Join.ROUND
					StrokeJoin.Bevel -> Paint.Join.BEVEL
					else -> Paint.Join.MITER
				}
				// cap: 0 = butt, 1 = round, 2 = square
				ds.strokeCap = when (style.cap)
				{
					StrokeCap.Butt -> Paint.Cap.BUTT
					StrokeCap.Round -> Paint.Cap.ROUND
					StrokeCap.Square -> Paint.Cap.SQUARE
					else -> Paint.Cap.BUTT
				}

				// Clears any path effect already on the paint. The Fill branch leaves the path
				// effect and stroke settings untouched.
				ds.pathEffect = null
			}
		}
	}
}

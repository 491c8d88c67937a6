package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class DrawStyleSpan(val style: app.draw.DrawStyle) : CharacterStyle(), UpdateAppearance
{
	override fun updateDrawState(ds: TextPaint?)
	{
		// A null paint has no state to update.
		if (ds == null) return

		when (style)
		{
			app.draw.FillStyle ->
			{
				ds.style = Paint.Style.FILL
			}

			is app.draw.StrokeStyle ->
			{
				ds.style = Paint.Style.STROKE
				ds.strokeWidth = style.width
				ds.strokeMiter = style.miter
				// join: 0 = miter, 1 = round, 2 = bevel
				ds.strokeJoin = when (style.join)
				{
					0 -> Paint.Join.MITER
					1 -> Paint.Join.ROUND
					2 -> Paint.Join.BEVEL
					else -> Paint.Join.MITER
				}
				// cap: 0 = butt, 1 = round, 2 = square
				ds.strokeCap = when (style.cap)
				{
					0 -> Paint.Cap.BUTT
					1 -> Paint.Cap.ROUND
					2 -> Paint.Cap.SQUARE
					else -> Paint.Cap.BUTT
				}

				// Clears any path effect, such as a dash, left on the shared paint, so the stroke
				// is drawn solid.
				ds.pathEffect = null
			}
		}
	}
}

/*
 * Shared launcher helpers: theme colors chosen by the launcher_dark_mode preference, surrounding
 * text stored in EditorInfo extras, list index checks, two ints packed into one Long,
 * interpolation and cube-root math, aligning a range end to a step, and EdgeEffect calls with a
 * fallback for older Android. The functions keep no state of their own; the color helpers read
 * shared preferences on every call.
 */
package app.launcher

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.widget.EdgeEffect
import androidx.compose.ui.platform.LocalContext
import com.obretec.external.shortcut.ShortcutComparator
import java.util.Collections
import updates.NoRelease
import updates.UpToDate
import updates.UpdateAvailable
import updates.UpdateCheckResult

/**
 * Creates extras when absent, then stores a SpannableStringBuilder copy of content (or null) with
 * cursor and anchor under the EditorInfoCompat keys; anchor lands under the selection end key.
 */
fun putSurroundingText(outAttrs: EditorInfo, content: CharSequence?, cursor: Int, anchor: Int) {
    if (outAttrs.extras == null) {
        outAttrs.extras = Bundle()
    }
    val sst = if (content != null) SpannableStringBuilder(content) else null
    outAttrs.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", sst)
    outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", cursor)
    outAttrs.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", anchor)
}

fun primaryTextColor(context: Context): Int {
    return Color.parseColor(if (isDarkModeEnabled(context)) "#F5F5F7" else "#1C1C1E")
}

fun accentColor(context: Context): Int {
    return Color.parseColor(if (isDarkModeEnabled(context)) "#B3ACFF" else "#5B45C7")
}

// High int in the upper 32 bits, low int in the lower 32 bits
fun packInts(high: Int, low: Int): Long {
        // Masking low stops a negative value from filling the upper half: packInts(1, -1) gives
        // 0x1FFFFFFFF.
        return high.toLong() shl 32 or (low.toLong() and 0xFFFFFFFFL)
    }

fun checkIndex(index: Int, list: List<*>) {
    val sizeCheck = list.size
    if (index < 0 || index >= sizeCheck) {
        throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $sizeCheck elements.")
    }
}

/**
 * An empty range passes: fromIndex equal to toIndex, and toIndex equal to size, are both accepted.
 */
fun checkRange(list: List<*>, fromIndex: Int, toIndex: Int) {
    val sizeCheck = list.size
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
    }
    if (fromIndex < 0) {
        throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
    }
    if (toIndex > sizeCheck) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($sizeCheck)")
    }
}

fun shortcutBackgroundColor(context: Context): Int {
    return Color.parseColor(if (isDarkModeEnabled(context)) "#211A4A" else "#FFFFFF")
}

fun surfaceColor(context: Context): Int {
    return Color.parseColor(if (isDarkModeEnabled(context)) "#1C1C1E" else "#FFFFFF")
}

/**
 * Linear interpolation from start at fraction 0 to stop at fraction 1.
 */
fun shortcutsOnSystem(start: Float, stop: Float, fraction: Float): Float {
    return fraction * stop + (1 - fraction) * start
}

fun secondaryTextColor(context: Context): Int {
    return Color.parseColor(if (isDarkModeEnabled(context)) "#B7B4C0" else "#6E6E73")
}

/**
 * Interpolates from startX toward startY and rounds: startX 10, startY 20, fraction 0.25 gives 10
 * + round(2.5) = 13.
 */
fun lerp(startX: Int, fraction: Float, startY: Int): Int {
        return startX + Math.round((startY - startX).toDouble() * fraction).toInt()
    }

fun cubeRoot(x: Float): Float {
    // IEEE 32 bit
    var y = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
    // Each of these two lines is a Newton step for y³ = x, refining the bit-level estimate above.
    y -= (y - x / (y * y)) * 0.33333334f
    y -= (y - x / (y * y)) * 0.33333334f

    return y
}

/**
 * Returns the largest value not above last that matches start modulo step, or for a negative step
 * the smallest value not below last; start 3, last 10, step 4 gives 10 - (2 - 3).mod(4) = 7.
 */
fun alignToStep(start: Int, last: Int, step: Int) = when {
    step > 0 -> when {
        start >= last -> last
        else -> last - (last.mod(step) - start.mod(step)).mod(step)
    }

    step < 0 -> when {
        start <= last -> last
        else -> last + (start.mod(-step) - last.mod(-step)).mod(-step)
    }

    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * The default is true, so the dark palette is used until the preference is written as false.
 */
fun isDarkModeEnabled(context: Context): Boolean {
    return context.getSharedPreferences("yukihub_prefs", 0).getBoolean("launcher_dark_mode", true)
}

fun isDarkMode(context: Context): Boolean {
    return context.getSharedPreferences("yukihub_prefs", 0).getBoolean("launcher_dark_mode", true)
}

fun getEdgeEffectDistance(effect: EdgeEffect): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return effect.distance
    }
    return 0.0f
}

/**
 * Before API 31 the pull goes through onPull and the whole deltaDistance is reported as consumed.
 */
fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
    if (Build.VERSION.SDK_INT >= 31) {
        return effect.onPullDistance(deltaDistance, displacement)
    }
    effect.onPull(deltaDistance, displacement)
    return deltaDistance
}

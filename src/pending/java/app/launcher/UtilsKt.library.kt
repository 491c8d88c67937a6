// The parts of app/launcher/UtilsKt.kt kept out of the build: library bodies that reach internal,
// private or mangled members of Compose, OkHttp and AndroidX, or name R8-merged library classes
// not identified from their members.
package app.launcher

import androidx.compose.foundation.BorderModifierNodeElement
import app.callbacks.j0_2
import app.callbacks.s1_2
import app.launcher.tasks.n_2
import app.launcher.tasks.q_2
import app.launch.t0_2
import k1.u0_2
import k1.w0_2
import k2.h0_2
import app.render.p3_2
import p6.p_2
import r0.p0_2
import u.a1_2
import u.x0_2
import u.y0_2
import u.z0_2
import updates.Release
import v1.v_2
import v3.r_2
import v3.s_2
import w.h1_2
import w.r0_2
import app.match.o_2

/**
 * Both values taken from radius by j1.a_2.b and j1.a_2.c are reduced by spacing and floored at
 * zero before b.a_2.a combines them.
 */
fun shrinkCornerRadius(radius: Long, spacing: Float): Long {
        return b.a_2.a(maxOf(0f, j1.a_2.b(radius) - spacing), maxOf(0f, j1.a_2.c(radius) - spacing))
    }

/**
 * The holder from r0.d_2.M(false, ...) is made only while its slot still holds r0.l_2.a and then
 * persists, while the effect is rebuilt whenever invalid is true, so a new interactionSource gets
 * a new effect over the same pressed holder.
 */
fun rememberDismissEffect(interactionSource: y.k, composer: r0.o_2, changed: Int): r0.u0_2 {
    var stateHolder = composer.K()
    val empty = r0.l_2.a
    if (stateHolder == empty) {
        stateHolder = r0.d_2.M(false, p0_2.i)
        composer.e0(stateHolder)
    }
    val pressed = stateHolder as r0.u0_2
    val invalid = ((changed and 0xe xor 6) > 4 && composer.f(interactionSource)) || (changed and 6) == 4
    var effect = composer.K()
    if (invalid || effect == empty) {
        effect = y.e_2(interactionSource, pressed, null, 1)
        composer.e0(effect)
    }
    r0.d_2.g(interactionSource, composer, effect as u5.e_2)
    return pressed
}

fun createEmojiFontConfig(context: Context): s_2? {
    val resolver: v3.c_2 = if (Build.VERSION.SDK_INT >= 28) v3.d_2() else v3.c_2()
    val packageManager = context.getPackageManager()
    t1.c_2.o(packageManager, "Package manager required to locate emoji font provider")

    var provider: t0_2? = null
    val providers = packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)

    // First provider that belongs to a system app
    val providerInfo = providers.firstNotNullOfOrNull { resolve ->
        resolve.providerInfo?.takeIf { info ->
            info.applicationInfo?.run { flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM } ?: false
        }
    } ?: return null

    try {
        val providerAuthority = providerInfo.authority
        val providerPackage = providerInfo.packageName
        val signature = resolver.f(packageManager, providerPackage)
        val byteArrays = ArrayList<ByteArray>()
        signature.forEach { sig ->
            byteArrays.add(sig.toByteArray())
        }
        // Every signature's bytes go into one list, and singletonList wraps it as the only set
        // passed to t0_2 with the authority, package and font query string.
        provider = t0_2(providerAuthority, providerPackage, "emojicompat-emoji-font", Collections.singletonList(byteArrays))
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package is only logged; provider stays null, so the function returns null
        // below.
        Log.wtf("emoji2.text.DefaultEmojiConfig", e)
    }

    return if (provider != null) s_2(r_2(context, provider)) else null
}

/**
 * For any state.a value that is not a v.h_2 it draws nothing; otherwise it remembers a v.d_2 keyed
 * on that value and passes it to v.l_2.c with windowInsets and containerColor.
 */
fun renderState(
    state: v.j_2,
    windowInsets: u5.a_2,
    modifier: q_2?,
    containerColor: b0.q_2,
    composer: r0.o_2,
    changed: Int,
) {
    composer.W(645832757)
    // Flags for state, windowInsets and containerColor are filled in only where changed leaves
    // their bits at zero, each taking one of two values from what the composer reports; the
    // modifier bits are forced to 384.
    val s = when {
        changed and 6 == 0 -> changed or if (composer.f(state)) 4 else 2
        else -> changed
    }
    val f = when {
        changed and 48 == 0 -> s or if (composer.h(windowInsets)) 32 else 16
        else -> s
    }
    val f1 = f or 384
    val f2 = when {
        changed and 3072 == 0 -> f1 or if (composer.h(containerColor)) 2048 else 1024
        else -> f1
    }
    var resolvedModifier = modifier
    // When the masked flags equal 1170 and composer.B() is true, only composer.P() runs and
    // modifier is kept as given.
    if (f2 and 1171 == 1170 && composer.B()) {
        composer.P()
    } else {
        val value = state.a.value
        if (value !is v.h_2) {
            val earlyScope = composer.t()
            if (earlyScope != null) {
                earlyScope.d = a1.k(state, windowInsets, containerColor, changed)
            }
            // This return skips the restart scope set at the end, so only the a1.k lambda built
            // from the incoming changed is stored.
            return
        }
        val invalid = composer.f(value)
        var popupState = composer.K()
        if (invalid || popupState == r0.l_2.a) {
            // roundSize rounds value.a into packed ints, so the remembered v.d_2 is rebuilt only
            // when that value changes or the slot is empty.
            popupState = v.d_2(roundSize(value.a))
            composer.e0(popupState)
        }
        v.l_2.c(popupState as v.d_2, windowInsets, containerColor, composer, f2 and 0x1ff0)
        resolvedModifier = n_2.a
    }
    val restartScope = composer.t()
    if (restartScope != null) {
        restartScope.d = o0.i_2(state, windowInsets, resolvedModifier, containerColor, changed)
    }
}

/**
 * Emits one node whose modifier carries a gesture handler from state only when enabled, then calls
 * content and renderState inside it; the restart lambda gets modifier on the skip path and n_2.a
 * otherwise.
 */
fun calculateHHmmss(
    state: v.j_2,
    windowInsets: u5.a_2,
    containerColor: b0.q_2,
    modifier: q_2?,
    enabled: Boolean,
    content: z0.a_2,
    composer: r0.o_2,
    changed: Int,
) {
    composer.W(-84584070)
    val f1 = when {
        changed and 6 == 0 -> changed or if (composer.f(state)) 4 else 2
        else -> changed
    }
    val s1 = when {
        changed and 48 == 0 -> f1 or if (composer.h(windowInsets)) 32 else 16
        else -> f1
    }
    // The modifier bits are forced to 3072, leaving enabled at 16384 or 8192 and content at 131072
    // or 65536.
    val s2 = (when {
        changed and 384 == 0 -> s1 or if (composer.h(containerColor)) 256 else 128
        else -> s1
    }) or 3072
    val s3 = when {
        changed and 24576 == 0 -> s2 or if (composer.g(enabled)) 16384 else 8192
        else -> s2
    }
    val dirty = when {
        changed and 196608 == 0 -> s3 or if (composer.h(content)) 131072 else 65536
        else -> s3
    }
    val resolvedModifier: q_2?
    if (dirty and 74899 == 74898 && composer.B()) {
        composer.P()
        resolvedModifier = modifier
    } else {
        val defaultModifier = n_2.a
        resolvedModifier = defaultModifier
        val gestureModifier = if (enabled) {
            val gestureHandler = u.e_2(state, null, 2)
            v_2.b(defaultModifier, v.c_2.a, gestureHandler)
        } else {
            defaultModifier
        }
        val measurePolicy = z.o_2.e(d1.b_2.d, true)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = d1.a_2.c(gestureModifier, composer)
        val factory = b2.i_2.b
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        r0.d_2.U(measurePolicy, composer, b2.i_2.e)
        r0.d_2.U(localMap, composer, b2.i_2.d)
        val setCompositeKeyHash = b2.i_2.f
        if (composer.O || composer.K() != compositeKeyHash) {
            s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        r0.d_2.U(materialized, composer, b2.i_2.c)
        content.c(composer, (dirty shr 15) and 0xe)
        // Flags are remapped to renderState's layout: dirty and 0x7e keeps state and windowInsets,
        // and shifting by 3 moves containerColor's 256 or 128 to 2048 or 1024, the range
        // renderState tests with 3072.
        renderState(state, windowInsets, null, containerColor, composer, (dirty and 0x7e) or ((dirty shl 3) and 0x1c00))
        composer.p(true)
    }
    val restartScope = composer.t()
    if (restartScope != null) {
        restartScope.d = p3_2(state, windowInsets, containerColor, resolvedModifier, enabled, content, changed)
    }
}

fun createDensity(context: Context): w2.d_2 {
    val fontScale = context.getResources().getConfiguration().fontScale
    // Density comes from the display metrics and font scale from the configuration; when
    // x2.b_2.a(fontScale) is null, w2.l_2(fontScale) is used instead.
    return w2.d_2(
        context.getResources().getDisplayMetrics().density, fontScale, x2.b_2.a(fontScale)
        ?: w2.l_2(fontScale)
    )
}

fun subtractRange(start: Long, last: Long): Long {
            var startpub = h0_2.e(start)
            var endpub = h0_2.d(start)
            // Only h0_2.e, h0_2.d and h0_2.c read from start and last decide the result; this
            // branch runs when h0_2.e of each is below h0_2.d of the other.
            if (h0_2.e(last) < h0_2.d(start) && h0_2.e(start) < h0_2.d(last)) {
                if (h0_2.e(last) <= h0_2.e(start) && h0_2.d(start) <= h0_2.d(last)) {
                    endpub = h0_2.e(last)
                    startpub = endpub
                } else if (h0_2.e(start) <= h0_2.e(last) && h0_2.d(last) <= h0_2.d(start)) {
                    endpub -= h0_2.c(last)
                } else {
                    val startOverlap = h0_2.e(last)
                    val endOverlap = h0_2.d(last)
                    if (startpub < endOverlap && startOverlap <= startpub) {
                        startpub = h0_2.e(last)
                        endpub -= h0_2.c(last)
                    } else {
                        endpub = h0_2.e(last)
                    }
                }
            } else if (endpub > h0_2.e(last)) {
                // Otherwise both ends move down by h0_2.c(last) when endpub exceeds h0_2.e(last),
                // and the values from start come back unchanged if it does not.
                startpub -= h0_2.c(last)
                endpub -= h0_2.c(last)
            }
            return o_2.g(startpub, endpub)
        }

/**
 * Reads the packInts layout: Vertical takes the lower 32 bits of modifier.t, every other direction
 * the upper 32.
 */
fun getSizeAlong(modifier: b0.v_2, direction: r0_2) = when (direction) {
    r0_2.Vertical -> (modifier.t and 0xFFFFFFFFL).toInt()
    else -> (modifier.t shr 32).toInt()
}

/**
 * Packs the rounded j1.c_2.d value into the upper 32 bits and the rounded j1.c_2.e value into the
 * lower, masked so a negative low value cannot overwrite the upper half.
 */
fun roundSize(value: Long): Long = ((Math.round(j1.c_2.d(value)).toLong() shl 32) or
        (Math.round(j1.c_2.e(value)).toLong() and 0xFFFFFFFFL))

fun border(modifier: q_2, width: Float, color: Long, shape: u0_2): q_2 {
    // The single color is wrapped in w0_2 and given to BorderModifierNodeElement with width and
    // shape, chained onto modifier through j.
    val brush = w0_2(color)
    return modifier.j(BorderModifierNodeElement(width, brush, shape))
}

/**
 * An odd count throws before any trimming; otherwise each entry is trimmed in a copy, each name
 * and value pair goes through n2.e_2.z and n2.e_2.A, and p_2 receives the trimmed copy.
 */
fun headersOf(vararg inputNamesAndValues: String): p_2 {
    if (inputNamesAndValues.size % 2 != 0) {
        throw IllegalArgumentException("Expected alternating header names and values")
    }
    val namesAndValues: Array<String> = arrayOf(*inputNamesAndValues)
    for (i in namesAndValues.indices) {
        @Suppress("SENSELESS_COMPARISON")
        if (namesAndValues[i] == null) {
            throw IllegalArgumentException("Headers cannot be null")
        }
        namesAndValues[i] = inputNamesAndValues[i].trim()
    }
    for (i in namesAndValues.indices step 2) {
        val name = namesAndValues[i]
        val value = namesAndValues[i + 1]
        n2.e_2.z(name)
        n2.e_2.A(value, name)
    }
    return p_2(namesAndValues)
}

fun scrollableWithOverscroll(
    modifier: q_2,
    state: h1_2,
    orientation: r0_2,
    enabled: Boolean,
    flingBehavior: w.p0_2?,
    interactionSource: y.k?,
    bringIntoViewSpec: d0.m_2?,
    composer: r0.o_2,
    changed: Int,
): q_2 {
    // Bit 0x40 of changed makes bringIntoViewSpec ignored and null passed on.
    val spec = if (changed and 0x40 != 0) null else bringIntoViewSpec
    val context: Context = composer.k(LocalContext)
    val overscrollConfig: y0_2? = composer.k(z0_2.a)
    val overscrollEffect: a1_2
    // With a value from z0_2.a, a u.h_2 built from context and that value is remembered and
    // rebuilt when either changes; without one, x0_2.f is used.
    if (overscrollConfig != null) {
        composer.V(1586021609)
        val invalid = composer.f(context) or composer.f(overscrollConfig)
        var remembered = composer.K()
        if (invalid || remembered == r0.l_2.a) {
            remembered = u.h_2(context, overscrollConfig)
            composer.e0(remembered)
        }
        overscrollEffect = remembered as u.h_2
        composer.p(false)
    } else {
        composer.V(1586120933)
        composer.p(false)
        overscrollEffect = x0_2.f
    }
    val vertical = r0_2.Vertical
    val clipped = modifier.j(if (orientation == vertical) u.s_2.c else u.s_2.b).j(overscrollEffect.e())
    // Horizontal scrolling runs reversed in right-to-left layouts
    val reverseDirection = !(composer.k(s1_2.l) == w2.k.Rtl && orientation != vertical)
    // reverseDirection is false only for a horizontal orientation under Rtl; every other case
    // passes true.
    return androidx.compose.foundation.gestures.a_2.b(
        clipped, state, orientation, overscrollEffect, enabled, reverseDirection, flingBehavior, interactionSource, spec
    )
}

fun setInitialSurroundingText(info: EditorInfo, sequence: CharSequence?) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 30) {
        q3.a_2.a(info, sequence)
        return
    }
    sequence!!
    if (sdk >= 30) {
        q3.a_2.a(info, sequence)
        return
    }
    val initialSelStart = info.initialSelStart
    val initialSelEnd = info.initialSelEnd
    val selStart = if (initialSelStart > initialSelEnd) initialSelEnd else initialSelStart
    val selEnd = if (initialSelStart <= initialSelEnd) initialSelEnd else initialSelStart
    val length = sequence.length
    // A selection outside the text stores null text with 0 and 0, as password types do below.
    if (selStart >= 0 && selEnd <= length) {
        val inputType = info.inputType and 0xfff
        // Password inputs never expose their text
        if (inputType != 129 && inputType != 225 && inputType != 18) {
            if (length <= 2048) {
                putSurroundingText(info, sequence, selStart, selEnd)
                return
            }
            // Keep at most 2048 chars around the selection, dropping a selection longer than 1024
            val selLength = selEnd - selStart
            val keptSelLength = if (selLength > 1024) 0 else selLength
            val afterLength = sequence.length - selEnd
            val budget = 2048 - keptSelLength
            // Length 5000 with selection 3000 to 3100: budget 1948, after = min(1900, 1948 - 1558)
            // = 390, before = 1558, beforeStart 1442, so text 1442 to 3490 is kept with the
            // selection at 1558 to 1658.
            var after = Math.min(afterLength, budget - Math.min(selStart, (budget * 0.8).toInt()))
            var before = Math.min(selStart, budget - after)
            var beforeStart = selStart - before
            // Dropping a low surrogate at the start or a high surrogate at the end keeps the kept
            // text from splitting a surrogate pair.
            if (Character.isLowSurrogate(sequence[beforeStart])) {
                beforeStart++
                before--
            }
            if (Character.isHighSurrogate(sequence[selEnd + after - 1])) {
                after--
            }
            val head = before + keptSelLength
            val end = head + after
            // When the selection was dropped, the text before and after it is joined and head
            // equals before, so the stored selection becomes a cursor at the join.
            putSurroundingText(
                info,
                if (keptSelLength != selLength)
                    TextUtils.concat(
                        sequence.subSequence(beforeStart, beforeStart + before),
                        sequence.subSequence(selEnd, after + selEnd)
                    )
                else sequence.subSequence(beforeStart, end + beforeStart),
                before,
                head
            )
            return
        }
        putSurroundingText(info, null, 0, 0)
        return
    }
    putSurroundingText(info, null, 0, 0)
}

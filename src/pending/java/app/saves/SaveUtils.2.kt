/*
 * Static helpers that the rest of the program calls through SaveUtils. They cover packed layout
 * constraints, TextView measuring and padding, composable bodies for a canvas, a popup and a plain
 * layout, coroutine continuation plumbing, game launch path resolution and media type parsing. All
 * constraint builders end in createConstraints, which checks the values and then calls
 * encodeConstraints, so every packed constraint Long comes from one bit layout. Sizes and offsets
 * pass around as a Long with one int in the high 32 bits and one in the low 32. The composable
 * helpers share one pattern: they fold the caller's changed bits into a dirty mask, keep objects
 * through composer.K and composer.e0 with r0.l_2.a as the empty marker, and end by storing a
 * restart object in the scope from composer.t.
 */
package app.saves

import app.ui.lambda.k
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.view.inputmethod.ExtractedText
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.task.i0_2
import app.callbacks.s1_2
import com.norralix.yukihub.model.Game
import d0.d0_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.UUID
import k2.h0_2
import launch.Xp3Picker
import n.b1_2
import q2.w_2
import r0.e1_2
import r0.i1_2
import r0.p0_2
import r0.u0_2
import app.ui.scroll.m_2
import app.ui.scroll.n_2
import app.ui.scroll.o_2
import app.ui.scroll.q_2
import storage.PathUtils
import storage.SaveCopyStats
import v1.y_2
import w.r0_2
import z2.r_2

// The rest of SaveUtils; the members in src/main/java/app/saves/SaveUtils.kt are in the build.
abstract class SaveUtils {

    /**
     * Abstract hook that each subclass must implement. None of the companion's static helpers
     * depend on it.
     */
    abstract fun onEvent(event: g7.e_2)

    companion object {

        /** Builds text measuring parameters matching the view's paint, direction and line breaking. */
        @JvmStatic
        fun buildTextParams(view: b1_2): k3.b_2 {
            // On API 28 and later the params come straight from o_2.c(view). Below that they are
            // built from a copy of the view's paint, the view's break strategy and hyphenation
            // frequency, and a direction heuristic chosen from the view.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 28) {
                return k3.b_2(o_2.c(view))
            }
            // Copying into a new TextPaint keeps the params from sharing the view's own paint
            // object.
            val paint = TextPaint(view.paint)
            var heuristic: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
            val breakStrategy = m_2.a(view)
            val hyphenationFrequency = m_2.d(view)
            // Password fields always measure left to right, whatever the locale or text direction.
            if (view.transformationMethod is PasswordTransformationMethod) {
                heuristic = TextDirectionHeuristics.LTR
            } else if (sdk >= 28 && (view.inputType and 0xf) == 3) {
                val directionality = Character.getDirectionality(
                    o_2.b(n_2.a(view.textLocale))[0].codePointAt(0)
                ).toInt()
                heuristic = if (directionality != 1 && directionality != 2) {
                    TextDirectionHeuristics.LTR
                } else {
                    TextDirectionHeuristics.RTL
                }
            } else {
                val isRtl = view.layoutDirection == 1
                // The cases follow View.TEXT_DIRECTION_*: 2 any-RTL, 3 LTR, 4 RTL, 5 locale, 7
                // first-strong RTL. Case 6 (first-strong LTR) keeps the default. Any other value,
                // such as 1 (first strong), picks FIRSTSTRONG_RTL only when the layout direction
                // is RTL.
                when (view.textDirection) {
                    2 -> heuristic = TextDirectionHeuristics.ANYRTL_LTR
                    3 -> heuristic = TextDirectionHeuristics.LTR
                    4 -> heuristic = TextDirectionHeuristics.RTL
                    5 -> heuristic = TextDirectionHeuristics.LOCALE
                    6 -> {}
                    7 -> heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    else -> if (isRtl) {
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL
                    }
                }
            }
            return k3.b_2(paint, heuristic, breakStrategy, hyphenationFrequency)
        }

        /** Returns the cached intercepted continuation, creating it on first use. */
        @JvmStatic
        fun resolveIntercepted(continuation: l5.c_2): l5.c_2 {
            // Only n5.c_2 instances carry a cache, held in field f. Any other continuation is
            // returned unchanged.
            val impl = continuation as? n5.c_2
            if (impl != null) {
                val cached = impl.f
                if (cached == null) {
                    // The context from impl.f() is queried with key l5.d_2.d. When an element is
                    // found, impl is wrapped in j6.f_2. Otherwise impl itself becomes the cached
                    // value.
                    val interceptor = impl.f().q(l5.d_2.d) as l5.e_2?
                    val intercepted: l5.c_2 = if (interceptor != null) {
                        j6.f_2(interceptor as e6.t_2, impl)
                    } else {
                        impl
                    }
                    // Storing the result means later calls for the same continuation return the
                    // same object and skip the lookup.
                    impl.f = intercepted
                    return intercepted
                }
                return cached
            }
            return continuation
        }

        @JvmStatic
        fun containsSize(constraints: Long, size: Long): Boolean {
            // size holds the width in its high 32 bits and the height in its low 32. For example,
            // (100 shl 32) or 50 is width 100, height 50. Both bounds are inclusive, and the
            // height is checked only once the width passes.
            val minWidth = w2.a_2.j(constraints)
            val maxWidth = w2.a_2.h(constraints)
            val width = (size shr 32).toInt()
            if (minWidth <= width && width <= maxWidth) {
                val minHeight = w2.a_2.i(constraints)
                val maxHeight = w2.a_2.g(constraints)
                val height = (size and 0xffffffffL).toInt()
                if (minHeight <= height && height <= maxHeight) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasNoOffset(state: d0_2): Boolean {
            mainAxisOffset(state)
            // mainAxisOffset is negated with !(x > 0). So a negative, zero or NaN offset all count
            // as having no offset.
            return !(mainAxisOffset(state) > 0.0f)
        }



        @JvmStatic
        fun offsetConstraints(horizontal: Int, vertical: Int, constraints: Long): Long {
            // Each minimum is shifted by the offset and floored at 0. For example, minWidth 10
            // with horizontal -20 becomes 0, and maxWidth 50 becomes 30.
            var minWidth = w2.a_2.j(constraints) + horizontal
            if (minWidth < 0) {
                minWidth = 0
            }
            var maxWidth = w2.a_2.h(constraints)
            // A maximum equal to Int.MAX_VALUE marks an unbounded side. It is left as it is, so
            // the offset cannot turn it into a finite value.
            if (maxWidth != Int.MAX_VALUE) {
                maxWidth += horizontal
                if (maxWidth < 0) {
                    maxWidth = 0
                }
            }
            var minHeight = w2.a_2.i(constraints) + vertical
            if (minHeight < 0) {
                minHeight = 0
            }
            var maxHeight = w2.a_2.g(constraints)
            if (maxHeight != Int.MAX_VALUE) {
                maxHeight += vertical
                if (maxHeight < 0) {
                    maxHeight = 0
                }
            }
            // The shifted values still pass through createConstraints, so they are checked and
            // packed exactly like freshly built constraints.
            return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /** Bit 1 of [mask] drops [horizontal], bit 2 drops [vertical]. */
        @JvmStatic
        fun offsetConstraintsDefault(horizontal: Int, vertical: Int, mask: Int, constraints: Long): Long {
            // Example: mask 1 with horizontal 8 and vertical 4 applies only the vertical 4. Mask 3
            // applies neither, which rebuilds the same constraints.
            return offsetConstraints(
                if ((mask and 1) != 0) 0 else horizontal,
                if ((mask and 2) != 0) 0 else vertical,
                constraints,
            )
        }




        /**
         * Resolves the launch path of a game inside its folder.
         *
         * "DIR" or an empty [exePath] yields the folder itself, "XP3_FIRST" picks an archive
         * from the folder, anything else is treated as an absolute or folder-relative path.
         */
        @JvmStatic
        fun resolveGamePath(context: Context?, folderUri: String?, exePath: String?): String? {
            // When folderUri cannot be turned into a file path, it is returned as given and
            // exePath is ignored.
            val folder = PathUtils.toFilePath(PathUtils.normalizePath(folderUri))
            if (folder == null || folder.isEmpty()) {
                return folderUri
            }
            // A null exePath becomes an empty string. Together with "DIR", that sends control
            // straight to the final return of the folder.
            val target = exePath?.trim() ?: ""
            if (target.isNotEmpty() && target != "" && !target.equals("DIR", ignoreCase = true)) {
                if (target.equals("XP3_FIRST", ignoreCase = true)) {
                    val dir = File(folder)
                    val firstArchive = if (dir.isDirectory) {
                        val files = dir.listFiles()
                        if (files != null) {
                            // Only regular files are offered to Xp3Picker.pick, together with the
                            // folder's own name. A picked name is joined back onto the folder as
                            // an absolute path.
                            val names = files.asSequence().filter { it.isFile }.map { it.name }.toList()
                            if (names.isNotEmpty()) {
                                Xp3Picker.pick(names, dir.name, null)?.let { File(dir, it).absolutePath }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    if (firstArchive != null) {
                        return firstArchive
                    }
                    // This fallback runs only when the folder path is not a directory through
                    // File. When it is a directory but nothing was picked, the method falls
                    // through and returns the folder.
                    if (!File(folder).isDirectory) {
                        // The three key files are tried in this order, and the first non-null
                        // result from findKeyPath wins.
                        for (keyFile in arrayOf("data.xp3", "startup.tjs", "patch.xp3")) {
                            val found = findKeyPath(context, folderUri, folder, keyFile)
                            if (found != null) {
                                return found
                            }
                        }
                        var resolved: String? = null
                        // Any Throwable from the tree lookup is swallowed. resolved then stays
                        // null, and the folder path is returned.
                        try {
                            val tree = if (context != null && folderUri != null) {
                                u3.a_2.g(context, Uri.parse(folderUri))
                            } else {
                                null
                            }
                            if (tree != null && tree.j()) {
                                var match: u3.a_2? = null
                                // The scan stops at the first child that passes child.k() and the
                                // name check. Only that child's name is used.
                                for (child in tree.m()) {
                                    if (child != null && child.k()) {
                                        val name = child.h()
                                        if (name != null && name.lowercase(Locale.ROOT).endsWith("", false)) {
                                            match = child
                                            break
                                        }
                                    }
                                }
                                if (match != null) {
                                    val name = match.h()
                                    if (name != null) {
                                        // The separator is added only when the folder does not
                                        // already end in '/', so the joined path never has a
                                        // doubled slash.
                                        val builder = if (folder.endsWith('/')) {
                                            StringBuilder().append(folder)
                                        } else {
                                            StringBuilder().append(folder).append("/")
                                        }
                                        resolved = builder.append(name).toString()
                                    }
                                }
                            }
                        } catch (_: Throwable) { }
                        return resolved ?: folder
                    }
                } else {
                    // An absolute target is returned even if no file exists there. It is
                    // normalised through absolutePath only when it is a regular file.
                    if (target.startsWith('/')) {
                        val file = File(target)
                        if (file.isFile) {
                            return file.absolutePath
                        }
                        return target
                    }
                    // A relative target is resolved against the folder and accepted when it exists
                    // as either a file or a directory.
                    val file = File(folder, target)
                    if (file.isFile || file.isDirectory) {
                        return file.absolutePath
                    }
                    val found = findKeyPath(context, folderUri, folder, target)
                    if (found != null) {
                        return found
                    }
                    if (target.endsWith("", false) || target.endsWith("", false) ||
                        target.endsWith("", false) || target.endsWith("", false)
                    ) {
                        return file.absolutePath
                    }
                }
            }
            // This is reached for an empty target, "DIR", and any case above that did not return
            // earlier.
            return folder
        }


        @JvmStatic
        fun setTopBaselinePadding(view: TextView, height: Int) {
            // A negative height is rejected before any paint metrics are read.
            if (height < 0) {
                throw IllegalArgumentException()
            }
            // From API 28 the work is handed to o_2.d, and the padding code below is skipped.
            if (Build.VERSION.SDK_INT >= 28) {
                o_2.d(view, height)
                return
            }
            val fontMetricsInt = view.paint.fontMetricsInt
            // top and ascent are negative, measured upward from the baseline. With top -20 and
            // height 30, the top padding becomes 10, so the first baseline sits 30 px below the
            // view's top. A height of 20 or less leaves the padding untouched.
            val top = if (view.includeFontPadding) fontMetricsInt.top else fontMetricsInt.ascent
            if (height > Math.abs(top)) {
                view.setPadding(view.paddingLeft, height + top, view.paddingRight, view.paddingBottom)
            }
        }

        @JvmStatic
        fun setBottomBaselinePadding(view: TextView, height: Int) {
            if (height < 0) {
                throw IllegalArgumentException()
            }
            val fontMetricsInt = view.paint.fontMetricsInt
            // bottom and descent are positive, measured downward from the baseline. With bottom 8
            // and height 30, the bottom padding becomes 22. This method has no API 28 branch,
            // unlike setTopBaselinePadding.
            val bottom = if (view.includeFontPadding) fontMetricsInt.bottom else fontMetricsInt.descent
            if (height > Math.abs(bottom)) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height - bottom)
            }
        }

        @JvmStatic
        fun setLineHeightPx(view: TextView, lineHeight: Int) {
            if (lineHeight < 0) {
                throw IllegalArgumentException()
            }
            // getFontMetricsInt(null) returns the font's recommended line spacing in pixels. With
            // spacing 19 and lineHeight 24, 5 px of extra spacing is added with multiplier 1.0.
            val fontHeight = view.paint.getFontMetricsInt(null)
            // When the two heights are equal, setLineSpacing is not called, and any spacing
            // already set on the view stays as it is.
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        @JvmStatic
        fun toExtractedText(state: w_2): ExtractedText {
            val extracted = ExtractedText()
            val text = state.a.d
            // The whole text is always reported. Start offset 0 and a partialStartOffset of -1
            // mark the content as full text rather than a partial change.
            extracted.text = text
            extracted.startOffset = 0
            extracted.partialEndOffset = text.length
            extracted.partialStartOffset = -1
            val selection = state.b
            // The selection bounds come from state.b through h0_2.
            extracted.selectionStart = h0_2.e(selection)
            extracted.selectionEnd = h0_2.d(selection)
            // 1 is ExtractedText.FLAG_SINGLE_LINE. It is set only when the text has no newline.
            extracted.flags = if (!state.a.d.contains('\n')) 1 else 0
            return extracted
        }

        @JvmStatic
        fun toOffset(value: Long): Long {
            // The high and low 32-bit halves are split into two ints and passed to t1.c_2.d. For
            // example, (3 shl 32) or 7 becomes t1.c_2.d(3, 7).
            return t1.c_2.d((value shr 32).toInt(), (value and 0xffffffffL).toInt())
        }

        @JvmStatic
        fun wrapActionModeCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
            // Only API 27 and below get the wrapper. Null callbacks, and callbacks that are
            // already q_2, pass through, so a callback is never wrapped twice.
            if (Build.VERSION.SDK_INT <= 27 && callback !is q_2 && callback != null) {
                return q_2(callback, view)
            }
            return callback
        }

        @JvmStatic
        fun startWithContinuation(block: u5.e_2, receiver: Any?, completion: l5.c_2): Any? {
            // When the completion's context equals l5.i_2.d, it is wrapped in m5.d_2. Otherwise it
            // is wrapped in m5.e_2, which also carries that context. block.c runs with the
            // receiver and the wrapper, and its result is returned as is.
            val context = completion.f()
            val continuation: n5.a_2 = if (context == l5.i_2.d) {
                m5.d_2(completion)
            } else {
                m5.e_2(completion, context)
            }
            return block.c(receiver, continuation)
        }

        @JvmStatic
        fun drawCanvas(modifier: d1.q_2, onDraw: u5.c_2, composer: r0.o_2, changed: Int) {
            composer.W(-932836462)
            // The low three bits of changed describe modifier. When the caller left them 0,
            // composer.f decides: 4 means changed, 2 means same. onDraw is always compared and
            // adds 32 or 16.
            val dirty = (if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed) or
                (if (composer.h(onDraw)) 32 else 16)
            // With changed 0 and both arguments the same, dirty is 2 or 16, which is 18, and 18
            // and 0x13 equals 18. The body is then skipped with composer.P if composer.B() returns
            // true.
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.P()
            } else {
                z.c_2.b(androidx.compose.ui.draw.a_2.a(modifier, onDraw), composer)
            }
            // When composer.t() returns a scope, it keeps a k built from the same arguments and
            // tag 9. simpleLayout uses tag 12 in the same place.
            val scope: i1_2? = composer.t()
            if (scope != null) {
                scope.d = k(changed, 9, modifier, onDraw)
            }
        }

        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // Each broken rule passes its message to n2.e_2.H. The values reach encodeConstraints
            // only after all three checks.
            if (!(maxWidth >= minWidth)) {
                n2.e_2.H("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
            }
            if (!(maxHeight >= minHeight)) {
                n2.e_2.H("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
            }
            if (!(minWidth >= 0 && minHeight >= 0)) {
                n2.e_2.H("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
            }
            return encodeConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        /** Bit 2 of [mask] leaves the width unbounded, bit 8 the height. */
        @JvmStatic
        fun constraintsWithDefaults(maxWidth: Int, maxHeight: Int, mask: Int): Long {
            // Both minimums are always 0. For example, mask 2 with maxWidth 100 and maxHeight 50
            // gives width 0 to Int.MAX_VALUE and height 0 to 50.
            return createConstraints(
                0,
                if ((mask and 2) != 0) Int.MAX_VALUE else maxWidth,
                0,
                if ((mask and 8) != 0) Int.MAX_VALUE else maxHeight,
            )
        }

        @JvmStatic
        fun popup(
            onDismiss: u5.a_2,
            properties: r_2,
            content: z0.a_2,
            composer: r0.o_2,
            changed: Int,
            defaults: Int,
        ) {
            composer.W(-2032877254)
            // onDismiss takes the low three dirty bits, properties bits 0x30 and content bits
            // 0x180, following the same 4-changed, 2-same scheme as drawCanvas.
            var dirty = if ((changed and 6) == 0) (if (composer.h(onDismiss)) 4 else 2) or changed else changed
            val propertiesDefault = defaults and 2
            var popupProperties: r_2
            // Bit 2 of defaults marks properties as defaulted. Its dirty bits are forced to 0x30,
            // and the value is replaced by r_2(7) once the body runs.
            if (propertiesDefault != 0) {
                dirty = dirty or 0x30
                popupProperties = properties
            } else if ((changed and 0x30) == 0) {
                popupProperties = properties
                dirty = dirty or (if (composer.f(properties)) 32 else 16)
            } else {
                popupProperties = properties
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.h(content)) 256 else 128) else dirty
            // 0x93 masks the "same" bits of all three arguments plus bit 1. 146 is 2, 16 and 128,
            // meaning all three arguments are the same.
            if ((dirtyAll and 0x93) == 146 && composer.B()) {
                composer.P()
            } else {
                if (propertiesDefault != 0) {
                    popupProperties = r_2(7)
                }
                // The host view, density and layout direction are read through composer.k. Changes
                // in view or density rebuild the popup layout below.
                val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
                val density = composer.k(s1_2.f) as w2.b_2
                val layoutDirection = composer.k(s1_2.l) as w2.k
                val parentContext = r0.d_2.P(composer)
                val currentContent: u0_2 = r0.d_2.Q(content, composer)
                val popupId = w5.a_2.Z(arrayOf<Any>(), null, z2.d_2.f, composer, 3072, 6) as UUID
                val viewChanged = composer.f(view) or composer.f(density)
                var cached = composer.K()
                val empty: p0_2 = r0.l_2.a
                // A new z2.t_2 is built only when view or density changed, or when nothing has
                // been stored yet. Its view receives the parent composition context and the
                // wrapped content before c() is called. It is then stored with composer.e0.
                if (viewChanged || cached == empty) {
                    val layout = z2.t_2(onDismiss, popupProperties, view, layoutDirection, density, popupId)
                    val wrappedContent = z0.a_2(488261145, o0.n_2(currentContent, 3), true)
                    val popupView = layout.j
                    popupView.setParentCompositionContext(parentContext)
                    popupView.m.setValue(wrappedContent)
                    popupView.o = true
                    popupView.c()
                    composer.e0(layout)
                    cached = layout
                }
                val layout = cached as z2.t_2
                val layoutChanged = composer.h(layout)
                var disposeEffect = composer.K()
                // The dispose effect is tied to the current layout instance and is rebuilt only
                // when that layout changes.
                if (layoutChanged || disposeEffect == empty) {
                    disposeEffect = z2.b_2(layout, 0)
                    composer.e0(disposeEffect)
                }
                r0.d_2.d(layout, disposeEffect as u5.c_2, composer)
                // The update effect is rebuilt when the layout changed, onDismiss is marked
                // changed (bits 4), properties are marked changed (bits 32) or the layout
                // direction changed. This keeps an existing popup in step with new arguments
                // without rebuilding it.
                val updateChanged = composer.h(layout) or ((dirtyAll and 0xe) == 4) or
                    ((dirtyAll and 0x70) == 32) or composer.f(layoutDirection)
                var updateEffect = composer.K()
                if (updateChanged || updateEffect == empty) {
                    updateEffect = h0.b0_2(layout, onDismiss, popupProperties, layoutDirection, 4)
                    composer.e0(updateEffect)
                }
                r0.d_2.i(updateEffect as u5.a_2, composer)
            }
            val scope: i1_2? = composer.t()
            if (scope != null) {
                // The restart object records the resolved popupProperties, not the argument as
                // passed, together with the original changed and defaults.
                scope.d = i0_2(onDismiss, popupProperties, content, changed, defaults, 3)
            }
        }

        @JvmStatic
        fun packHigh(value: Int): Long {
            t1.a_2.n
            // The value goes into the high 32 bits and the low half stays zero. For example,
            // packHigh(5) equals 5 shl 32, which is 21474836480.
            return (value.toLong() shl 32) or (0L and 0xffffffffL)
        }

        @JvmStatic
        fun simpleLayout(modifier: d1.q_2, content: z0.a_2, composer: r0.o_2, changed: Int) {
            composer.W(-1177876616)
            // Same dirty scheme as drawCanvas: modifier in the low three bits, content adding 32
            // or 16.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(content)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.B()) {
                composer.P()
            } else {
                val measurePolicy = z2.e_2.b
                val compositeKey = composer.P
                val localMap: e1_2 = composer.m()
                val materialized = d1.a_2.c(modifier, composer)
                val factory: b2.n_2 = b2.i_2.b
                // This reduces to (((dirty shr 3) and 0xe) shl 6) or 6. It moves content's dirty
                // bits down into the low three. With dirty 18, groupChanged is 0x86, and content
                // receives 2.
                val groupChanged = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composer.Y()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                // The measure policy, the local map and the materialized modifier are each passed
                // to r0.d_2.U with their own b2.i_2 key, e, d and c in turn.
                r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                r0.d_2.U(localMap, composer, b2.i_2.d)
                val setHash: b2.h_2 = b2.i_2.f
                // s.c_2.f is called only when composer.O is true or composer.K() differs from
                // compositeKey, so an unchanged key is not written again.
                if (composer.O || composer.K() != compositeKey) {
                    s.c_2.f(compositeKey, composer, compositeKey, setHash)
                }
                r0.d_2.U(materialized, composer, b2.i_2.c)
                content.c(composer, (groupChanged shr 6) and 0xe)
                composer.p(true)
            }
            val scope: i1_2? = composer.t()
            if (scope != null) {
                // As in drawCanvas, the scope keeps a k made from the original arguments, here
                // with tag 12.
                scope.d = k(changed, 12, modifier, content)
            }
        }

        /** Waits for a main-pass event whose changes are all unconsumed and pressed; returns its first change. */
        @JvmStatic
        suspend fun awaitPressedChange(scope: y_2): Any? {
            // The loop only returns, so the call suspends across events until one qualifies.
            // Events whose b has none of the bits in 0x42 are skipped without looking at their
            // changes.
            while (true) {
                val event = scope.a(v1.j_2.Main) as v1.i_2
                val changes = event.a
                if ((event.b and 0x42) != 0) {
                    val list = changes as List<*>
                    var allPressed = true
                    for (index in 0 until list.size) {
                        val change = list[index] as v1.r_2
                        // One change that fails rejects the whole event: b() returning true, h
                        // set, or d false.
                        if (change.b() || change.h || !change.d) {
                            allPressed = false
                            break
                        }
                    }
                    if (allPressed) {
                        return list[0]
                    }
                }
            }
        }

        @JvmStatic
        fun collectInteractionState(interactionSource: y.k, composer: r0.o_2, changed: Int): u0_2 {
            var cached = composer.K()
            val empty: p0_2 = r0.l_2.a
            // The state is created once, starting at false with policy p0_2.i. Later calls reuse
            // the stored object.
            if (cached == empty) {
                cached = r0.d_2.M(false, p0_2.i)
                composer.e0(cached)
            }
            val state = cached as u0_2
            // The lookup through composer.f runs only when the caller's bits are uncertain. For
            // example, changed 0 gives (0 xor 6) = 6 > 4, so it compares. Changed 2 gives 4, so it
            // does not. Changed 4 counts as changed outright.
            val sourceChanged = ((changed and 0xe) xor 6) > 4 && composer.f(interactionSource) || (changed and 6) == 4
            var effect = composer.K()
            if (sourceChanged || effect == empty) {
                effect = y.e_2(interactionSource, state, null, 2)
                composer.e0(effect)
            }
            // The effect is keyed on interactionSource, and the same state object is returned
            // whether or not the effect was rebuilt.
            r0.d_2.g(interactionSource, composer, effect as u5.e_2)
            return state
        }

        @JvmStatic
        fun constrainSize(constraints: Long, size: Long): Long {
            // The width from the high half is paired with the width bounds, and the height from
            // the low half with the height bounds. The two results are combined by packInts.
            return packInts(
                n1.e_2.m((size shr 32).toInt(), w2.a_2.j(constraints), w2.a_2.h(constraints)),
                n1.e_2.m((size and 0xffffffffL).toInt(), w2.a_2.i(constraints), w2.a_2.g(constraints)),
            )
        }

        @JvmStatic
        fun constrainConstraints(constraints: Long, other: Long): Long {
            // Each of other's four values is passed to n1.e_2.m with this constraints' bounds for
            // the same axis. The result still goes through the checks in createConstraints.
            return createConstraints(
                n1.e_2.m(w2.a_2.j(other), w2.a_2.j(constraints), w2.a_2.h(constraints)),
                n1.e_2.m(w2.a_2.h(other), w2.a_2.j(constraints), w2.a_2.h(constraints)),
                n1.e_2.m(w2.a_2.i(other), w2.a_2.i(constraints), w2.a_2.g(constraints)),
                n1.e_2.m(w2.a_2.g(other), w2.a_2.i(constraints), w2.a_2.g(constraints)),
            )
        }

        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            return n1.e_2.m(height, w2.a_2.i(constraints), w2.a_2.g(constraints))
        }

        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            return n1.e_2.m(width, w2.a_2.j(constraints), w2.a_2.h(constraints))
        }





        /** Packs constraints into a Long; the low two bits select how the remaining bits are split. */
        @JvmStatic
        fun encodeConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // For an unbounded side, the minimum decides how many bits that axis needs.
            val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = bitsNeededFor(heightValue)
            val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = bitsNeededFor(widthValue)
            // Width and height bits together may use at most 31 bits. Anything larger throws here,
            // before any packing.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException(
                    "Can't represent a width of $widthValue and height of $heightValue in Constraints"
                )
            }
            // Maximums are stored plus one. For example, 100 is stored as 101. Int.MAX_VALUE plus
            // one overflows to Int.MIN_VALUE, whose sign mask makes the and give 0, so unbounded
            // is stored as 0.
            val maxWidthPlusOne = maxWidth + 1
            val encodedMaxWidth = maxWidthPlusOne and (maxWidthPlusOne shr 31).inv()
            val maxHeightPlusOne = maxHeight + 1
            val encodedMaxHeight = maxHeightPlusOne and (maxHeightPlusOne shr 31).inv()
            // widthBits 13, 15, 16 and 18 map to focus 0, 1, 2 and 3. Every other count also falls
            // to 0.
            val focus = when (widthBits) {
                13 -> 0
                18 -> 3
                15 -> 1
                16 -> 2
                else -> 0
            }
            // shift is 0, 2, 3 and 5 for focus 0 to 3. For example, focus 3 gives 1 times 3 plus
            // 2, which is 5.
            val shift = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
            // The layout is: focus in bits 0 to 1, minWidth from bit 2, minHeight from bit 15 plus
            // shift, maxWidth plus one from bit 33, and maxHeight plus one from bit 46 plus shift.
            // So a larger shift gives width more room and height less.
            return (encodedMaxWidth.toLong() shl 33) or
                (focus.toLong() or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl (shift + 15)) or
                (encodedMaxHeight.toLong() shl (shift + 46))
        }

        @JvmStatic
        fun createContinuation(receiver: l5.c_2, completion: l5.c_2, block: u5.e_2): l5.c_2 {
            // An n5.a_2 block builds its own continuation through j. Other blocks are wrapped in
            // m5.b_2 or m5.c_2, chosen by the same context test as startWithContinuation.
            if (block is n5.a_2) {
                return block.j(receiver, completion)
            }
            val context = completion.f()
            if (context == l5.i_2.d) {
                return m5.b_2(completion, receiver, block)
            }
            return m5.c_2(completion, context, block, receiver)
        }



        @JvmStatic
        fun mainAxisOffset(state: d0_2): Float {
            // A horizontal orientation reads state.o() through j1.c_2.d. Any other orientation
            // reads it through j1.c_2.e.
            if (state.k().e == r0_2.Horizontal) {
                return j1.c_2.d(state.o())
            }
            return j1.c_2.e(state.o())
        }

        @JvmStatic
        fun parseMediaType(value: String): p6.t_2 {
            // Without a type and subtype match, parsing fails at once. Both parts are lowercased
            // with Locale.ROOT, so "Text/HTML" gives "text" and "html".
            val typeMatch = p6.t_2.d.c(0, value)
                ?: throw IllegalArgumentException("No subtype found for: \"$value\"")
            val type = ((typeMatch.a() as c6.f_2).get(1) as String).lowercase(Locale.ROOT)
            val subtype = ((typeMatch.a() as c6.f_2).get(2) as String).lowercase(Locale.ROOT)
            val parameterNamesAndValues = ArrayList<String>()
            // last holds the end of the previous match. Each parameter search starts one index
            // after it.
            var last = typeMatch.b().e
            var start = 0
            while (true) {
                start = last + 1
                // Reaching the end of the string is the only successful exit. A value with no
                // parameters returns an empty array.
                if (start >= value.length) {
                    return p6.t_2(value, type, subtype, parameterNamesAndValues.toTypedArray())
                }
                // A failed parameter match breaks out of the loop and reaches the throw below,
                // which quotes the text from start onward.
                val parameter = p6.t_2.e.c(start, value) ?: break
                val groups = parameter.c
                val name = groups.b(1)?.a
                // A match without a name group adds nothing. Parsing continues after it.
                if (name == null) {
                    last = parameter.b().e
                    continue
                }
                var parameterValue = groups.b(2)?.a
                // Group 3 is used when group 2 is absent. A single-quoted value longer than two
                // characters loses its quotes, so "'abc'" becomes "abc", while "''" is kept as is.
                if (parameterValue == null) {
                    parameterValue = groups.b(3)!!.a
                } else if (parameterValue.startsWith('\'') && parameterValue.endsWith('\'') &&
                    parameterValue.length > 2
                ) {
                    parameterValue = parameterValue.substring(1, parameterValue.length - 1)
                }
                // Names and values alternate in one list. For example, "text/plain; charset=utf-8"
                // yields ["charset", "utf-8"], and the names keep their original case.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(parameterValue)
                last = parameter.b().e
            }
            val rest = value.substring(start)
            throw IllegalArgumentException("Parameter is not formatted correctly: \"$rest\" for: \"$value\"")
        }
    }
}

/*
 * A single two-argument callback whose behaviour is picked by caseIndex. Cases 0 to 8 are fold
 * steps over context elements: they take an accumulator in p1 and an element in p2 and return the
 * next accumulator. Cases 9 to 27 are composable bodies that take a Composer in p1 and an Int in
 * p2. Each emits a label, an icon button, or a box holding an icon button, and returns Unit. Any
 * other index opens a replace group and returns a new SearchState. Arguments are cast without
 * checks, so a mismatched argument makes the cast throw.
 */
package app.search

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.action.ActionCallback
import app.context.CombinedContext
import app.context.CoroutineContextRef
import app.context.Element
import app.context.EmptyContext
import app.context.Interceptor
import app.context.InterceptorKey
import app.launcher.ShortcutLauncher
import app.match.ResultUtils
import app.render.IconButton
import app.render.Text
import app.support.TypefaceAndPathUtils

/**
 * caseIndex is fixed at construction, so one instance always runs the same branch.
 */
class SearchScreenLambda(val caseIndex: Int) : ActionCallback {
    /**
     * Cases 0 and 6 and the default branch ignore p2. Case 3 counts calls: folding three elements
     * from 0 gives 3. Case 5 keeps the first CounterElement, so an accumulator that is already set
     * is never replaced.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (caseIndex) {
            // f(Boolean, Element) → Boolean, keeps the accumulator
            0 -> p1 as Boolean

            // f(CoroutineContextRef, Element) → context plus element
            1 -> (p1 as CoroutineContextRef).plus(p2 as Element)

            // f(CoroutineContextRef, Element) → context plus element
            2 -> (p1 as CoroutineContextRef).plus(p2 as Element)

            // f(Int, Element) → Int (count elements)
            3 -> (p1 as Int) + 1

            // Counts CounterElement entries; returns the element itself when the count is 0
            4 -> {
                // p2 must be an Element here; a null or non-Element p2 makes the cast throw before
                // any counting.
                val element = p2 as Element
                if (element is CounterElement) {
                    // A non-Int accumulator, such as null or an element returned earlier, counts
                    // as 1.
                    val count = (p1 as? Int) ?: 1
                    // Worked values: p1 = 0 returns the CounterElement itself, p1 = 3 returns 4,
                    // and p1 = null returns 2. If that returned element is fed back in, the next
                    // CounterElement again sees a non-Int and returns 2.
                    if (count == 0) {
                        element
                    } else {
                        count + 1
                    }
                } else {
                    // Elements that are not CounterElement pass the accumulator through untouched,
                    // whatever its type.
                    p1
                }
            }

            // f(CounterElement?, Element) → first CounterElement found
            5 -> (p1 as CounterElement?) ?: (p2 as? CounterElement)

            // Returns the accumulated state unchanged
            6 -> p1

            // f(String, Element) → String, comma-separated element list
            7 -> (p1 as String).let { acc ->
                val elem = p2 as Element
                // An empty accumulator starts the list with no separator. Folding elements A then
                // B from an empty string gives "A" first and then "A, B".
                if (acc.isEmpty()) elem.toString() else "$acc, $elem"
            }

            // Adds an element to an accumulated context, keeping the interceptor last
            8 -> (p1 as CoroutineContextRef).let { acc ->
                val elem = p2 as Element
                // Removing elem's key first means that adding an element whose key is already
                // present replaces the old one instead of duplicating it.
                val removed = acc.minusKey(elem.key)
                when {
                    // If nothing else remains, the result is just the new element, with no
                    // CombinedContext wrapper.
                    removed === EmptyContext -> elem
                    else -> {
                        // The interceptor is split out and rebuilt only when the remainder holds
                        // one; otherwise elem is simply combined with the remainder.
                        val interceptor = removed.get<Interceptor>(InterceptorKey)
                        if (interceptor == null) {
                            CombinedContext(elem, removed)
                        } else {
                            // The interceptor is taken out of the remainder and given its own slot
                            // in the outer CombinedContext. Repeated adds therefore keep it in
                            // that slot rather than burying it among the other elements.
                            val withoutInterceptor = removed.minusKey(InterceptorKey)
                            when {
                                // When the interceptor was the only thing left, the result pairs
                                // just the interceptor and elem.
                                withoutInterceptor === EmptyContext -> CombinedContext(interceptor, elem)
                                else -> CombinedContext(interceptor, CombinedContext(elem, withoutInterceptor))
                            }
                        }
                    }
                }
            }

            // Text "搜索应用名称或包名"
            9 -> {
                val composer = p1 as Composer
                // The group redraws unless the low two bits of p2 equal 2 and the composer is
                // skipping. For example, p2 = 6 gives 6 and 3 = 2, so a skipping composer jumps to
                // the group end, while p2 = 1 always redraws.
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The label reads, in Chinese, search by app name or package name.
                    Text("搜索应用名称或包名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    // skipToGroupEnd keeps the content emitted earlier when nothing needs
                    // redrawing.
                    composer.skipToGroupEnd()
                }
                // Every composable branch returns Unit, whether it drew or skipped.
                Unit
            }

            // Search icon without description
            10 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Passes null where later icon cases pass a description string.
                    IconButton(ResultUtils.searchIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Text "默认字体文件名"
            11 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The label reads, in Chinese, default font file name.
                    Text("默认字体文件名", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Text "搜索名称"
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The label reads, in Chinese, search names.
                    Text("搜索名称", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Search icon "重新搜索"
            13 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Same icon as case 10, but with a description that reads search again in
                    // Chinese.
                    IconButton(ResultUtils.searchIcon(), "重新搜索", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Remove icon inside a box node
            14 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Case 14 wraps the remove button in a hand-built layout node. Cases 17 to 20
                    // repeat the same steps with fill in place of the bare Modifier.
                    val measurePolicy = z.o_2.e(d1.b_2.h, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(Modifier, composer)
                    val factory = b2.i_2.b
                    // startReusableNode must be matched by endNode after the child is emitted.
                    // Between them, the node is created on first insertion and reused on
                    // recomposition.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        // createNode receives factory only while inserting; otherwise useNode
                        // reuses the node already in place.
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKeyHash = b2.i_2.f
                    // The key hash is rewritten only on first insertion or when the remembered
                    // value differs from compoundKeyHash, so an unchanged hash causes no write on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // The button is emitted after the node's own values are set and before
                    // endNode, so it becomes this node's child. Its description reads remove
                    // widget in Chinese.
                    IconButton(ShortcutLauncher.removeIcon(), "移除组件", androidx.compose.foundation.layout.d_2.k(Modifier, 20), 0L, composer, 432, 8)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Text "搜索标题、应用、包名或快捷方式 ID"
            15 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The label reads, in Chinese, search title, app, package name or shortcut ID.
                    Text("搜索标题、应用、包名或快捷方式 ID", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Search icon without description
            16 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Identical body to case 10.
                    IconButton(ResultUtils.searchIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Palette icon inside a filling box node
            17 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z.o_2.e(d1.b_2.h, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(fill, composer)
                    val factory = b2.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKeyHash = b2.i_2.f
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // The steps match case 14 apart from the modifier. The button's description
                    // reads change widget style in Chinese.
                    IconButton(TypefaceAndPathUtils.createPaletteIcon(), "更改组件样式", androidx.compose.foundation.layout.d_2.k(Modifier, 22), 0L, composer, 432, 8)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Trend icon "趋势图设置" inside a filling box node
            18 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z.o_2.e(d1.b_2.h, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(fill, composer)
                    val factory = b2.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKeyHash = b2.i_2.f
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // Same node steps as case 17; the description reads trend chart settings in
                    // Chinese.
                    IconButton(ResultUtils.trendIcon(), "趋势图设置", androidx.compose.foundation.layout.d_2.k(Modifier, 22), 0L, composer, 432, 8)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Trend icon "设置头图来源与展示方式" inside a filling box node
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z.o_2.e(d1.b_2.h, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(fill, composer)
                    val factory = b2.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKeyHash = b2.i_2.f
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // Same icon and node steps as case 18; only the description differs, reading
                    // set header image source and display mode in Chinese.
                    IconButton(ResultUtils.trendIcon(), "设置头图来源与展示方式", androidx.compose.foundation.layout.d_2.k(Modifier, 22), 0L, composer, 432, 8)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // ZoomOutMap icon (built once and cached) inside a filling box node
            20 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z.o_2.e(d1.b_2.h, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(fill, composer)
                    val factory = b2.i_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKeyHash = b2.i_2.f
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        s.c_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // The icon is built only while ShortcutLauncher.cachedZoomOutIcon is null and
                    // is then stored there. Later compositions reuse the same object instead of
                    // rebuilding the path.
                    val icon = ShortcutLauncher.cachedZoomOutIcon ?: run {
                        val builder = q1.d_2("Rounded.ZoomOutMap")
                        q1.y_2.a
                        val solidFill = k1.w0_2(k1.x_2.b)
                        val path = g5.s_2(2)
                        // Four sub-paths follow, each started by path.l and finished by path.e,
                        // before path.d is handed to the builder at q1.d_2.a.
                        path.l(15.85f, 3.85f)
                        path.j(17.3f, 5.3f)
                        path.k(-2.18f, 2.16f)
                        path.g(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
                        path.k(0.0f, 0.0f)
                        path.g(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0.0f)
                        path.j(18.7f, 6.7f)
                        path.k(1.45f, 1.45f)
                        path.f(20.46f, 8.46f, 21.0f, 8.24f, 21.0f, 7.79f)
                        path.r(3.5f)
                        path.f(21.0f, 3.22f, 20.78f, 3.0f, 20.5f, 3.0f)
                        path.i(-4.29f)
                        path.f(15.76f, 3.0f, 15.54f, 3.54f, 15.85f, 3.85f)
                        path.e()
                        path.l(3.85f, 8.15f)
                        path.j(5.3f, 6.7f)
                        path.k(2.16f, 2.18f)
                        path.g(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0.0f)
                        path.k(0.0f, 0.0f)
                        path.g(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                        path.j(6.7f, 5.3f)
                        path.k(1.45f, -1.45f)
                        path.f(8.46f, 3.54f, 8.24f, 3.0f, 7.79f, 3.0f)
                        path.h(3.5f)
                        path.f(3.22f, 3.0f, 3.0f, 3.22f, 3.0f, 3.5f)
                        path.s(4.29f)
                        path.f(3.0f, 8.24f, 3.54f, 8.46f, 3.85f, 8.15f)
                        path.e()
                        path.l(8.15f, 20.15f)
                        path.j(6.7f, 18.7f)
                        path.k(2.18f, -2.16f)
                        path.g(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                        path.k(0.0f, 0.0f)
                        path.g(-0.39f, -0.39f, -1.03f, -0.39f, -1.42f, 0.0f)
                        path.j(5.3f, 17.3f)
                        path.k(-1.45f, -1.45f)
                        path.f(3.54f, 15.54f, 3.0f, 15.76f, 3.0f, 16.21f)
                        path.s(4.29f)
                        path.f(3.0f, 20.78f, 3.22f, 21.0f, 3.5f, 21.0f)
                        path.i(4.29f)
                        path.f(8.24f, 21.0f, 8.46f, 20.46f, 8.15f, 20.15f)
                        path.e()
                        path.l(20.15f, 15.85f)
                        path.j(18.7f, 17.3f)
                        path.k(-2.16f, -2.18f)
                        path.g(-0.39f, -0.39f, -1.03f, -0.39f, -1.42f, 0.0f)
                        path.k(0.0f, 0.0f)
                        path.g(-0.39f, 0.39f, -0.39f, 1.03f, 0.0f, 1.42f)
                        path.k(2.18f, 2.16f)
                        path.k(-1.45f, 1.45f)
                        path.f(15.54f, 20.46f, 15.76f, 21.0f, 16.21f, 21.0f)
                        path.i(4.29f)
                        path.g(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f)
                        path.s(-4.29f)
                        path.f(21.0f, 15.76f, 20.46f, 15.54f, 20.15f, 15.85f)
                        path.e()
                        q1.d_2.a(builder, path.d, solidFill)
                        // The cache is written as a side effect of building, so the first call
                        // both fills the cache and uses the result.
                        builder.b().also { ShortcutLauncher.cachedZoomOutIcon = it }
                    }
                    // The description reads, in Chinese, drag to adjust height, tap to switch
                    // width.
                    IconButton(icon, "拖动调整高度，点按切换宽度", androidx.compose.foundation.layout.d_2.k(Modifier, 21), 0L, composer, 432, 8)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Text "搜索游戏"
            21 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The text reads search games in Chinese; case 24 has the same body.
                    Text("搜索游戏", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Search icon without description
            22 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Identical to case 10.
                    IconButton(ResultUtils.searchIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Close icon "关闭搜索"
            23 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // The description reads close search in Chinese; case 26 has the same body.
                    IconButton(ShortcutLauncher.closeSearchIcon(), "关闭搜索", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Text "搜索游戏" (second instance)
            24 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Identical to case 21.
                    Text("搜索游戏", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Search icon without description
            25 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Identical to case 10.
                    IconButton(ResultUtils.searchIcon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Close icon "关闭搜索"
            26 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Identical to case 23.
                    IconButton(ShortcutLauncher.closeSearchIcon(), "关闭搜索", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Close icon "关闭"
            27 -> {
                val composer = p1 as Composer
                if (((p2 as Int) and 3) != 2 || !composer.skipping) {
                    // Same close icon as case 23, but its description reads just close in Chinese.
                    IconButton(ShortcutLauncher.closeSearchIcon(), "关闭", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Creates a new SearchState inside a replace group
            else -> {
                // Reached by any caseIndex outside 0 to 27, including negative values; p2 is never
                // read.
                val composerProvider = p1 as Composer
                // The group key is fixed, and endReplaceGroup closes the group before returning,
                // even though only a constructor runs inside it.
                composerProvider.startReplaceGroup(-972220441)
                // Nothing here remembers the state, so every call returns a new SearchState.
                val state = SearchState()
                composerProvider.endReplaceGroup()
                state
            }
        }
}

/*
 * Draws a row of game cards inside a sized layout scope, in one of two modes chosen by immersive.
 * In the immersive mode it keeps a CarouselState, builds snapshotState from the state's scroller
 * and hands both to effects that sync ids, report scroll and selection, and drive auto-scrolling.
 * It then sizes the cards into a CarouselLayout and passes everything to
 * CarouselViews.ImmersiveCarousel, with drag input that restarts when its keys change. The other
 * mode gives PagerPage content to the pager call a7.i_2.d, driven by pagerState and
 * coroutineScope. Both modes add indicator dots when there are at least two games, then draw
 * CarouselViews.GameBackdrop sized from the scope.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.cover.CoverMode
import com.obretec.external.shortcut.IndexedFunction
import com.norralix.yukihub.model.Game

class GameCarousel(
    @JvmField val density: w2.b_2,
    @JvmField val immersive: Boolean,
    @JvmField val selectedPosition: Int,
    @JvmField val games: List<Game>,
    @JvmField val active: Boolean,
    @JvmField val onScrollUpdate: u5.c_2<Any?, Any?>,
    @JvmField val onSelectedPositionChange: u5.c_2<Any?, Any?>,
    @JvmField val holdState: r0.u0_2<Boolean>,
    @JvmField val topPadding: Float,
    @JvmField val cardStyle: CardStyle,
    @JvmField val onGameClick: u5.c_2<Any?, Any?>,
    @JvmField val onGameLongClick: u5.c_2<Any?, Any?>,
    @JvmField val centered: Boolean,
    @JvmField val pagerState: d0.d_2,
    @JvmField val currentPage: Int,
    @JvmField val pauseState: r0.u0_2<Boolean>,
    @JvmField val spacing: Float,
    @JvmField val coroutineScope: j6.c_2,
    @JvmField val title: String
) : u5.f_2<Any?, Any?, Any?, Any?> {

    /**
     * Takes the layout scope, composer and change bits as untyped values and casts them, so
     * callers must pass a layout.c_2 scope, an r0.o_2 composer and an Int. It gives back h5.o_2.a
     * on every path, including the skipped one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun b(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val equalityPolicy = r0.p0_2.i
        val scope = receiver as androidx.compose.foundation.layout.c_2
        val composer = composerValue as r0.o_2
        val changed = changedValue as Int
        val rowAlignment = d1.b_2.m
        val indicatorAlignment = d1.b_2.k
        // If bits 6 of changed are clear, the scope is compared through composer.f and 4 or 2 is
        // merged in; otherwise changed is used as given.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
        // The body runs unless dirty, masked with 0x13, equals exactly 18 and composer.B() returns
        // true; for example dirty 18 with B() true goes to composer.P() and draws nothing.
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            val density = this.density
            // widthPx and heightPx come from scope.c() and scope.b() through density.L and are
            // used only by the backdrop at the end of either branch.
            val widthPx = density.L(scope.c())
            val heightPx = density.L(scope.b())
            val backgroundShape = k1.o0_2.a
            val baseModifier = d1.n_2.a
            val games = this.games
            val active = this.active
            val topPadding = this.topPadding
            val cardStyle = this.cardStyle
            val onGameClick = this.onGameClick
            val onGameLongClick = this.onGameLongClick
            val emptyValue = r0.l_2.a
            val boxScope = androidx.compose.foundation.layout.b_2.a
            if (immersive) {
                composer.V(1525892715)
                val coverMode = CoverMode.IMMERSIVE_COVER
                // Each value read here is rebuilt and stored when a compared input reports a
                // change or the read returns emptyValue; the coroutine holder has no inputs, so it
                // is created once and kept.
                var scopeHolder = composer.K()
                if (scopeHolder === emptyValue) {
                    val createdScope = r0.d_2.z(composer)
                    val holder = r0.v_2(createdScope)
                    composer.e0(holder)
                    scopeHolder = holder
                }
                val composableScope = (scopeHolder as r0.v_2).d
                var size = games.size
                // An empty games list is treated as one slot so the remainder below never divides
                // by zero; selectedPosition % 1 is then 0.
                if (size < 1) {
                    size = 1
                }
                // floor modulo of the requested position
                val wrapped = selectedPosition % size
                // Adds size only when wrapped is negative. For selectedPosition -1 and size 5,
                // wrapped is -1, the xor and or terms both carry the sign bit, the shift gives -1,
                // masking gives 5, and the result is 4. For wrapped 2 the shift gives 0 and 2
                // stays.
                val initialIndex = wrapped + ((((wrapped xor size) and (-wrapped or wrapped)) shr 31) and size)
                val sizeChanged = composer.d(games.size)
                var stateValue = composer.K()
                // The state is recreated with the new start index whenever the game count changes,
                // not when games are swapped at the same count.
                if (sizeChanged || stateValue === emptyValue) {
                    stateValue = CarouselState(composableScope, initialIndex, CarouselFunction(7))
                    composer.e0(stateValue)
                }
                val carouselState = stateValue as CarouselState
                val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                // disposeFactory is rebuilt when either the context or the state instance changes,
                // and is handed with carouselState to r0.d_2.d.
                val stateChanged = composer.h(carouselState)
                val disposeChanged = composer.h(context) or stateChanged
                var disposeFactory = composer.K()
                if (disposeChanged || disposeFactory === emptyValue) {
                    disposeFactory = CarouselFunction(8)
                    composer.e0(disposeFactory)
                }
                r0.d_2.d(carouselState, disposeFactory as u5.c_2<Any?, Any?>, composer)
                val scroller = carouselState.scroller
                // Runs only when the active flag flips; on a flip to false it only stores the
                // flag, while on a flip to true it also resets the scroller.
                if (carouselState.active != active) {
                    carouselState.active = active
                    if (active) {
                        // The pending settle job is cancelled and dropped and generation is bumped
                        // before the scroller is touched, so a settle started earlier cannot run
                        // alongside the one launched below.
                        val settleJob = carouselState.settleJob
                        if (settleJob != null) {
                            settleJob.c(null)
                        }
                        carouselState.settleJob = null
                        carouselState.generation += 1L
                        // An animation at least halfway through is finished to the end, for
                        // example progress 0.6 is set to 1.0 and completed over all items; at 0.4,
                        // or with no animation, position falls back to anchor with progress 0.
                        if (scroller.animating && scroller.progress >= 0.5F) {
                            scroller.setProgress(1.0F)
                            scroller.complete(scroller.items.size)
                        } else {
                            scroller.position = scroller.anchor
                            scroller.progress = 0.0F
                            scroller.animating = false
                        }
                        // A fresh CarouselSettle is launched on the state's own scope, then
                        // refresh is called, after the scroller is in a resting position.
                        e6.a0_2.p(carouselState.scope, null, null, CarouselSettle(carouselState, null, 0), 3)
                        carouselState.refresh()
                    }
                }
                var snapshotHolder = composer.K()
                if (snapshotHolder === emptyValue) {
                    // snapshotState is created once from the scroller with equalityPolicy; later
                    // values reach it only through the callback and sync effect below, which are
                    // given the same holder.
                    snapshotHolder = r0.d_2.M(carouselState.scroller.snapshot(games.size), equalityPolicy)
                    composer.e0(snapshotHolder)
                }
                val snapshotState: r0.d2<*> = snapshotHolder as r0.u0_2<*>
                val onScrollUpdate = this.onScrollUpdate
                val callbackChanged = composer.f(onScrollUpdate)
                var callback = composer.K()
                if (callbackChanged || callback === emptyValue) {
                    // The scroll callback is rebuilt when onScrollUpdate changes and is wrapped
                    // through r0.d_2.Q, so the sync effect's latestCallback input changes only
                    // when that wrapper's result does.
                    callback = IndexedFunction(6, snapshotState, onScrollUpdate)
                    composer.e0(callback)
                }
                val latestCallback = r0.d_2.Q(callback as u5.c_2<Any?, Any?>, composer)
                val syncChanged = composer.h(carouselState) or composer.h(games) or composer.f(latestCallback)
                var syncEffect = composer.K()
                if (syncChanged || syncEffect === emptyValue) {
                    syncEffect = h0.f0_2(carouselState, games, snapshotState, latestCallback, null, 1)
                    composer.e0(syncEffect)
                }
                r0.d_2.g(carouselState, composer, syncEffect as u5.e_2<Any?, Any?, Any?>)
                // gameIds keeps each game's id in list order and is the first value handed with
                // idsEffect, so reordering games gives a different list even at the same size.
                val gameIds = ArrayList<Long>(i5.o_2.m0(games, 10))
                for (game in games) {
                    gameIds.add(game.id)
                }
                val idsChanged = composer.h(carouselState) or composer.h(games)
                var idsEffect = composer.K()
                if (idsChanged || idsEffect === emptyValue) {
                    idsEffect = androidx.lifecycle.p_2(carouselState, games, null, 4)
                    composer.e0(idsEffect)
                }
                r0.d_2.g(gameIds, composer, idsEffect as u5.e_2<Any?, Any?, Any?>)
                // snapshot is read once here, and every later use in this branch, including
                // indicator selection and the backdrop, works from this single read.
                val snapshot = snapshotState.value as CarouselSnapshot
                val selectedIndex = snapshot.index
                val gameCount = games.size
                val onSelectedPositionChange = this.onSelectedPositionChange
                val selectionChanged = composer.h(games) or composer.f(onSelectedPositionChange) or composer.h(snapshot)
                var selectionEffect = composer.K()
                if (selectionChanged || selectionEffect === emptyValue) {
                    selectionEffect = h0.u0_2(games, onSelectedPositionChange, snapshot, null, 2)
                    composer.e0(selectionEffect)
                }
                // selectedIndex and gameCount are passed together with selectionEffect, which
                // itself holds games, the callback and the snapshot.
                r0.d_2.f(selectedIndex, gameCount, selectionEffect as u5.e_2<Any?, Any?, Any?>, composer)
                var idleHolder = composer.K()
                if (idleHolder === emptyValue) {
                    idleHolder = r0.d_2.M(false, equalityPolicy)
                    composer.e0(idleHolder)
                }
                val idleState = idleHolder as r0.u0_2<Boolean>
                // The carousel counts as idle only with no drag and no forward progress; a
                // snapshot at progress 0.3 while not dragging is not idle.
                val idle = !snapshot.dragging && snapshot.progress <= 0.0F
                // keyList gathers nine values: idle, the stored idle flag, index, both stamps,
                // count, pause, hold and active. All of them are handed with autoEffect.
                val keys = arrayOfNulls<Any>(9)
                val idleValue = idleState.value
                val scrollStamp = snapshot.scrollStamp
                val settleStamp = snapshot.settleStamp
                val count = games.size
                val pauseState = this.pauseState
                val paused = pauseState.value
                val holdState = this.holdState
                val held = holdState.value
                keys[0] = idle
                keys[1] = idleValue
                keys[2] = selectedIndex
                keys[3] = scrollStamp
                keys[4] = settleStamp
                keys[5] = count
                keys[6] = paused
                keys[7] = held
                keys[8] = active
                val keyList = i5.m_2.R(keys)
                val autoChanged = composer.h(games) or composer.g(idle) or composer.f(holdState) or
                    composer.h(snapshot) or composer.h(carouselState) or composer.f(pauseState)
                var autoEffect = composer.K()
                if (autoChanged || autoEffect === emptyValue) {
                    // autoEffect receives idleState too, the same holder that idleSetter writes
                    // from the views, so both sides share one flag.
                    autoEffect = CarouselAutoScroll(games, idle, snapshot, carouselState, pauseState, holdState, idleState, null)
                    composer.e0(autoEffect)
                }
                r0.d_2.g(keyList, composer, autoEffect as u5.e_2<Any?, Any?, Any?>)
                val maxWidth = scope.c()
                val heightLeft = scope.b() - 0.0F
                val availableHeight = if (heightLeft < 0.0F) 0.0F else heightLeft
                val maxHeight = scope.b()
                // 12 is reserved below the main card and the height is floored at 0. Because
                // nothing is subtracted above, availableHeight equals scope.b() unless that is
                // negative.
                var mainHeight = availableHeight - 12.0F
                if (mainHeight < 0.0F) {
                    mainHeight = 0.0F
                }
                val ordinal = coverMode.ordinal
                val mainWidth: Float
                val sideHeight: Float
                val sideWidth: Float
                val outerPadding: Float
                val innerPadding: Float
                // coverMode is fixed to IMMERSIVE_COVER above, so only one of these branches runs
                // here; any ordinal other than 0 or 1 throws e6.q_2().
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw e6.q_2()
                    }
                    // With ordinal 1 the main card height is held to 420, so a height of 500 gives
                    // mainWidth 236.25, sideHeight 336 and sideWidth 189, with no padding.
                    if (mainHeight > 420.0F) {
                        mainHeight = 420.0F
                    }
                    mainWidth = mainHeight * 0.5625F
                    sideHeight = 0.8F * mainHeight
                    sideWidth = 0.5625F * sideHeight
                    outerPadding = 0.0F
                    innerPadding = 0.0F
                } else {
                    // With ordinal 0 the width is the smaller of 48% of maxWidth and mainHeight *
                    // 1.7777778, limited to 440. For maxWidth 1000 and mainHeight 300: fitted 480,
                    // mainWidth 440, mainHeight 247.5, sideWidth 184.8 and sideHeight 103.95.
                    val fitted = Math.min(0.48F * maxWidth, mainHeight * 1.7777778F)
                    var capped = 440.0F
                    if (!(fitted > 440.0F)) {
                        capped = fitted
                    }
                    val lowerBound = Math.min(300.0F, fitted)
                    if (capped < lowerBound) {
                        mainWidth = lowerBound
                    } else {
                        mainWidth = capped
                    }
                    mainHeight = mainWidth / 1.7777778F
                    sideWidth = 0.42F * mainWidth
                    sideHeight = sideWidth / 1.7777778F
                    outerPadding = 24.0F
                    innerPadding = 16.0F
                }
                // The inset is the larger of 4% of the width and topPadding (negative taken as 0)
                // plus 10; width 1000 and topPadding 20 give max(40, 30) = 40.
                val edgeInset = Math.max(maxWidth * 0.04F, (if (topPadding < 0.0F) 0.0F else topPadding) + 10.0F)
                val centerX = maxWidth / 2.0F
                val sideOrdinal = coverMode.ordinal
                var sideCenter: Float
                // With ordinal 0 the side card centre sits 39% of its width in from edgeInset, for
                // example 0.39 * 184.8 + 40 = 112.07. With ordinal 1 it is placed 56 left of the
                // main card's left edge, shifted by 39% of the side width, and not less than half
                // the side width.
                if (sideOrdinal != 0) {
                    if (sideOrdinal != 1) {
                        throw e6.q_2()
                    }
                    sideCenter = 0.78F * sideWidth / 2.0F + (centerX - mainWidth / 2.0F) - 56.0F
                    val halfSide = sideWidth / 2.0F
                    if (sideCenter < halfSide) {
                        sideCenter = halfSide
                    }
                } else {
                    sideCenter = 0.78F * sideWidth / 2.0F + edgeInset
                }
                // The right side card mirrors the left one, and the gap from centre to side is
                // floored at 0 for narrow scopes.
                val rightCenter = maxWidth - sideCenter
                val centerGap = centerX - sideCenter
                val clampedGap = if (centerGap < 0.0F) 0.0F else centerGap
                val remainingHeight = maxHeight - mainHeight
                val bottomSpace: Float
                if (remainingHeight < 0.0F) {
                    bottomSpace = 0.0F
                } else {
                    bottomSpace = remainingHeight
                }
                // The two values passed after centerX lie half a side card plus edgeInset beyond
                // the left and right edges, giving positions fully off the scope.
                val layout = CarouselLayout(
                    mainWidth, sideWidth, mainHeight, sideHeight, bottomSpace, sideCenter, rightCenter, centerX,
                    -sideWidth / 2.0F - edgeInset, sideWidth / 2.0F + maxWidth + edgeInset, clampedGap, outerPadding,
                    innerPadding
                )
                val itemCount = games.size
                val fillModifier: d1.q_2 = androidx.compose.foundation.layout.d_2.c
                val pointerKeyCount = games.size
                // carouselState, layout and the game count are both the restart keys and the drag
                // handler's inputs, so a new layout or count restarts drag handling with matching
                // values.
                val pointerKeys = arrayOf<Any?>(carouselState, layout, pointerKeyCount)
                val dragHandler = CarouselDragHandler(carouselState, layout, pointerKeyCount, density, null)
                v1.v_2.a
                val carouselModifier = fillModifier.j(SuspendPointerInputElement(null, null, pointerKeys, dragHandler, 3))
                val clickChanged = composer.f(onGameClick)
                var clickHandler = composer.K()
                if (clickChanged || clickHandler === emptyValue) {
                    // The click and long-click wrappers differ only by their first argument, 0 or
                    // 1, and each is rebuilt only when its own callback changes.
                    clickHandler = GameCallback(0, onGameClick)
                    composer.e0(clickHandler)
                }
                val longClickChanged = composer.f(onGameLongClick)
                var longClickHandler = composer.K()
                if (longClickChanged || longClickHandler === emptyValue) {
                    longClickHandler = GameCallback(1, onGameLongClick)
                    composer.e0(longClickHandler)
                }
                val jumpChanged = composer.h(carouselState) or composer.h(games)
                var jumpHandler = composer.K()
                if (jumpChanged || jumpHandler === emptyValue) {
                    jumpHandler = IndexedFunction(7, carouselState, games)
                    composer.e0(jumpHandler)
                }
                var idleSetter = composer.K()
                if (idleSetter === emptyValue) {
                    idleSetter = StateFunction(idleState, 7)
                    composer.e0(idleSetter)
                }
                CarouselViews.ImmersiveCarousel(
                    snapshot, games, cardStyle, layout, coverMode, active, itemCount, carouselModifier,
                    clickHandler as u5.c_2<Any?, Any?>, longClickHandler as u5.c_2<Any?, Any?>,
                    jumpHandler as u5.c_2<Any?, Any?>, idleSetter as u5.c_2<Any?, Any?>, composer, 0
                )
                // Dots are drawn only for two or more games, which also keeps the remainder below
                // from dividing by zero.
                if (games.size > 1) {
                    composer.V(1532674678)
                    // page indicator row
                    val indicatorModifier = androidx.compose.foundation.layout.a_2.n(
                        boxScope.a(baseModifier, indicatorAlignment), 0.0F, 0.0F, 0.0F, bottomSpace + 12, 7
                    )
                    // The row uses rowAlignment and a spacing of 7, and its modifier puts it at
                    // indicatorAlignment with bottomSpace + 12 as the only nonzero padding value.
                    val rowPolicy = z.o0_2.a(z.j_2.g(7), rowAlignment, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(indicatorModifier, composer)
                    val nodeFactory = b2.i_2.b
                    composer.Y()
                    // The row node is created through nodeFactory or reused depending on
                    // composer.O, then its policy, locals, composite key and modifier are written
                    // in that order.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(rowPolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKey = b2.i_2.f
                    if (composer.O || composer.K() != compositeKey) {
                        s.c_2.f(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    composer.V(-50782709)
                    val indices = w5.a_2.B(games).iterator()
                    while (true) {
                        val progression = indices as z5.c_2
                        if (!progression.f) {
                            break
                        }
                        val index = progression.nextInt()
                        val dotCount = games.size
                        val wrappedIndex = selectedIndex % dotCount
                        // The snapshot index is wrapped into the dot range with the same sign fix
                        // as the start index; index 7 with 5 dots marks dot 2, and index -1 marks
                        // dot 4.
                        val isSelected =
                            index == wrappedIndex + (dotCount and ((((wrappedIndex xor dotCount) and (-wrappedIndex or wrappedIndex)) shr 31)))
                        // The selected dot is 18 wide and the others 8, all 8 high, and the
                        // selected one also gets 0.95 instead of 0.5 in its color call.
                        val dotModifier = x4.o_2.n(
                            androidx.compose.foundation.layout.d_2.l(baseModifier, if (isSelected) 18.0F else 8.0F, 8.0F),
                            g0.e_2.a
                        )
                        val dotColor = k1.x_2.b(k1.x_2.c, if (isSelected) 0.95F else 0.5F)
                        val dotBackground = androidx.compose.foundation.a_2.b(dotModifier, dotColor, backgroundShape)
                        val semanticsChanged = composer.d(index) or composer.h(games)
                        var semantics = composer.K()
                        if (semanticsChanged || semantics === emptyValue) {
                            // The second argument 1 here, against 0 in the pager branch, is the
                            // only difference between the two modes' dot semantics.
                            semantics = IndicatorSemantics(index, 1, games)
                            composer.e0(semantics)
                        }
                        val dotSemantics = i2.k.a(dotBackground, false, semantics as u5.c_2<Any?, Any?>)
                        val tapChanged = composer.h(carouselState) or composer.d(index) or composer.h(games)
                        var tap = composer.K()
                        if (tapChanged || tap === emptyValue) {
                            // A tap handler is rebuilt when the state, the dot index or games
                            // change, and it holds carouselState rather than a callback.
                            tap = IndicatorTap(index, 0, carouselState, games)
                            composer.e0(tap)
                        }
                        z.o_2.a(
                            androidx.compose.foundation.a_2.e(dotSemantics, false, null, tap as u5.a_2<Any?>, 7),
                            composer,
                            0
                        )
                    }
                    // Closes the dot group, then the row node, before the outer group is closed
                    // below.
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V(1413629563)
                }
                composer.p(false)
                // The backdrop takes the raw snapshot index, not the wrapped value used by the
                // dots.
                CarouselViews.GameBackdrop(games, snapshot.index, widthPx, heightPx, composer, 0)
                composer.p(false)
            } else {
                // In the pager mode the same group key is opened and closed at once, with nothing
                // drawn inside it.
                composer.V(1413629563)
                composer.p(false)
                // The page width is 27.5% of the scope width, bounded by 244 and 294; at width
                // 1000 that is 275, which leaves 362.5 on each side.
                val pageWidth = n1.e_2.l(scope.c() * 0.275F, 244.0F, 294.0F)
                val sideSpace = (scope.c() - pageWidth) / 2.0F
                var horizontalPadding = w2.e_2(sideSpace)
                val zero = 0.0F
                val zeroDp = w2.e_2(zero)
                // Side space is floored at zero dp for scopes narrower than a page.
                if (horizontalPadding.compareTo(zeroDp) < 0) {
                    horizontalPadding = zeroDp
                }
                val maxHeight = scope.b()
                // Side cards take 14.5% of the width bounded by 132 and 176. With width 1000 and
                // topPadding 0 this gives sideSize 145, edgeInset 40, sideOffset max(110, 112.5) =
                // 112.5, halfRemaining 387.5 and pageSpacing 112.5.
                val sideSize = n1.e_2.l(scope.c() * 0.145F, 132.0F, 176.0F)
                val edgeInset = Math.max(scope.c() * 0.04F, (if (topPadding < 0.0F) 0.0F else topPadding) + 10.0F)
                val sideOffset = Math.max(scope.c() * 0.11F, sideSize / 2.0F + edgeInset)
                val halfRemaining = scope.c() / 2.0F - sideOffset
                var pageSpacing = (if (halfRemaining < 0.0F) 0.0F else halfRemaining) - pageWidth
                if (pageSpacing < 0.0F) {
                    pageSpacing = 0.0F
                }
                val centered = this.centered
                // Only centered mode uses a fixed page width with side padding and the computed
                // spacing; otherwise the pager gets d0.i_2.a, padding values of 0 and spacing 0.
                val pageSize: d0.k = if (centered) d0.j_2(pageWidth) else d0.i_2.a
                val contentPadding: z.k0_2 = if (centered) {
                    androidx.compose.foundation.layout.a_2.a(2, horizontalPadding.d, 0.0F)
                } else {
                    androidx.compose.foundation.layout.a_2.a(3, 0.0F, 0.0F)
                }
                val spacingValue = if (centered) pageSpacing else zero
                val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
                val pagerState = this.pagerState
                val coroutineScope = this.coroutineScope
                // PagerPage gets the same callbacks, style and sizes as the immersive views, plus
                // pagerState, coroutineScope and title.
                val pageContent = PagerPage(
                    games, centered, pagerState, pageWidth, sideSize, cardStyle, spacing, onGameClick, onGameLongClick,
                    coroutineScope, active, maxHeight, title
                )
                val content = z0.f_2.b(-1358477595, pageContent, composer)
                a7.i_2.d(pagerState, fillModifier, contentPadding, pageSize, spacingValue, null, null, false, null, null, content, composer, 24624)
                val count = games.size
                val currentPage = this.currentPage
                if (count > 1) {
                    composer.V(1539650236)
                    // page indicator row
                    val heightLeft = maxHeight - maxHeight
                    val bottomSpace = if (heightLeft < 0.0F) 0.0F else heightLeft
                    val indicatorModifier = androidx.compose.foundation.layout.a_2.n(
                        boxScope.a(baseModifier, indicatorAlignment), 0.0F, 0.0F, 0.0F, bottomSpace + 12, 7
                    )
                    val rowPolicy = z.o0_2.a(z.j_2.g(7), rowAlignment, composer, 6)
                    val compositeKey = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(indicatorModifier, composer)
                    val nodeFactory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(rowPolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setCompositeKey = b2.i_2.f
                    if (composer.O || composer.K() != compositeKey) {
                        s.c_2.f(compositeKey, composer, compositeKey, setCompositeKey)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    composer.V(-1097778014)
                    val indices = w5.a_2.B(games).iterator()
                    while (true) {
                        val progression = indices as z5.c_2
                        if (!progression.f) {
                            break
                        }
                        val index = progression.nextInt()
                        // Selection follows the currentPage value passed in, not a value read from
                        // pagerState, so dots move only when the caller supplies a new page.
                        val isSelected = index == currentPage
                        val dotModifier = x4.o_2.n(
                            androidx.compose.foundation.layout.d_2.l(baseModifier, if (isSelected) 18.0F else 8.0F, 8.0F),
                            g0.e_2.a
                        )
                        val dotColor = k1.x_2.b(k1.x_2.c, if (isSelected) 0.95F else 0.5F)
                        val dotBackground = androidx.compose.foundation.a_2.b(dotModifier, dotColor, backgroundShape)
                        val semanticsChanged = composer.d(index) or composer.h(games)
                        var semantics = composer.K()
                        if (semanticsChanged || semantics === emptyValue) {
                            semantics = IndicatorSemantics(index, 0, games)
                            composer.e0(semantics)
                        }
                        val dotSemantics = i2.k.a(dotBackground, false, semantics as u5.c_2<Any?, Any?>)
                        val tapKeysChanged = composer.h(coroutineScope) or composer.d(index) or composer.h(games) or
                            composer.f(pagerState)
                        // The pager tap also depends on active, so it is rebuilt whenever active
                        // flips even if the page and games stay the same.
                        val tapChanged = tapKeysChanged or composer.g(active)
                        var tap = composer.K()
                        if (tapChanged || tap === emptyValue) {
                            tap = PagerIndicatorTap(coroutineScope, index, games, pagerState, active)
                            composer.e0(tap)
                        }
                        z.o_2.a(
                            androidx.compose.foundation.a_2.e(dotSemantics, false, null, tap as u5.a_2<Any?>, 7),
                            composer,
                            0
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V(1413629563)
                }
                composer.p(false)
                // The backdrop in this mode is keyed by currentPage, matching the dots.
                CarouselViews.GameBackdrop(games, currentPage, widthPx, heightPx, composer, 0)
            }
        }
        return h5.o_2.a
    }
}

package app.ui

import androidx.compose.ui.semantics.ClearAndSetSemanticsElement
import com.norralix.yukihub.model.EngineType
import handlers.SemanticsLambda
import java.util.concurrent.atomic.AtomicInteger
import lambdas.StateLambda
import menu.MenuPresentation
import menu.MenuStyles
import menu.MenuSupport

/** Content of the game library screen, laid out inside a BoxWithConstraints. */
class GameLibraryScreen(
    val wideLayout: Boolean,
    val layoutConfig: ModifierProvider,
    val topOffset: Float,
    val useSplitPane: Boolean,
    val dividerPosition: Float,
    val sizeMetrics: GalleryTheme,
    val density: w2.b_2,
    val listState: b0.e0_2,
    val nestedScrollConnection: NestedFlingHelper,
    val uiState: UiState,
    val menuStyle: SheetStyle,
    val sheetMode: a0.d0_2,
    val colors: ThemeColors,
    val callbacks: LibraryActions,
    val leftPaneBounds: r0.u0_2,
    val rightPaneBounds: r0.u0_2,
    val filterState: DrawerController,
    val games: List<*>,
    val isRefreshing: Boolean,
    val selectedId: Long?,
    val showDetails: Boolean,
    val contentHeight: Float,
    val onSelect: u5.c_2,
    val isEditing: Boolean,
    val isFavorite: Boolean,
    val labels: Map<*, *>,
    val manualModeState: r0.u0_2,
    val manualSource: r0.u0_2,
    val onManualSelect: u5.c_2,
    val onDismiss: u5.a_2,
    val dialogState: g5.m_2,
    val featureFlags: MenuSupport,
    val itemSpacing: Float,
    val engineFilter: r0.u0_2,
    val searchExpanded: r0.u0_2,
    val engines: List<EngineType>,
    val showAddDialog: r0.u0_2,
    val addGameVisible: r0.u0_2,
    val searchFocusState: i1.n_2,
    val focusRequester: r0.u0_2,
    val searchQuery: r0.u0_2,
    val focusManager: i1.g_2,
    val sidebarWidth: Float,
    val showBottomSheet: r0.u0_2,
    val addGameAction: AddGameHandler
) : u5.f_2 {

    /**
     * Renders the library screen into the BoxWithConstraints scope passed as the first argument.
     * All three arguments are cast without a check, so anything other than the scope, an r0.o_2
     * and an Int fails with a ClassCastException. The result is always h5.o_2.a.
     */
    override fun b(boxWithConstraints: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = boxWithConstraints as androidx.compose.foundation.layout.c_2
        val composer = composerArg as r0.o_2
        val changed = changedArg as Int
        val layout = layoutConfig
        val insets = layout.insets
        val menuEnabled = featureFlags.enabled
        val centerVertically = d1.b_2.n
        val topStart = d1.b_2.d
        // Only bits 0x13 (values 1, 2 and 16) survive. When the pair masked by 6 is clear in
        // changed, 4 or 2 is added depending on composer.f(scope). Example: changed = 16 with
        // composer.f(scope) false gives (16 or 2) and 0x13 = 18, the value tested next.
        val dirty = (if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13
        val unit = h5.o_2.a
        // With dirty at 18 and composer.B() true, the whole body is replaced by composer.P().
        // Nothing below runs, including the dialogs.
        if (dirty == 18 && composer.B()) {
            composer.P()
        } else {
            val maxWidth = scope.c()
            val maxHeight = scope.b()
            val wide: Boolean
            // Wide when wideLayout is set, or when the box is landscape with a height-to-width
            // ratio of at most 0.6. Example: 1000 x 600 gives 0.6 and is wide, while 1000 x 601 is
            // not. Requiring maxHeight > 0 keeps a zero-height box from counting as wide. Together
            // with maxWidth > maxHeight, it also keeps the division away from zero.
            if (!wideLayout && (!(maxWidth > maxHeight) || !(maxHeight > 0.0f) || !(maxHeight / maxWidth <= 0.6f))) {
                wide = false
            } else {
                wide = true
            }
            val startInset = insets.start()
            // Width left after both insets. Example: 1000 wide with insets 16 and 24 gives 960.
            // The root below uses this as its width, starting at startInset.
            val contentWidth = scope.c() - insets.start() - insets.end
            val halfWidth = scope.c() * 0.48f
            // The default left pane ends at 48% of the width but never before the start inset.
            // Example: width 1000 gives 480, and a start inset of 500 moves it to 500.
            val leftEnd = if (halfWidth < startInset) startInset else halfWidth
            val top = topOffset
            // Both default pane rectangles share a 48-unit band that starts at topOffset.
            val bottom = top + 48.0f
            val leftDefault = GalleryTheme(startInset, top, leftEnd, bottom)
            val rightStartRaw = scope.c() * 0.55f
            val width = scope.c()
            // The default right pane starts at 55% of the width, capped at the full width.
            val rightStart = if (rightStartRaw > width) width else rightStartRaw
            val rightEnd = scope.c() - contentWidth
            val rightDefault = GalleryTheme(rightStart, top, rightEnd, bottom)
            val split = useSplitPane
            val paneTop: Float
            // In split mode paneTop comes from the pane bounds, falling back to the default
            // rectangles while a state still holds null. Otherwise only topOffset decides it.
            if (split) {
                val divider: Float? = dividerPosition
                val topValue: Float? = top
                val spec = SplitPaneSpec(divider, topValue, sizeMetrics)
                val leftValue = leftPaneBounds.value as GalleryTheme?
                val left = leftValue ?: leftDefault
                val rightValue = rightPaneBounds.value as GalleryTheme?
                val right = rightValue ?: rightDefault
                paneTop = PaneOffsets.splitTop(spec, PaneBoundsPair(left, right))
            } else {
                paneTop = PaneOffsets.singleTop(top)
            }
            val columns = layout.columns
            val gridCells = b0.b_2(columns)
            // Unlike the split-pane step, these read the raw bounds. A pane whose state is still
            // null therefore reaches contentBottom as null, not as the default rectangle.
            val leftCurrent = leftPaneBounds.value as GalleryTheme?
            val leftBottom: Float? = if (leftCurrent != null) leftCurrent.bottom else null
            val rightCurrent = rightPaneBounds.value as GalleryTheme?
            val contentBottom = PaneOffsets.contentBottom(paneTop, leftBottom, if (rightCurrent != null) rightCurrent.bottom else null)
            val clampedTop: Float
            if (paneTop < 0.0f) {
                clampedTop = 0.0f
            } else {
                clampedTop = paneTop
            }
            // Gap from the pane top down to the content bottom, plus 8, and never below 8.
            // Negative values are raised to 0 first. Example: paneTop 20 and contentBottom 100
            // give 100 - 20 + 8 = 88, while a contentBottom of 20 or less gives 8.
            val gridTopPadding = Math.max(8.0f, Math.max(clampedTop, if (contentBottom < 0.0f) 0.0f else contentBottom) - clampedTop + 8.0f)
            val barHeightPx = filterState.heightPx()
            // Used twice in split mode: added to the grid's top padding and used as the search
            // bar's height.
            val barHeight = density.t0(barHeightPx)
            val densityValue = density.b()
            // The scroll-fraction state is rebuilt when listState or the density value changes. It
            // is also rebuilt when composer.K() still returns the r0.l_2.a marker.
            val gridStateChanged = composer.f(listState) or composer.c(densityValue)
            var scrollValue = composer.K()
            val empty = r0.l_2.a
            if (gridStateChanged || scrollValue === empty) {
                scrollValue = r0.d_2.E(StateLambda(5, listState, density))
                composer.e0(scrollValue)
            }
            val scrollFraction = scrollValue as r0.d2
            // The header bar counts as scrolled only above 0.05. At or below that it gets the
            // input and semantics blockers further down.
            val scrolled = (scrollFraction.value as Number).toFloat() > 0.05f
            val topCenter = d1.b_2.e
            val modifier = d1.n_2.a
            // The root spans contentWidth from startInset and is pushed down by paneTop.
            // nestedScrollConnection is applied last, around the size and padding.
            val rootModifier = androidx.compose.ui.input.nestedscroll.a_2.a(
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.d(
                        androidx.compose.foundation.layout.d_2.c(scope.a(modifier, topCenter)), startInset, contentWidth
                    ),
                    0.0f, paneTop, 0.0f, 0.0f, 13
                ),
                nestedScrollConnection
            )
            val verticalTop = z.j_2.c
            val horizontalStart = d1.b_2.p
            val rootPolicy = z.r_2.a(verticalTop, horizontalStart, composer, 0)
            val rootKey = r0.d_2.G(composer)
            val rootLocals = composer.x()
            val rootMaterialized = d1.a_2.c(rootModifier, composer)
            val rootFactory = b2.i_2.a()
            // Every layout node below repeats this order. First composer.Y(). Then composer.l with
            // the factory when composer.A() is true, or composer.h0() otherwise. Then r0.d_2.U for
            // the policy, the locals, the set-key step and the materialized modifier. The set-key
            // step runs when composer.A() is true or composer.K() differs from the node's key.
            // Each node opened this way is matched by exactly one later composer.r(), so keep
            // opens and closes paired when adding or removing nodes.
            composer.Y()
            if (composer.A()) {
                composer.l(rootFactory)
            } else {
                composer.h0()
            }
            r0.d_2.U(rootPolicy, composer, b2.i_2.c())
            r0.d_2.U(rootLocals, composer, b2.i_2.e())
            val rootSetKey = b2.i_2.b()
            if (composer.A() || composer.K() != rootKey) {
                s.c_2.f(rootKey, composer, rootKey, rootSetKey)
            }
            r0.d_2.U(rootMaterialized, composer, b2.i_2.d())
            // Assigned in both layout branches because the confirm dialog after them reads it.
            val manualSourceState: r0.d2
            if (split) {
                composer.V(-2126393682)
                // Split layout: one box holds the grid, the header column and the search bar. The
                // grid's top padding includes barHeight for this reason.
                val outerModifier = x4.o_2.o(androidx.compose.foundation.layout.d_2.e(z.u_2.b(modifier)))
                val outerPolicy = z.o_2.e(topStart, false)
                val outerKey = r0.d_2.G(composer)
                val outerLocals = composer.x()
                val outerMaterialized = d1.a_2.c(outerModifier, composer)
                val outerFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(outerFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(outerPolicy, composer, b2.i_2.c())
                r0.d_2.U(outerLocals, composer, b2.i_2.e())
                val outerSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != outerKey) {
                    s.c_2.f(outerKey, composer, outerKey, outerSetKey)
                }
                r0.d_2.U(outerMaterialized, composer, b2.i_2.d())
                val manualMode = LibraryComponents.isManualMode(manualModeState)
                var toggleManual = composer.K()
                // Built only once, with no input check. Unlike the blocks keyed on density or
                // callbacks, it keeps the state objects it was first created with.
                if (toggleManual === empty) {
                    toggleManual = ManualModeLambda(manualModeState, manualSource, 0)
                    composer.e0(toggleManual)
                }
                val onToggleManual = toggleManual as u5.c_2
                val currentSource = manualSource.value as ManualSource?
                var setSource = composer.K()
                if (setSource === empty) {
                    setSource = StateSetterLambda(manualSource, 5)
                    composer.e0(setSource)
                }
                val onSetSource = setSource as u5.c_2
                val gridModifier = androidx.compose.foundation.layout.d_2.c(modifier)
                manualSourceState = manualSource
                val engineState: r0.d2 = engineFilter
                LibraryComponents.GameGrid(
                    gridCells, listState, games, colors, isRefreshing, manualMode, selectedId, showDetails, wide,
                    contentHeight, layoutConfig, callbacks, onSelect, onToggleManual, isEditing, isFavorite,
                    currentSource, labels, onSetSource, gridTopPadding + barHeight, gridModifier, composer, 0, 6
                )
                val headerModifier = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.b_2.a.a(modifier, topCenter)
                )
                val headerPolicy = z.r_2.a(verticalTop, horizontalStart, composer, 0)
                val headerKey = r0.d_2.G(composer)
                val headerLocals = composer.x()
                val headerMaterialized = d1.a_2.c(headerModifier, composer)
                val headerFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(headerFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(headerPolicy, composer, b2.i_2.c())
                r0.d_2.U(headerLocals, composer, b2.i_2.e())
                val headerSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != headerKey) {
                    s.c_2.f(headerKey, composer, headerKey, headerSetKey)
                }
                r0.d_2.U(headerMaterialized, composer, b2.i_2.d())
                // The header bar is 56 high and full width. Its alpha block follows scrollFraction
                // and is rebuilt when that state object changes.
                val barModifier = androidx.compose.foundation.layout.d_2.f(
                    androidx.compose.foundation.layout.d_2.e(modifier), 56.0f
                )
                val fractionChanged = composer.f(scrollFraction)
                var alphaBlock = composer.K()
                if (fractionChanged || alphaBlock === empty) {
                    alphaBlock = AlphaLambda(scrollFraction, 1)
                    composer.e0(alphaBlock)
                }
                val fadedBar = androidx.compose.ui.graphics.a_2.a(barModifier, alphaBlock as u5.c_2)
                val interaction: d1.q_2
                // Both branches call composer.V with their own key before the shared composer.s(),
                // including the branch that adds nothing. The same pattern holds for every
                // conditional below.
                if (scrolled) {
                    composer.V(-711909289)
                    composer.s()
                    interaction = modifier
                } else {
                    composer.V(-711818087)
                    var pointerBlock = composer.K()
                    if (pointerBlock === empty) {
                        pointerBlock = b0.d0_2()
                        composer.e0(pointerBlock)
                    }
                    // While the bar is hidden it swallows input and hides its semantics.
                    val blocked = v1.v_2.b(modifier, unit, pointerBlock as u5.e_2)
                    var semanticsBlock = composer.K()
                    if (semanticsBlock === empty) {
                        semanticsBlock = SemanticsLambda(21)
                        composer.e0(semanticsBlock)
                    }
                    val clearSemantics = semanticsBlock as u5.c_2
                    val lastId: AtomicInteger = i2.k.a
                    interaction = blocked.j(ClearAndSetSemanticsElement(clearSemantics))
                    composer.s()
                }
                val interactiveBar = fadedBar.j(interaction)
                // Rebuilt when density changes. It is given leftPaneBounds and rightPaneBounds,
                // the same states read above for paneTop and contentBottom.
                val densityChanged = composer.f(density)
                var boundsBlock = composer.K()
                if (densityChanged || boundsBlock === empty) {
                    boundsBlock = BoundsLambda(density, leftPaneBounds, rightPaneBounds, 0)
                    composer.e0(boundsBlock)
                }
                val rowModifier = androidx.compose.ui.layout.a_2.d(interactiveBar, boundsBlock as u5.c_2)
                val rowPolicy = z.o0_2.a(z.j_2.a, centerVertically, composer, 48)
                val rowKey = r0.d_2.G(composer)
                val rowLocals = composer.x()
                val rowMaterialized = d1.a_2.c(rowModifier, composer)
                val rowFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(rowFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(rowPolicy, composer, b2.i_2.c())
                r0.d_2.U(rowLocals, composer, b2.i_2.e())
                val rowSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != rowKey) {
                    s.c_2.f(rowKey, composer, rowKey, rowSetKey)
                }
                r0.d_2.U(rowMaterialized, composer, b2.i_2.d())
                o0.g4_2.b(
                    "\u6e38\u620f\u5e93", null, colors.title(), 0L, null, 0L, null, 0L, 0, false, 1, 0, n4.g_2.a(),
                    composer, 6, 1575936, 57338
                )
                // Counts every entry in games. Example: 12 entries give "12" followed by the fixed
                // suffix.
                val countLabel = games.size.toString() + " \u90e8"
                val countColor = colors.secondary()
                val countStyle = n4.g_2.b()
                o0.g4_2.b(
                    countLabel, androidx.compose.foundation.layout.a_2.n(modifier, 8f, 0.0f, 0.0f, 0.0f, 14),
                    countColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, countStyle, composer, 48, 1572864, 65528
                )
                z.c_2.b(z.q0_2.a(modifier, 1.0f), composer)
                // Manual mode replaces the engine label and the filter, search, sort and add
                // buttons. In their place it shows the manual-source header and a 48-wide dismiss
                // button.
                if (LibraryComponents.isManualMode(manualModeState)) {
                    composer.V(-142253172)
                    val sourceKey: String
                    // The key is "manual" when a manual source is set. Otherwise it is the id of
                    // uiState.source, or an empty string when there is no source.
                    if ((manualSourceState.value as ManualSource?) != null) {
                        sourceKey = "manual"
                    } else {
                        sourceKey = uiState.source?.id ?: ""
                    }
                    LibraryComponents.ManualModeHeader(sourceKey, colors, onManualSelect, composer, 0)
                    o0.a1_2.f(
                        onDismiss, androidx.compose.foundation.layout.d_2.h(modifier, 48f, 0.0f, 2), false, null,
                        null, null, z0.f_2.b(1597969951, IconContentLambda(colors, 1), composer), composer,
                        805306416, 508
                    )
                    composer.s()
                } else {
                    composer.V(-141488805)
                    // A null filter means no engine is selected, and the fixed fallback label is
                    // shown instead.
                    val selectedEngine = engineState.value as EngineType?
                    val displayName = selectedEngine?.displayName ?: "\u5168\u90e8"
                    val labelColor = colors.secondary()
                    val labelStyle = n4.g_2.b()
                    val labelModifier = androidx.compose.foundation.layout.d_2.q(modifier, 0.0f, 96f, 1)
                    val gap = 6f
                    o0.g4_2.b(
                        displayName, androidx.compose.foundation.layout.a_2.l(labelModifier, gap, 0.0f, 2),
                        labelColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer, 48, 1575984, 55288
                    )
                    val filterBoxPolicy = z.o_2.e(topStart, false)
                    val filterBoxKey = r0.d_2.G(composer)
                    val filterBoxLocals = composer.x()
                    val filterBoxMaterialized = d1.a_2.c(modifier, composer)
                    val filterBoxFactory = b2.i_2.a()
                    composer.Y()
                    if (composer.A()) {
                        composer.l(filterBoxFactory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(filterBoxPolicy, composer, b2.i_2.c())
                    r0.d_2.U(filterBoxLocals, composer, b2.i_2.e())
                    val filterBoxSetKey = b2.i_2.b()
                    if (composer.A() || composer.K() != filterBoxKey) {
                        s.c_2.f(filterBoxKey, composer, filterBoxKey, filterBoxSetKey)
                    }
                    r0.d_2.U(filterBoxMaterialized, composer, b2.i_2.d())
                    val filterIcon = x4.o_2.K()
                    var openFilter = composer.K()
                    val filterMenuOpen = searchExpanded
                    if (openFilter === empty) {
                        openFilter = StateToggleLambda(filterMenuOpen, 12)
                        composer.e0(openFilter)
                    }
                    LibraryComponents.ToolbarButton(
                        filterIcon, "\u7b5b\u9009\u6e38\u620f", colors, dialogState, openFilter as u5.a_2, true,
                        composer, 221232, 0
                    )
                    // Opening and closing both act on searchExpanded, under tags 12 and 13. The
                    // menu content gets the same state together with the engine filter and
                    // manual-mode state.
                    val menuOpen = filterMenuOpen.value as Boolean
                    var closeFilter = composer.K()
                    if (closeFilter === empty) {
                        closeFilter = StateToggleLambda(filterMenuOpen, 13)
                        composer.e0(closeFilter)
                    }
                    o0.p_2.a(
                        menuOpen, closeFilter as u5.a_2, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        z0.f_2.b(
                            -1403093930,
                            ContentLambda(engineState, engines, manualModeState, filterMenuOpen, 4),
                            composer
                        ),
                        composer, 48, 2044
                    )
                    composer.r()
                    z.c_2.b(androidx.compose.foundation.layout.d_2.o(modifier, gap), composer)
                    val searchIcon = x4.o_2.I()
                    // Rebuilt whenever uiState or callbacks change. It also holds filterState, the
                    // filter menu state and showAddDialog.
                    val actionsChanged = composer.h(uiState) or composer.h(callbacks)
                    var openSearch = composer.K()
                    if (actionsChanged || openSearch === empty) {
                        openSearch = SearchClickLambda(uiState, callbacks, filterState, filterMenuOpen, showAddDialog, 0)
                        composer.e0(openSearch)
                    }
                    LibraryComponents.ToolbarButton(
                        searchIcon, "\u641c\u7d22\u6e38\u620f", colors, dialogState, openSearch as u5.a_2, true,
                        composer, 196656, 0
                    )
                    z.c_2.b(androidx.compose.foundation.layout.d_2.o(modifier, gap), composer)
                    // The sort menu appears only when featureFlags.enabled is set. The split
                    // layout passes contentWidth where the compact one passes sidebarWidth.
                    if (menuEnabled) {
                        composer.V(-138680112)
                        LibraryComponents.SortMenu(
                            uiState.menuState, uiState.menuVisible, colors, dialogState, menuStyle, maxWidth,
                            maxHeight, top, contentWidth, itemSpacing, sheetMode, callbacks, composer, 0
                        )
                        z.c_2.b(androidx.compose.foundation.layout.d_2.o(modifier, gap), composer)
                    } else {
                        composer.V(-389199141)
                    }
                    composer.s()
                    val addIcon = a7.i_2.r()
                    var openAdd = composer.K()
                    if (openAdd === empty) {
                        openAdd = StateToggleLambda(addGameVisible, 7)
                        composer.e0(openAdd)
                    }
                    LibraryComponents.ToolbarButton(
                        addIcon, "\u6dfb\u52a0\u6e38\u620f", colors, dialogState, openAdd as u5.a_2, true,
                        composer, 221232, 0
                    )
                    composer.s()
                }
                composer.r()
                val searchBarModifier = x4.o_2.o(
                    androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.d_2.e(modifier), barHeight)
                )
                var barLayer = composer.K()
                if (barLayer === empty) {
                    barLayer = BarLayerLambda(filterState, 0)
                    composer.e0(barLayer)
                }
                val layeredBar = androidx.compose.ui.graphics.a_2.a(searchBarModifier, barLayer as u5.c_2)
                val searchBoxPolicy = z.o_2.e(topStart, false)
                val searchBoxKey = r0.d_2.G(composer)
                val searchBoxLocals = composer.x()
                val searchBoxMaterialized = d1.a_2.c(layeredBar, composer)
                val searchBoxFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(searchBoxFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(searchBoxPolicy, composer, b2.i_2.c())
                r0.d_2.U(searchBoxLocals, composer, b2.i_2.e())
                val searchBoxSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != searchBoxKey) {
                    s.c_2.f(searchBoxKey, composer, searchBoxKey, searchBoxSetKey)
                }
                r0.d_2.U(searchBoxMaterialized, composer, b2.i_2.d())
                // Casting to String throws if the state holds null or another type. The Boolean
                // casts of addGameVisible and searchExpanded behave the same way.
                val query = searchQuery.value as String
                val fieldModifier = androidx.compose.ui.focus.a_2.a(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.e(modifier), 0.0f, 12f, 0.0f, 0.0f, 13
                    ),
                    searchFocusState
                )
                // The focus and query setters are rebuilt when their state objects change. The
                // trailing icon receives the focus manager, query, focus requester, showAddDialog
                // and filterState.
                val focusChanged = composer.f(focusRequester)
                var focusBlock = composer.K()
                if (focusChanged || focusBlock === empty) {
                    focusBlock = StateSetterLambda(focusRequester, 0)
                    composer.e0(focusBlock)
                }
                val focusedField = androidx.compose.ui.focus.a_2.b(fieldModifier, focusBlock as u5.c_2)
                val shape = g0.e_2.a(16f)
                val queryChanged = composer.f(searchQuery)
                var queryBlock = composer.K()
                if (queryChanged || queryBlock === empty) {
                    queryBlock = StateSetterLambda(searchQuery, 1)
                    composer.e0(queryBlock)
                }
                val onQueryChange = queryBlock as u5.c_2
                val trailing = z0.f_2.b(
                    -1248479008,
                    SearchTrailingIcon(0, focusManager, searchQuery, focusRequester, showAddDialog, filterState),
                    composer
                )
                o0.d2.a(
                    query, onQueryChange, focusedField, false, null, null, SearchFieldSlots.searchPlaceholder,
                    SearchFieldSlots.searchIcon, trailing, null, null, null, true, 0, 0, shape, null, composer,
                    918552576, 6159480
                )
                // These three composer.r() calls close the search box, the header column and the
                // outer box. The composer.s() after them matches the V(-2126393682) that opened
                // split mode.
                composer.r()
                composer.r()
                composer.r()
                composer.s()
            } else {
                // Compact layout: the header row, search box, engine chips and grid are stacked in
                // the root column, and the search bar is not tied to scroll.
                composer.V(-2116854238)
                val headerModifier = androidx.compose.foundation.layout.d_2.e(modifier)
                val headerPolicy = z.o0_2.a(z.j_2.a, centerVertically, composer, 48)
                val headerKey = r0.d_2.G(composer)
                val headerLocals = composer.x()
                val headerMaterialized = d1.a_2.c(headerModifier, composer)
                val headerFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(headerFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(headerPolicy, composer, b2.i_2.c())
                r0.d_2.U(headerLocals, composer, b2.i_2.e())
                val headerSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != headerKey) {
                    s.c_2.f(headerKey, composer, headerKey, headerSetKey)
                }
                r0.d_2.U(headerMaterialized, composer, b2.i_2.d())
                val titleModifier = androidx.compose.foundation.layout.a_2.n(
                    z.q0_2.a(modifier, 1.0f), 0.0f, 18f, 0.0f, 0.0f, 13
                )
                val titlePolicy = z.r_2.a(verticalTop, horizontalStart, composer, 0)
                val titleKey = r0.d_2.G(composer)
                val titleLocals = composer.x()
                val titleMaterialized = d1.a_2.c(titleModifier, composer)
                val titleFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(titleFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(titlePolicy, composer, b2.i_2.c())
                r0.d_2.U(titleLocals, composer, b2.i_2.e())
                val titleSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != titleKey) {
                    s.c_2.f(titleKey, composer, titleKey, titleSetKey)
                }
                r0.d_2.U(titleMaterialized, composer, b2.i_2.d())
                o0.g4_2.b(
                    "\u6e38\u620f\u5e93", null, colors.title(), 0L, null, 0L, null, 0L, 0, false, 0, 0, n4.g_2.a,
                    composer, 6, 1572864, 65530
                )
                o0.g4_2.b(
                    games.size.toString() + " \u90e8\u6e38\u620f", null, colors.secondary(), 0L, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 0, 0, 131066
                )
                composer.r()
                if (LibraryComponents.isManualMode(manualModeState)) {
                    composer.V(37742642)
                    val sourceKey: String
                    if ((manualSource.value as ManualSource?) != null) {
                        sourceKey = "manual"
                    } else {
                        sourceKey = uiState.source?.id ?: ""
                    }
                    LibraryComponents.ManualModeHeader(sourceKey, colors, onManualSelect, composer, 0)
                    o0.a1_2.f(
                        onDismiss, null, false, null, null, null,
                        z0.f_2.b(-1565133140, IconContentLambda(colors, 0), composer), composer, 805306368, 510
                    )
                    composer.s()
                } else {
                    composer.V(38351730)
                    val searchIcon = x4.o_2.I()
                    val actionsChanged = composer.h(uiState) or composer.h(callbacks)
                    var openSearch = composer.K()
                    if (actionsChanged || openSearch === empty) {
                        openSearch = SearchActionLambda(uiState, callbacks, filterState, showAddDialog, 1)
                        composer.e0(openSearch)
                    }
                    LibraryComponents.ToolbarButton(
                        searchIcon, "\u641c\u7d22\u6e38\u620f", colors, dialogState, openSearch as u5.a_2, true,
                        composer, 196656, 0
                    )
                    val gap = 6f
                    z.c_2.b(androidx.compose.foundation.layout.d_2.o(modifier, gap), composer)
                    if (menuEnabled) {
                        composer.V(38912799)
                        LibraryComponents.SortMenu(
                            uiState.menuState, uiState.menuVisible, colors, dialogState, menuStyle, maxWidth,
                            maxHeight, top, sidebarWidth, itemSpacing, sheetMode, callbacks, composer, 0
                        )
                        z.c_2.b(androidx.compose.foundation.layout.d_2.o(modifier, gap), composer)
                    } else {
                        composer.V(-215787634)
                    }
                    composer.s()
                    val addIcon = a7.i_2.r()
                    var openAdd = composer.K()
                    if (openAdd === empty) {
                        openAdd = StateToggleLambda(addGameVisible, 8)
                        composer.e0(openAdd)
                    }
                    LibraryComponents.ToolbarButton(
                        addIcon, "\u6dfb\u52a0\u6e38\u620f", colors, dialogState, openAdd as u5.a_2, true,
                        composer, 221232, 0
                    )
                    composer.s()
                }
                composer.r()
                // Same search box as the split layout, but its height is read from filterState
                // inline. The field uses the compact placeholder and icon.
                val searchBarModifier = x4.o_2.o(
                    androidx.compose.foundation.layout.d_2.f(
                        androidx.compose.foundation.layout.d_2.e(modifier), density.t0(filterState.heightPx())
                    )
                )
                var barLayer = composer.K()
                if (barLayer === empty) {
                    barLayer = BarLayerLambda(filterState, 1)
                    composer.e0(barLayer)
                }
                val layeredBar = androidx.compose.ui.graphics.a_2.a(searchBarModifier, barLayer as u5.c_2)
                val searchBoxPolicy = z.o_2.e(topStart, false)
                val searchBoxKey = r0.d_2.G(composer)
                val searchBoxLocals = composer.x()
                val searchBoxMaterialized = d1.a_2.c(layeredBar, composer)
                val searchBoxFactory = b2.i_2.a()
                composer.Y()
                if (composer.A()) {
                    composer.l(searchBoxFactory)
                } else {
                    composer.h0()
                }
                r0.d_2.U(searchBoxPolicy, composer, b2.i_2.c())
                r0.d_2.U(searchBoxLocals, composer, b2.i_2.e())
                val searchBoxSetKey = b2.i_2.b()
                if (composer.A() || composer.K() != searchBoxKey) {
                    s.c_2.f(searchBoxKey, composer, searchBoxKey, searchBoxSetKey)
                }
                r0.d_2.U(searchBoxMaterialized, composer, b2.i_2.d())
                val query = searchQuery.value as String
                val fieldModifier = androidx.compose.ui.focus.a_2.a(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.e(modifier), 0.0f, 12f, 0.0f, 0.0f, 13
                    ),
                    searchFocusState
                )
                val focusChanged = composer.f(focusRequester)
                var focusBlock = composer.K()
                if (focusChanged || focusBlock === empty) {
                    focusBlock = StateSetterLambda(focusRequester, 2)
                    composer.e0(focusBlock)
                }
                val focusedField = androidx.compose.ui.focus.a_2.b(fieldModifier, focusBlock as u5.c_2)
                val shape = g0.e_2.a(16f)
                val queryChanged = composer.f(searchQuery)
                var queryBlock = composer.K()
                if (queryChanged || queryBlock === empty) {
                    queryBlock = StateSetterLambda(searchQuery, 3)
                    composer.e0(queryBlock)
                }
                val onQueryChange = queryBlock as u5.c_2
                val trailing = z0.f_2.b(
                    1389751789,
                    SearchTrailingIcon(1, focusManager, searchQuery, focusRequester, showAddDialog, filterState),
                    composer
                )
                o0.d2.a(
                    query, onQueryChange, focusedField, false, null, null, SearchFieldSlots.compactSearchPlaceholder,
                    SearchFieldSlots.compactSearchIcon, trailing, null, null, null, true, 0, 0, shape, null, composer,
                    918552576, 6159480
                )
                composer.r()
                // Engine chips appear only outside manual mode.
                if (!LibraryComponents.isManualMode(manualModeState)) {
                    composer.V(-2113139787)
                    val chipsModifier = androidx.compose.foundation.layout.a_2.l(
                        n2.e_2.B(androidx.compose.foundation.layout.d_2.e(modifier), n2.e_2.G(composer)),
                        0.0f, 14f, 1
                    )
                    val chipsPolicy = z.o0_2.a(z.j_2.g(9f), d1.b_2.m, composer, 6)
                    val chipsKey = r0.d_2.G(composer)
                    val chipsLocals = composer.x()
                    val chipsMaterialized = d1.a_2.c(chipsModifier, composer)
                    val chipsFactory = b2.i_2.a()
                    composer.Y()
                    if (composer.A()) {
                        composer.l(chipsFactory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(chipsPolicy, composer, b2.i_2.c())
                    r0.d_2.U(chipsLocals, composer, b2.i_2.e())
                    val chipsSetKey = b2.i_2.b()
                    if (composer.A() || composer.K() != chipsKey) {
                        s.c_2.f(chipsKey, composer, chipsKey, chipsSetKey)
                    }
                    r0.d_2.U(chipsMaterialized, composer, b2.i_2.d())
                    // The fixed first chip is selected when no engine filter is set, and clicking
                    // it clears the filter.
                    val allSelected = (engineFilter.value as EngineType?) == null
                    val filterChanged = composer.f(engineFilter)
                    var clearFilter = composer.K()
                    if (filterChanged || clearFilter === empty) {
                        clearFilter = StateToggleLambda(engineFilter, 9)
                        composer.e0(clearFilter)
                    }
                    LibraryComponents.FilterChip("\u5168\u90e8", allSelected, colors, clearFilter as u5.a_2, composer, 6)
                    composer.V(961632701)
                    // One chip per engine, in list order. Each click block is rebuilt when
                    // engineFilter or that engine's ordinal changes. An empty engines list leaves
                    // only the first chip.
                    for (type in engines) {
                        val displayName = type.displayName
                        val selected = (engineFilter.value as EngineType?) == type
                        val typeChanged = composer.f(engineFilter) or composer.d(type.ordinal)
                        var selectType = composer.K()
                        if (typeChanged || selectType === empty) {
                            selectType = StateLambda(6, type, engineFilter)
                            composer.e0(selectType)
                        }
                        LibraryComponents.FilterChip(displayName, selected, colors, selectType as u5.a_2, composer, 0)
                    }
                    composer.s()
                    composer.r()
                } else {
                    composer.V(1924793334)
                }
                composer.s()
                val manualMode = LibraryComponents.isManualMode(manualModeState)
                var toggleManual = composer.K()
                if (toggleManual === empty) {
                    toggleManual = ManualModeLambda(manualModeState, manualSource, 1)
                    composer.e0(toggleManual)
                }
                val onToggleManual = toggleManual as u5.c_2
                val currentSource = manualSource.value as ManualSource?
                var setSource = composer.K()
                if (setSource === empty) {
                    setSource = StateSetterLambda(manualSource, 4)
                    composer.e0(setSource)
                }
                val onSetSource = setSource as u5.c_2
                val extraPadding = layout.bottomPadding
                val gridPadding = (if (extraPadding < 0.0f) 0.0f else extraPadding) * 0.0f
                val gridModifier = z.u_2.b(modifier)
                manualSourceState = manualSource
                LibraryComponents.GameGrid(
                    gridCells, listState, games, colors, isRefreshing, manualMode, selectedId, showDetails, wide,
                    contentHeight, layoutConfig, callbacks, onSelect, onToggleManual, isEditing, isFavorite,
                    currentSource, labels, onSetSource, gridPadding, gridModifier, composer, 0, 0
                )
                composer.s()
            }
            composer.r()
            // The sort sheet is considered only while uiState.menuVisible is set.
            if (uiState.menuVisible) {
                val styles = MenuStyles.styles
                // Ordinal 0 maps to BOTTOM_SHEET and 1 to ANCHORED_POPOVER. Any other ordinal
                // throws e6.q_2(), so a new menuStyle constant needs a mapping here.
                val ordinal = menuStyle.ordinal
                val presentation: MenuPresentation
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw e6.q_2()
                    }
                    presentation = MenuPresentation.ANCHORED_POPOVER
                } else {
                    presentation = MenuPresentation.BOTTOM_SHEET
                }
                // Only the bottom-sheet style draws the sheet here. ANCHORED_POPOVER takes the
                // empty branch, and every empty branch below uses the same key, -1439698836.
                if (presentation == MenuPresentation.BOTTOM_SHEET) {
                    composer.V(-1180744583)
                    val menuState = uiState.menuState
                    // All six sheet actions wrap callbacks and each is rebuilt when callbacks
                    // changes. Their tags must stay distinct from one another.
                    val firstChanged = composer.h(callbacks)
                    var firstAction = composer.K()
                    if (firstChanged || firstAction === empty) {
                        firstAction = ActionReference(callbacks, 17)
                        composer.e0(firstAction)
                    }
                    val onFirst = firstAction as u5.a_2
                    val secondChanged = composer.h(callbacks)
                    var secondAction = composer.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = ActionReference(callbacks, 18)
                        composer.e0(secondAction)
                    }
                    val onSecond = secondAction as u5.a_2
                    val thirdChanged = composer.h(callbacks)
                    var thirdAction = composer.K()
                    if (thirdChanged || thirdAction === empty) {
                        thirdAction = ActionReference(callbacks, 19)
                        composer.e0(thirdAction)
                    }
                    val onThird = thirdAction as u5.a_2
                    val fourthChanged = composer.h(callbacks)
                    var fourthAction = composer.K()
                    if (fourthChanged || fourthAction === empty) {
                        fourthAction = ValueActionReference(callbacks, 5)
                        composer.e0(fourthAction)
                    }
                    val onFourth = fourthAction as u5.c_2
                    val fifthChanged = composer.h(callbacks)
                    var fifthAction = composer.K()
                    if (fifthChanged || fifthAction === empty) {
                        fifthAction = ValueActionReference(callbacks, 6)
                        composer.e0(fifthAction)
                    }
                    val onFifth = fifthAction as u5.c_2
                    val sixthChanged = composer.h(callbacks)
                    var sixthAction = composer.K()
                    if (sixthChanged || sixthAction === empty) {
                        sixthAction = ValueActionReference(callbacks, 7)
                        composer.e0(sixthAction)
                    }
                    LibraryComponents.SortSheet(
                        menuState, sheetMode, colors, onFirst, onSecond, onThird, onFourth, onFifth,
                        sixthAction as u5.c_2, composer, 0
                    )
                } else {
                    composer.V(-1439698836)
                }
            } else {
                composer.V(-1439698836)
            }
            composer.s()
            val dialogVisible = showBottomSheet
            // The confirm button gets manualSourceState and manualModeState, which is why
            // manualSourceState must be set by both layout branches.
            if (LibraryComponents.isDialogShown(dialogVisible)) {
                composer.V(-1180242166)
                var dismissDialog = composer.K()
                if (dismissDialog === empty) {
                    dismissDialog = StateToggleLambda(dialogVisible, 10)
                    composer.e0(dismissDialog)
                }
                o0.a1_2.a(
                    dismissDialog as u5.a_2,
                    z0.f_2.b(
                        -800652960,
                        ConfirmButtonLambda(dialogVisible, manualSourceState, manualModeState, colors, 0),
                        composer
                    ),
                    null,
                    z0.f_2.b(912647326, DismissButtonLambda(dialogVisible, colors, 0), composer),
                    z0.f_2.b(-1669019684, ColoredTextLambda(colors, 1), composer),
                    z0.f_2.b(-812369541, ColoredTextLambda(colors, 2), composer),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276
                )
            } else {
                composer.V(-1439698836)
            }
            composer.s()
            // The add-game dialog shows while addGameVisible holds true. Both the close action and
            // the content act on that state, and the content also gets addGameAction and uiState.
            if (addGameVisible.value as Boolean) {
                composer.V(-1179508272)
                var closeAdd = composer.K()
                if (closeAdd === empty) {
                    closeAdd = StateToggleLambda(addGameVisible, 11)
                    composer.e0(closeAdd)
                }
                val onCloseAdd = closeAdd as u5.a_2
                val handler = addGameAction
                LibraryComponents.ModalDialog(
                    "\u6dfb\u52a0\u6e38\u620f", colors, onCloseAdd, false, false,
                    z0.f_2.b(1342912188, ContentLambda(colors, handler, uiState, addGameVisible, 3), composer),
                    composer, 196998, 24
                )
            } else {
                composer.V(-1439698836)
            }
            composer.s()
        }
        return unit
    }
}

package app.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.MutableState
import app.dashboard.DashboardConfig
import app.dashboard.DashboardLayout
import app.dashboard.DashboardWidgetKind
import app.dashboard.DashboardWidgetSpec
import app.theme.AppTypography
import com.norralix.yukihub.model.Game

/**
 * Content of the home screen's BoxWithConstraints: header, scrollable dashboard and the edit-home menu.
 */
@Suppress("UNCHECKED_CAST")
class HomeBoxWithConstraintsContent(
    val layoutMode: WindowSizeClass,
    val deviceType: DeviceType,
    val viewModel: LibraryViewModel,
    val paddingValues: z.c0_2,
    val layoutConfig: ScreenInsets,
    val colors: ThemeColors,
    val actions: g5.m_2,
    val bottomInset: Float,
    val games: ArrayList<Any?>,
    val onBack: () -> Any?,
    val callbacks: Navigator,
    val navigator: KireiActions,
    val onSelect: (Any?) -> Any?,
    val gameCount: Int,
    val onCountChange: (Any?) -> Any?,
    val showPrompt: MutableState<Boolean>,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val scope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as r0.o_2
        val changed = p3 as Int
        // If the caller gave no bits for the scope, they are derived here: 4 when it changed, 2
        // when it did not.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
        // The whole body is skipped only when those bits match and the composer allows skipping.
        if ((dirty and 0x13) != 18 || !composer.B()) {
            val maxWidth = scope.c()
            val maxHeight = scope.b()
            val topSpec =
                when (layoutMode.ordinal) {
                    0 ->
                        HomeTopChromeSpec(
                            DashboardLayout.COMPACT,
                            ContentScale.STANDARD,
                        )

                    // A wide window less than 600 high uses the compact-height scale, so 900 by
                    // 540 gives COMPACT_HEIGHT.
                    1 ->
                        HomeTopChromeSpec(
                            DashboardLayout.WIDE,
                            if (maxHeight < 600f) ContentScale.COMPACT_HEIGHT else ContentScale.STANDARD,
                        )

                    else -> throw e6.q_2()
                }
            val contentScale = topSpec.contentScale
            // The header also compacts for a phone in landscape, whatever the size class.
            val compactHeader = contentScale == ContentScale.COMPACT_HEIGHT || deviceType == DeviceType.PHONE_LANDSCAPE
            val dashboardLayout = topSpec.dashboardLayout
            val isWide = dashboardLayout == DashboardLayout.WIDE
            val model = viewModel
            val dashboard: DashboardConfig =
                if (dashboardLayout == DashboardLayout.WIDE) model.wideDashboard else model.compactDashboard
            val gameIds = HashSet<Any?>()
            for (game in model.games as Iterable<Game>) {
                gameIds.add(game.id)
            }
            // The filtered dashboard is rebuilt on first composition or when the chosen dashboard
            // or game id set differs; otherwise the remembered copy is reused.
            val invalid = composer.f(dashboard) or composer.f(gameIds)
            var rememberedDashboard = composer.K()
            val emptySlot = r0.l_2.a
            if (invalid || rememberedDashboard === emptySlot) {
                // Spotlight widgets stay only while their game is still in the library.
                val visibleWidgets = ArrayList<Any?>()
                for (item in dashboard.widgets) {
                    val widget = item as DashboardWidgetSpec
                    val gameId = widget.gameId
                    // Widgets of other kinds, and spotlights with no game id, are always kept.
                    if (widget.kind != DashboardWidgetKind.GAME_SPOTLIGHT || gameId == null || gameId in gameIds) {
                        visibleWidgets.add(item)
                    }
                }
                rememberedDashboard = dashboard.copy(widgets = visibleWidgets)
                composer.e0(rememberedDashboard)
            }
            val shownDashboard = rememberedDashboard as DashboardConfig
            // Only the first spotlight's id is passed on to the widgets.
            val spotlight =
                shownDashboard.widgets.firstOrNull {
                    (it as DashboardWidgetSpec).kind == DashboardWidgetKind.GAME_SPOTLIGHT
                } as DashboardWidgetSpec?
            val spotlightId = spotlight?.id

            val layoutDirection = composer.k(c2.s1_2.l) as w2.k
            val insets = paddingValues
            val left = insets.d(layoutDirection)
            val top = insets.b()
            val right = insets.c(layoutDirection)
            val bottom = insets.a()
            // The content area is clamped to at least 1 on each axis. A width of 300 with insets
            // of 200 on both sides still gives 1.
            val headerLayout =
                HeaderLayoutCalc.compute(
                    HomeRect(
                        left,
                        top,
                        (maxWidth - left - right).coerceAtLeast(1f),
                        (maxHeight - top - bottom).coerceAtLeast(1f),
                    ),
                    HomeUi.headerProfile(deviceType),
                )
            val menuRect = headerLayout.menuRect
            val titleRect = headerLayout.titleRect
            val titleTop = titleRect.y
            val titleHeight = titleRect.height
            val menuTop = menuRect.y
            val headerTop = Math.min(titleTop, menuTop)
            // The span runs from the higher of the title and menu tops to the lower bottom, at
            // least 48. A title at 20..60 and a menu at 24..68 give 48.
            val headerSpan = (Math.max(titleTop + titleHeight, menuRect.height + menuTop) - headerTop).coerceAtLeast(48f)
            val safeArea = layoutConfig.safeArea
            val startInset = safeArea.x
            val contentWidth = (maxWidth - startInset - safeArea.width).coerceAtLeast(0f)
            // Gaps are 8 when compact, otherwise 17 for wide and 14 for compact layouts.
            val headerGap = if (compactHeader) 8f else if (isWide) 17f else 14f
            val bottomGap = if (!compactHeader) 16f else 8f

            val center = d1.b_2.e
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val modifier = d1.n_2.a
            val centered = boxScope.a(modifier, center)
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.d_2.c
            val outerModifier =
                androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.layout.a_2.d(centered.j(fillMaxSize), startInset, contentWidth),
                    0f,
                    headerTop,
                    0f,
                    bottomGap,
                    5,
                )
            val arrangement = z.j_2.c
            val horizontalAlignment = d1.b_2.p
            val outerPolicy = z.r_2.a(arrangement, horizontalAlignment, composer, 0)
            val outerHash = composer.P
            val outerLocals = composer.m()
            val outerMaterialized = d1.a_2.c(outerModifier, composer)
            val nodeFactory = b2.i_2.b
            // A node is created on first composition and reused afterwards. The hash is written
            // only when the node is new or the value changed.
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = b2.i_2.e
            r0.d_2.U(outerPolicy, composer, setMeasurePolicy)
            val setLocals = b2.i_2.d
            r0.d_2.U(outerLocals, composer, setLocals)
            val setHash = b2.i_2.f
            if (composer.O || composer.K() != outerHash) {
                s.c_2.f(outerHash, composer, outerHash, setHash)
            }
            val setModifier = b2.i_2.c
            r0.d_2.U(outerMaterialized, composer, setModifier)
            // This spacer of header span plus gap keeps the first dashboard row below the title
            // and menu drawn later.
            z.c_2.b(androidx.compose.foundation.layout.d_2.f(modifier, headerSpan + headerGap), composer)
            val scrollModifier =
                n2.e_2.I(
                    z.u_2.b(androidx.compose.foundation.layout.d_2.d(modifier, 1f)),
                    n2.e_2.G(composer),
                )
            val innerPolicy = z.r_2.a(arrangement, horizontalAlignment, composer, 0)
            val innerHash = composer.P
            val innerLocals = composer.m()
            val innerMaterialized = d1.a_2.c(scrollModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            r0.d_2.U(innerPolicy, composer, setMeasurePolicy)
            r0.d_2.U(innerLocals, composer, setLocals)
            if (composer.O || composer.K() != innerHash) {
                s.c_2.f(innerHash, composer, innerHash, setHash)
            }
            r0.d_2.U(innerMaterialized, composer, setModifier)
            val noWidgets = shownDashboard.widgets.isEmpty()
            val themeColors = colors
            val backdrop = actions
            val kireiActions = navigator
            val select = onSelect
            // An empty dashboard shows a 180-high placeholder card in place of the grid. Each V
            // call here is closed by the p(false) in its own branch.
            if (noWidgets) {
                composer.V(1145248026)
                HomeUi.GlassCard(
                    themeColors,
                    backdrop,
                    androidx.compose.foundation.layout.d_2.f(androidx.compose.foundation.layout.d_2.d(modifier, 1f), 180f),
                    g0.e_2.a(28),
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    z0.f_2.b(894923863, ColorsContent(themeColors, 3), composer),
                    composer,
                    384,
                    48,
                    2032,
                )
                composer.p(false)
            } else {
                composer.V(1145915177)
                HomeUi.DashboardGrid(
                    shownDashboard,
                    dashboardLayout,
                    contentScale,
                    androidx.compose.foundation.layout.d_2.d(modifier, 1f),
                    z0.f_2.b(
                        285525244,
                        DashboardWidgetContent(
                            dashboardLayout,
                            model,
                            games,
                            themeColors,
                            backdrop,
                            onBack,
                            callbacks,
                            kireiActions,
                            select,
                            spotlightId,
                            gameCount,
                            onCountChange,
                        ),
                        composer,
                    ),
                    composer,
                    27648,
                )
                composer.p(false)
            }
            // The trailing spacer lets the last content scroll clear of the bottom inset.
            z.c_2.b(androidx.compose.foundation.layout.d_2.f(modifier, bottomInset), composer)
            // These two calls close the inner and outer columns, in reverse order of their Y
            // calls.
            composer.p(true)
            composer.p(true)

            val promptState = showPrompt
            // While the prompt shows, a full-size scrim is emitted. Its interaction source and
            // click toggle are remembered so they persist across recompositions.
            if (promptState.value) {
                composer.V(1692226629)
                val scrimModifier = d1.a_2.d(fillMaxSize, 1f)
                val rememberedSource = composer.K()
                val interactionSource = (if (rememberedSource === emptySlot) s.c_2.d(composer) else rememberedSource) as y.k
                var dismissScrim = composer.K()
                if (dismissScrim === emptySlot) {
                    dismissScrim = StateToggleAction(promptState, 16)
                    composer.e0(dismissScrim)
                }
                z.o_2.a(
                    androidx.compose.foundation.a_2.d(scrimModifier, interactionSource, null, false, null, dismissScrim as () -> Any?, 28),
                    composer,
                    0,
                )
            } else {
                composer.V(1599608270)
            }
            composer.p(false)

            // Title and menu sit in a box emitted after the columns, at absolute offsets from the
            // header layout, so scrolling does not move them.
            val overlayModifier = d1.a_2.d(fillMaxSize, 2f)
            val overlayPolicy = z.o_2.e(d1.b_2.d, false)
            val overlayHash = composer.P
            val overlayLocals = composer.m()
            val overlayMaterialized = d1.a_2.c(overlayModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            r0.d_2.U(overlayPolicy, composer, setMeasurePolicy)
            r0.d_2.U(overlayLocals, composer, setLocals)
            if (composer.O || composer.K() != overlayHash) {
                s.c_2.f(overlayHash, composer, overlayHash, setHash)
            }
            r0.d_2.U(overlayMaterialized, composer, setModifier)
            val titleModifier =
                androidx.compose.foundation.layout.d_2.l(
                    androidx.compose.foundation.layout.a_2.h(modifier, titleRect.x, titleTop),
                    titleRect.width,
                    titleHeight,
                )
            val titlePolicy = z.r_2.a(arrangement, horizontalAlignment, composer, 0)
            val titleHash = composer.P
            val titleLocals = composer.m()
            val titleMaterialized = d1.a_2.c(titleModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            r0.d_2.U(titlePolicy, composer, setMeasurePolicy)
            r0.d_2.U(titleLocals, composer, setLocals)
            if (composer.O || composer.K() != titleHash) {
                s.c_2.f(titleHash, composer, titleHash, setHash)
            }
            r0.d_2.U(titleMaterialized, composer, setModifier)
            o0.g4_2.b(
                "ObreTec",
                null,
                themeColors.textPrimary,
                0L,
                null,
                0L,
                null,
                0L,
                2,
                false,
                1,
                0,
                k2.i0_2.a(
                    AppTypography.title,
                    0L,
                    n.x_2.w(4294967296L, headerLayout.titleFontSize),
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    16777213,
                ),
                composer,
                6,
                3120,
                55290,
            )
            // The subtitle appears only when the header is not compact.
            if (!compactHeader) {
                composer.V(1255396214)
                val subtitleColor = themeColors.textSecondary
                val subtitleStyle = AppTypography.subtitle
                o0.g4_2.b(
                    "继续你的故事",
                    androidx.compose.foundation.layout.a_2.n(modifier, 0f, 2f, 0f, 0f, 13),
                    subtitleColor,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    subtitleStyle,
                    composer,
                    54,
                    1572864,
                    65528,
                )
            } else {
                composer.V(1161914474)
            }
            composer.p(false)
            // Closes the title column; the overlay box is closed at the end of the body.
            composer.p(true)

            val menuVisible = promptState.value
            val menuWidth = headerLayout.menuWidth
            val menuHeight = headerLayout.menuHeight
            // The menu is placed so a 150-wide area ends at the menu rect's right edge: x 800 with
            // width 48 puts it at 698.
            val menuModifier = androidx.compose.foundation.layout.a_2.h(modifier, menuRect.x + menuRect.width - 150f, menuTop)
            var onDismiss = composer.K()
            // Dismiss captures only the prompt state, so it is created once and then reused.
            if (onDismiss === emptySlot) {
                onDismiss = StateToggleAction(promptState, 17)
                composer.e0(onDismiss)
            }
            // Edit captures the select callback and the layout, so it is rebuilt when either
            // changes.
            val editChanged = composer.f(select) or composer.d(dashboardLayout.ordinal)
            var onEdit = composer.K()
            if (editChanged || onEdit === emptySlot) {
                onEdit = LayoutSelectAction(select, dashboardLayout, promptState, 2)
                composer.e0(onEdit)
            }
            // Navigate is rebuilt when the actions or colors it captures change.
            val navigateChanged = composer.f(kireiActions) or composer.f(themeColors)
            var onNavigate = composer.K()
            if (navigateChanged || onNavigate === emptySlot) {
                onNavigate = NavigatorAction(kireiActions, themeColors, promptState, 1)
                composer.e0(onNavigate)
            }
            HomeUi.EditHomePopup(
                menuVisible,
                themeColors,
                backdrop,
                "编辑首页",
                onDismiss as () -> Any?,
                onEdit as () -> Any?,
                onNavigate as () -> Any?,
                menuWidth,
                menuHeight,
                true,
                menuModifier,
                composer,
                805334016,
            )
            composer.p(true)
        } else {
            composer.P()
        }
        return Unit
    }
}

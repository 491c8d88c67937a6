/*
 * Lays out one settings detail page as a composable body. An outer box spans the content frame
 * horizontally and starts below the safe frame's top. Inside it, a centered column no wider than
 * maxContentWidth holds a header row, with a back button and the page title, and then the body for
 * the page's ordinal. The navigator, colors, store and actions captured at construction are passed
 * on to the child composables.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement

/**
 * The page enum decides both the header title and which body composable runs. The other fields are
 * handed through to those children unchanged.
 */
class SettingsDetailContent(
    @JvmField val metrics: AdaptiveUiMetrics,
    @JvmField val maxContentWidth: Float,
    @JvmField val page: SettingsPage,
    @JvmField val pageState: SettingsUiState,
    @JvmField val colorScheme: UiColors,
    @JvmField val settingsNavigator: SettingsController,
    @JvmField val listState: PageActions,
    @JvmField val settingsStore: g5.m_2,
) : u5.f_2 {

    /**
     * p1 must be the box scope, p2 the composer and p3 an Int of flags.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any {
        val metrics = this.metrics
        val frame = metrics.contentFrame
        val boxScope = p1 as androidx.compose.foundation.layout.c_2
        val composer = p2 as r0.o_2
        val intValue = p3 as Int
        // When bits 0x6 are clear, 4 or 2 is ORed in depending on composer.f(boxScope). The
        // content is skipped only if the result masked with 0x13 equals 18 and B() is true. For
        // example, flags 0 become 2 or 4 and always emit content, while flags 18 keep their value
        // and can take the skip branch.
        if (((if ((intValue and 6) == 0) intValue or (if (composer.f(boxScope)) 4 else 2) else intValue) and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            val f2 = metrics.headerHeightDp
            val f3 = frame.x
            // f4 is what remains to the right of the content frame. With boxScope.c() at 1200,
            // frame.x at 100 and frame.width at 800, f4 is 300.
            val f4 = boxScope.c() - frame.x - frame.width
            val fillElement: FillElement = androidx.compose.foundation.layout.d_2.c
            val modifierD1 = androidx.compose.foundation.layout.a_2.d(fillElement, f3, f4)
            val f5 = 13
            // Of the four padding arguments, only the top one is nonzero here: safeFrame.top.
            val modifierN = androidx.compose.foundation.layout.a_2.n(modifierD1, 0.0f, metrics.safeFrame.top, 0.0f, 0.0f, f5)

            // Outer box
            val boxPolicy = z.o_2.e(d1.b_2.d, false)
            // The box, the column and the row each repeat one node sequence: read P and m(), build
            // the modifier, call Y(), then l(constructor) or h0() depending on O. After that come
            // the measure policy, the locals, the hash (only when O is set or the stored hash
            // differs) and finally the modifier.
            val boxHash = composer.P
            val boxLocals = composer.m()
            val boxModifier = d1.a_2.c(modifierN, composer)
            val constructor = b2.i_2.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = b2.i_2.e
            r0.d_2.U(boxPolicy, composer, setMeasurePolicy)
            val setLocals = b2.i_2.d
            r0.d_2.U(boxLocals, composer, setLocals)
            val setHash = b2.i_2.f
            if (composer.O || composer.K() != boxHash) {
                s.c_2.f(boxHash, composer, boxHash, setHash)
            }
            val setModifier = b2.i_2.c
            r0.d_2.U(boxModifier, composer, setModifier)

            // Centered column limited to the maximum content width
            val boxScopeInstance = androidx.compose.foundation.layout.b_2.a
            val alignment = d1.b_2.e
            val modifier = d1.n_2.a
            // The column is centered in the box, capped at maxContentWidth and padded top by a
            // third of the header height and bottom by metrics.bottomPadding. A header height of
            // 60 gives a top padding of 20.
            val columnModifier = androidx.compose.foundation.layout.a_2.n(
                n2.e_2.I(
                    androidx.compose.foundation.layout.d_2.q(boxScopeInstance.a(modifier, alignment), 0.0f, maxContentWidth, 1).j(fillElement),
                    n2.e_2.G(composer),
                ),
                0.0f, f2 / 3.0f, 0.0f, metrics.bottomPadding, 5,
            )
            val columnPolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = d1.a_2.c(columnModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            r0.d_2.U(columnPolicy, composer, setMeasurePolicy)
            r0.d_2.U(columnLocals, composer, setLocals)
            if (composer.O || composer.K() != columnHash) {
                s.c_2.f(columnHash, composer, columnHash, setHash)
            }
            r0.d_2.U(columnMaterialized, composer, setModifier)

            // Header row: back button and page title
            val headerModifier = androidx.compose.foundation.layout.d_2.h(modifier, f2, 0.0f, 2)
            val verticalAlignment = d1.b_2.n
            val rowPolicy = z.o0_2.a(z.j_2.a, verticalAlignment, composer, 48)
            val rowHash = composer.P
            val rowLocals = composer.m()
            val rowModifier = d1.a_2.c(headerModifier, composer)
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            r0.d_2.U(rowPolicy, composer, setMeasurePolicy)
            r0.d_2.U(rowLocals, composer, setLocals)
            if (composer.O || composer.K() != rowHash) {
                s.c_2.f(rowHash, composer, rowHash, setHash)
            }
            r0.d_2.U(rowModifier, composer, setModifier)
            val backIcon = b.a_2.p()
            val navigator = settingsNavigator
            val navigatorChanged = composer.h(navigator)
            var action = composer.K()
            // The bound reference to navigateUpSettings is stored in the slot and reused. A new
            // one is created only when composer.h(navigator) reports a change or the slot holds
            // r0.l_2.a.
            if (navigatorChanged || action === r0.l_2.a) {
                val reference = navigator::navigateUpSettings
                composer.e0(reference)
                action = reference
            }
            val colors = colorScheme
            val store = settingsStore
            // The label "返回" means "Back"; this button calls navigateUpSettings through the
            // remembered reference.
            AppComponents.IconActionButton(backIcon, "返回", colors, store, action as u5.a_2, false, composer, 48, 32)
            val currentPage = page
            // Titles follow page ordinals 0 to 8: Settings, Game library, Scan directories, Covers
            // and metadata, KRKR settings, Interface and accessibility, Storage and permissions,
            // Logs and diagnostics, About. Any other ordinal throws e6.q_2.
            val title = when (currentPage.ordinal) {
                0 -> "设置"
                1 -> "游戏库"
                2 -> "扫描目录"
                3 -> "封面与元数据"
                4 -> "KRKR 设置"
                5 -> "界面与辅助"
                6 -> "存储与权限"
                7 -> "日志与诊断"
                8 -> "关于"
                else -> throw e6.q_2()
            }
            val titleColor = colors.textPrimary
            val titleStyle = n4.g_2.b
            o0.g4_2.b(
                title, androidx.compose.foundation.layout.a_2.n(modifier, 14.0f, 0.0f, 0.0f, 0.0f, 14), titleColor, 0L, null, 0L,
                null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 1572864, 65528,
            )
            composer.p(true)
            // An element sized by metrics.headerSpacing separates the header row from the page
            // body.
            z.c_2.b(androidx.compose.foundation.layout.d_2.f(modifier, metrics.headerSpacing), composer)

            // Page body
            val ordinal = currentPage.ordinal
            val state = pageState
            val actions = listState
            // Ordinal 0, the top settings page, has a title but falls to the empty else group with
            // no body. Only the cover and metadata page receives the settings store. Scan, KRKR,
            // storage, diagnostics and about receive the page actions. About is the only body that
            // gets no page state.
            when (ordinal) {
                1 -> {
                    composer.V(-1331151162)
                    AppComponents.LibrarySettings(state, colors, navigator, composer, 0)
                    composer.p(false)
                }
                2 -> {
                    composer.V(-1331142900)
                    AppComponents.ScanDirectorySettings(state, colors, navigator, actions, composer, 0)
                    composer.p(false)
                }
                3 -> {
                    composer.V(-1331145689)
                    AppComponents.CoverMetadataSettings(state, colors, store, navigator, composer, 0)
                    composer.p(false)
                }
                4 -> {
                    composer.V(-1331148503)
                    AppComponents.KrkrSettings(state, colors, navigator, actions, composer, 0)
                    composer.p(false)
                }
                5 -> {
                    composer.V(-1331139899)
                    AppComponents.InterfaceSettings(state, colors, navigator, composer, 0)
                    composer.p(false)
                }
                6 -> {
                    composer.V(-1331137052)
                    AppComponents.StorageSettings(state, colors, actions, composer, 0)
                    composer.p(false)
                }
                7 -> {
                    composer.V(-1331134225)
                    AppComponents.DiagnosticsSettings(state, colors, navigator, actions, composer, 0)
                    composer.p(false)
                }
                8 -> {
                    composer.V(-1331131261)
                    AppComponents.AboutSettings(colors, navigator, actions, composer, 0)
                    composer.p(false)
                }
                else -> {
                    composer.V(-1331129314)
                    composer.p(false)
                }
            }
            // A fixed 20-unit element ends the column after every body, including the empty one.
            z.c_2.b(androidx.compose.foundation.layout.d_2.f(modifier, 20.0f), composer)
            composer.p(true)
            composer.p(true)
        }
        return h5.o_2.a
    }
}

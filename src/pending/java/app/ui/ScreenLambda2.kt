/*
 * Implements a single two-argument function object that stands in for many different pieces of
 * screen content. Each constructor fixes branch and stores up to four captured values in first,
 * second, third and theme, in a layout that differs from one constructor to the next. invoke then
 * casts those fields back to the types that the chosen arm expects. Arms 0 to 15 treat p1 as the
 * composer and p2 as an Int of flags, and either emit layout inline or forward to a named screen
 * function. Any other branch value falls to the last arm, which treats p1 as a v1.r_2 instead.
 * Every arm returns Unit.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import com.norralix.yukihub.model.Game

/**
 * Compose lambdas that share one class; [branch] selects the body that [invoke] runs.
 */
class ScreenLambda2 : (Any?, Any?) -> Any? {
    /**
     * Picks the arm of invoke's when. Values 0 through 15 each have their own arm, and any other
     * value, including 16 and negatives, runs the else arm. The constructor that set this value
     * must have filled first, second, third and theme in the layout that arm casts. Otherwise a
     * cast inside invoke fails at run time.
     */
    @JvmField
    val branch: Int

    /**
     * Typed Any? because its content depends on the arm. Most arms cast it to ThemeColors. Arm 2
     * casts it to r0.d2 and reads .value from it. The else arm casts it to r0.x0_2 and passes it
     * to ResolveTimingRow as the selection.
     */
    @JvmField
    val theme: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(game: Game, title: String, colors: ThemeColors, onClick: () -> Unit) {
        // Fixes arm 9, which reads game from first, title from second and onClick from third, and
        // uses colors from theme for the background and the header content.
        branch = 9
        theme = colors
        first = game
        second = title
        third = onClick
    }

    /**
     * Stores value, kind and onChange in the same slots that arms 1, 6 and 8 read. The extra Int
     * parameter is not stored, and the caller's branch decides which arm runs.
     */
    constructor(value: Any?, kind: Enum<*>, colors: ThemeColors, onChange: Function1<*, *>, ignored: Int, branch: Int) {
        this.branch = branch
        first = value
        second = kind
        theme = colors
        third = onChange
    }

    /**
     * Generic form that stores all four values as given. The caller must pass the ordering that
     * the selected arm casts; for example, arm 2 expects a DockPresentation in first and a String
     * in third.
     */
    constructor(first: Any?, second: Any?, third: Any?, theme: Any?, branch: Int) {
        this.branch = branch
        this.first = first
        this.second = second
        this.third = third
        this.theme = theme
    }

    constructor(first: Any?, colors: ThemeColors, second: Any?, third: h5.c_2, branch: Int) {
        this.branch = branch
        this.first = first
        theme = colors
        this.second = second
        this.third = third
    }

    /**
     * Same slot assignment as the previous constructor, except that third is untyped here and an
     * extra Int is accepted but not stored.
     */
    constructor(first: Any?, colors: ThemeColors, second: Any?, third: Any?, ignored: Int, branch: Int) {
        this.branch = branch
        this.first = first
        theme = colors
        this.second = second
        this.third = third
    }

    /**
     * Fixes arm 15. The label lands in second and the r0.u0_2 state in first, which is the reverse
     * of their parameter order; arm 15 reads them back from those same slots.
     */
    constructor(label: String, colors: ThemeColors, visible: r0.u0_2, onClick: () -> Unit) {
        branch = 15
        second = label
        theme = colors
        first = visible
        third = onClick
    }

    /**
     * Fixes arm 7. Note that dialogState goes into second and viewModel into third, which matches
     * how arm 7 casts them.
     */
    constructor(colors: ThemeColors, token: r0.u0_2, viewModel: LibraryViewModel, dialogState: r0.u0_2) {
        branch = 7
        theme = colors
        first = token
        third = viewModel
        second = dialogState
    }

    /**
     * Fixes arm 5, with the view model in second, the name in third and the state in first, as arm
     * 5 reads them.
     */
    constructor(viewModel: LibraryViewModel, name: String, state: r0.u0_2, colors: ThemeColors) {
        branch = 5
        second = viewModel
        third = name
        first = state
        theme = colors
    }

    /**
     * Uses branch 16, which has no arm of its own, so invoke takes the else arm. That arm reads
     * the chart from second, the handler from third, the selection from theme and the state from
     * first.
     */
    constructor(chart: TrendChartModel, handler: r1.a_2, selection: r0.x0_2, state: r0.u0_2) {
        branch = 16
        second = chart
        third = handler
        theme = selection
        first = state
    }

    /**
     * Always returns Unit. In arms 0 to 15, p1 must be an r0.o_2 and p2 an Int; arms that test p2
     * read only its low two bits. The else arm never reads p2. It casts p1 to v1.r_2, so passing a
     * composer there would fail the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Shared starting value that arms 14 and 15 pass straight into their layout calls. Other
        // arms read the same d1.n_2.a into their own locals.
        val modifier = d1.n_2.a
        // Sentinel compared by identity (===) against what composer.K() returns. A match means no
        // action object has been stored yet, so the arm builds one and passes it to composer.e0.
        val empty = r0.l_2.a
        return when (branch) {
            0 -> {
                val onEdit = first as r0.u0_2
                val onDelete = second as r0.u0_2
                val expanded = third as r0.u0_2
                val colors = theme as ThemeColors
                val composer = p1 as r0.o_2
                // Skip test shared by the arms that emit layout themselves. When p2's low two bits
                // equal 2 (for example p2 = 6, since 6 and 3 = 2) and composer.B() returns true,
                // only composer.P() runs and nothing is emitted. With p2 = 1 the bits are 1, so
                // the body always runs.
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Reads the stored action object. The PageActions instance is built only when
                    // this read returns the empty sentinel. No changed-input check comes before
                    // it, so on later passes onEdit, onDelete and expanded stay as first captured.
                    var actions = composer.K()
                    if (actions === empty) {
                        actions = PageActions(onEdit, onDelete, expanded, 0)
                        composer.e0(actions)
                    }
                    // Emits the button with the cached action cast to () -> Unit. The button's
                    // content is ThemedContent(colors, 4), wrapped by z0.f_2.b together with a
                    // fixed Int key and the composer.
                    o0.a1_2.f(
                        actions as () -> Unit, null, false, null, null, null,
                        z0.f_2.b(459786499, ThemedContent(colors, 4), composer),
                        composer, 805306374, 510
                    )
                }
                Unit
            }

            1 -> {
                val text = first as String
                val option = second as x4.c_2
                val colors = theme as ThemeColors
                val onChange = third as (Any?) -> Unit
                val composer = p1 as r0.o_2
                // Delegating arm. It does not test p2's bits itself and hands the composer to
                // SettingOptionRow together with r0.d_2.Y(7). Arms 3, 6, 8, 10, 11 and 13 follow
                // the same shape, each with its own constant.
                SettingOptionRow(text, option, colors, onChange, composer, r0.d_2.Y(7))
                Unit
            }

            2 -> {
                val layout = first as DockPresentation
                val icon = second as q1.e_2
                val label = third as String
                // In this arm, theme carries a state-like object rather than ThemeColors. Its
                // .value is cast to k1.x_2 and the a field supplies both the icon colour and the
                // text colour.
                val contentColor = theme as r0.d2
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Reads every size from layout up front. Both orientation arms then use
                    // iconSize, fontSize and lineHeight, but only the horizontal arm uses
                    // labelStartPadding and only the vertical arm uses verticalPadding.
                    val orientation = layout.orientation
                    val lineHeight = layout.labelLineHeightSp
                    val fontSize = layout.labelFontSizeSp
                    val iconSize = layout.iconSize
                    val horizontal = DockOrientation.HORIZONTAL
                    val itemModifier = d1.n_2.a
                    // Only DockOrientation.HORIZONTAL selects the first arm. Every other
                    // orientation value falls to the second arm.
                    if (orientation == horizontal) {
                        // Each orientation arm opens with composer.V and its own constant and
                        // closes with p(true) and then p(false). The two arms must keep that
                        // pairing so that whichever one runs leaves the composer balanced.
                        composer.V(420191062)
                        // Builds the modifier as three nested calls: d_2.d with 1.0f, then d_2.h
                        // with 48f, then a_2.l with 6f. Each outer call wraps the result of the
                        // inner one.
                        val rowModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.d_2.h(
                                androidx.compose.foundation.layout.d_2.d(itemModifier, 1.0f), 48f, 0.0f, 2
                            ),
                            6f, 0.0f, 2
                        )
                        // Row setup uses z.j_2.e with d1.b_2.n and flag 54. The vertical arm
                        // instead uses z.r_2.a with z.j_2.c, d1.b_2.q and flag 48.
                        val measurePolicy = z.o0_2.a(z.j_2.e, d1.b_2.n, composer, 54)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materialized = d1.a_2.c(rowModifier, composer)
                        val factory = b2.i_2.b
                        // Node emission sequence that this file repeats in every inline layout.
                        // First composer.Y(). Then l(factory) when composer.O is true, otherwise
                        // h0(). Then the measure policy and the local map are applied through
                        // r0.d_2.U. The key hash goes through s.c_2.f only when O is true or K()
                        // differs from the hash read earlier. Finally the materialized modifier is
                        // applied.
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                        r0.d_2.U(localMap, composer, b2.i_2.d)
                        val setKeyHash = b2.i_2.f
                        if (composer.O || composer.K() != keyHash) {
                            s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                        }
                        r0.d_2.U(materialized, composer, b2.i_2.c)
                        // Icon first, then text, so in the horizontal layout the label follows the
                        // icon. The label is offset only by layout.labelStartPadding.
                        val iconColor = (contentColor.value as k1.x_2).a
                        o0.s0_2.b(
                            icon, label, androidx.compose.foundation.layout.d_2.k(itemModifier, iconSize),
                            iconColor, composer, 0, 0
                        )
                        val textColor = (contentColor.value as k1.x_2).a
                        // Font size and line height both go through n.x_2.w with the same Long
                        // constant. The vertical arm repeats these calls inline rather than
                        // reusing these locals.
                        val fontSizeUnit = n.x_2.w(4294967296L, fontSize)
                        val lineHeightUnit = n.x_2.w(4294967296L, lineHeight)
                        o0.g4_2.b(
                            label,
                            androidx.compose.foundation.layout.a_2.n(itemModifier, layout.labelStartPadding, 0.0f, 0.0f, 0.0f, 14),
                            textColor, fontSizeUnit, null, 0L, null, lineHeightUnit, 2, false, 1, 0, null,
                            composer, 0, 3120, 119792
                        )
                        // p(true) closes the row node opened by Y(), and p(false) closes the group
                        // opened by V(420191062).
                        composer.p(true)
                        composer.p(false)
                    } else {
                        // Vertical dock item. Same icon-then-label order as the horizontal arm,
                        // but the label gets no modifier (null), and the last flag differs (119794
                        // against 119792) to match.
                        composer.V(420956886)
                        val columnModifier = androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.d_2.d(itemModifier, 1.0f), 0.0f, layout.verticalPadding, 1
                        )
                        val centerHorizontally = d1.b_2.q
                        val measurePolicy = z.r_2.a(z.j_2.c, centerHorizontally, composer, 48)
                        val keyHash = composer.P
                        val localMap = composer.m()
                        val materialized = d1.a_2.c(columnModifier, composer)
                        val factory = b2.i_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.h0()
                        }
                        r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                        r0.d_2.U(localMap, composer, b2.i_2.d)
                        val setKeyHash = b2.i_2.f
                        if (composer.O || composer.K() != keyHash) {
                            s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                        }
                        r0.d_2.U(materialized, composer, b2.i_2.c)
                        val iconColor = (contentColor.value as k1.x_2).a
                        o0.s0_2.b(
                            icon, label, androidx.compose.foundation.layout.d_2.k(itemModifier, iconSize),
                            iconColor, composer, 0, 0
                        )
                        o0.g4_2.b(
                            label, null, (contentColor.value as k1.x_2).a, n.x_2.w(4294967296L, fontSize), null, 0L, null,
                            n.x_2.w(4294967296L, lineHeight), 2, false, 1, 0, null, composer, 0, 3120, 119794
                        )
                        // Closes the column node and then the V(420956886) group, mirroring the
                        // horizontal arm's closing pair.
                        composer.p(true)
                        composer.p(false)
                    }
                }
                Unit
            }

            3 -> {
                val args = first as DetailArgs
                val colors = theme as ThemeColors
                val navigator = second as g5.m_2
                val viewModel = third as LibraryViewModel
                val composer = p1 as r0.o_2
                // Delegating arm that passes args, colors, navigator and viewModel to DetailScreen
                // with r0.d_2.Y(1). p2 is not inspected here.
                DetailScreen(args, colors, navigator, viewModel, composer, r0.d_2.Y(1))
                Unit
            }

            4 -> {
                val hint = first as SelectionHint
                val colors = theme as ThemeColors
                val onAccentColor = colors.onAccent
                val accentColor = colors.accent
                // second holds the action for ordinal 0 and third holds the action for ordinal 1.
                // The constructor call must keep this order, or the two buttons swap their
                // behaviour.
                val onLibraryAction = second as () -> Unit
                val onSelectGameAction = third as () -> Unit
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // The full-size column gets 28f from a_2.j. Every hint state is drawn inside
                    // this one column, which is closed by p(true) after the ordinal dispatch.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 28f)
                    val measurePolicy = z.r_2.a(z.j_2.e, d1.b_2.p, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(columnModifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // Dispatches on hint.ordinal through nested not-equal tests. Ordinal 0 reaches
                    // the outermost else, 1 the next else, 2 the next, and 3 the innermost plain
                    // code. For example, ordinal 2 passes the != 0 and != 1 tests, fails != 2, and
                    // draws the two texts.
                    val ordinal = hint.ordinal
                    val emptyModifier = d1.n_2.a
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    composer.V(655575550)
                                    composer.p(false)
                                    // Any ordinal beyond 3 opens and closes its own group and then
                                    // throws NoWhenBranchMatchedException, so a SelectionHint with
                                    // more than four constants fails here.
                                    throw NoWhenBranchMatchedException()
                                }
                                // Ordinal 3 shows a single title line in colors.text with style
                                // n4.g_2.c, with no icon and no button.
                                composer.V(-1150074784)
                                o0.g4_2.b(
                                    "暂无收藏", null, colors.text, 0L, null, 0L, null, 0L, 0, false,
                                    0, 0, n4.g_2.c, composer, 6, 1572864, 65530
                                )
                                composer.p(false)
                            } else {
                                // Ordinal 2 shows a title and, 8f below it, a secondary-coloured
                                // explanation line. There is no icon or button.
                                composer.V(-1150356884)
                                o0.g4_2.b(
                                    "暂无游玩记录", null, colors.text, 0L, null, 0L, null,
                                    0L, 0, false, 0, 0, n4.g_2.c, composer, 6, 1572864, 65530
                                )
                                val secondaryColor = colors.secondary
                                o0.g4_2.b(
                                    "游玩任意游戏后，这里会显示最近游玩。",
                                    androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 8f, 0.0f, 0.0f, 13), secondaryColor,
                                    0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064
                                )
                                composer.p(false)
                            }
                        } else {
                            // Ordinal 1 follows the same icon, title, subtitle and button layout
                            // as ordinal 0, but with icon t1.c_2.A(), its own strings, and
                            // onSelectGameAction bound to the button.
                            composer.V(-1151128939)
                            val icon = t1.c_2.A()
                            val iconColor = colors.accent
                            o0.s0_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(emptyModifier, 48f), iconColor, composer, 432, 0)
                            val textColor = colors.text
                            val titleStyle = n4.g_2.c
                            o0.g4_2.b(
                                "请选择游戏",
                                androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 16f, 0.0f, 0.0f, 13), textColor, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 54, 1572864, 65528
                            )
                            val secondaryColor = colors.secondary
                            o0.g4_2.b(
                                "在设置中选择要展示的游戏。",
                                androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 8f, 0.0f, 0.0f, 13), secondaryColor, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064
                            )
                            val shape = g0.e_2.a
                            // Button colours are built from accent and onAccent read from theme at
                            // the top of the arm. The button content comes from
                            // ScreenContents.gameButtonContent.
                            val buttonColors = o0.u_2.a(accentColor, onAccentColor, composer)
                            o0.a1_2.b(
                                onSelectGameAction, androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 20f, 0.0f, 0.0f, 13),
                                false, shape, buttonColors, null, null, ScreenContents.gameButtonContent, composer, 805306416, 484
                            )
                            composer.p(false)
                        }
                    } else {
                        // Ordinal 0 uses icon t1.c_2.z(). Its button runs onLibraryAction and
                        // shows ScreenContents.libraryButtonContent. The spacing matches ordinal
                        // 1: 16f, 8f and 20f.
                        composer.V(-1151956856)
                        val icon = t1.c_2.z()
                        val iconColor = colors.accent
                        o0.s0_2.b(icon, null, androidx.compose.foundation.layout.d_2.k(emptyModifier, 48f), iconColor, composer, 432, 0)
                        val textColor = colors.text
                        val titleStyle = n4.g_2.c
                        o0.g4_2.b(
                            "开始建立游戏库",
                            androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 16f, 0.0f, 0.0f, 13), textColor, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 54, 1572864, 65528
                        )
                        val secondaryColor = colors.secondary
                        o0.g4_2.b(
                            "选择目录后，YukiHub 会识别 KRKR、ONS、Drarilin 与 Artemis。",
                            androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 8f, 0.0f, 0.0f, 13), secondaryColor, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064
                        )
                        val shape = g0.e_2.a
                        val buttonColors = o0.u_2.a(accentColor, onAccentColor, composer)
                        o0.a1_2.b(
                            onLibraryAction, androidx.compose.foundation.layout.a_2.n(emptyModifier, 0.0f, 20f, 0.0f, 0.0f, 13), false,
                            shape, buttonColors, null, null, ScreenContents.libraryButtonContent, composer, 805306416, 484
                        )
                        composer.p(false)
                    }
                    // Closes the column for ordinals 0 to 3. Each of those inner arms has already
                    // closed its own V group with p(false).
                    composer.p(true)
                }
                Unit
            }

            5 -> {
                val viewModel = second as LibraryViewModel
                val name = third as String
                val dialogState = first as r0.u0_2
                val colors = theme as ThemeColors
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Uses the non-short-circuit `or`, so h(viewModel) and f(name) are both called
                    // on every pass regardless of the first result. dialogState is not part of
                    // this check.
                    val changedArgs = composer.h(viewModel) or composer.f(name)
                    var onClick = composer.K()
                    // The CategoryAction is rebuilt when either check reports a change or when the
                    // slot still holds the empty sentinel. Otherwise the stored instance is
                    // reused.
                    if (changedArgs || onClick === empty) {
                        onClick = CategoryAction(viewModel, name, dialogState, 7)
                        composer.e0(onClick)
                    }
                    o0.a1_2.f(
                        onClick as () -> Unit, null, false, null, null, null,
                        z0.f_2.b(617241110, ThemedContent(colors, 9), composer),
                        composer, 805306368, 510
                    )
                }
                Unit
            }

            6 -> {
                val current = first as c5.o_2
                val other = second as c5.o_2
                val colors = theme as ThemeColors
                val onSelect = third as (Any?) -> Unit
                val composer = p1 as r0.o_2
                // Delegating arm. It forwards the two c5.o_2 values, the colours and the selection
                // callback to BackGroup with r0.d_2.Y(1).
                BackGroup(current, other, colors, onSelect, composer, r0.d_2.Y(1))
                Unit
            }

            7 -> {
                val colors = theme as ThemeColors
                val token = first as r0.u0_2
                val viewModel = third as LibraryViewModel
                val dialogState = second as r0.u0_2
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val dialogModifier = d1.n_2.a
                    // Outer column padded by 20f. It holds the title, the description, the text
                    // field and a right-hand row of two buttons.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(dialogModifier, 20f)
                    val measurePolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(columnModifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    // The four setter values are kept in locals because the inner row's emission
                    // further down reuses them, as it does factory.
                    val setMeasurePolicy = b2.i_2.e
                    r0.d_2.U(measurePolicy, composer, setMeasurePolicy)
                    val setLocalMap = b2.i_2.d
                    r0.d_2.U(localMap, composer, setLocalMap)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = b2.i_2.c
                    r0.d_2.U(materialized, composer, setModifier)
                    o0.g4_2.b(
                        "Bangumi Token", null, colors.text, 0L, null, 0L, null, 0L, 0, false, 0, 0, n4.g_2.c, composer, 6,
                        1572864, 65530
                    )
                    val secondaryColor = colors.secondary
                    // One 12f value is shared by the description's last padding argument and the
                    // button row's top offset, so changing it moves both.
                    val spacing = 12f
                    o0.g4_2.b(
                        "用于 Bangumi 官方与镜像接口。",
                        androidx.compose.foundation.layout.a_2.n(dialogModifier, 0.0f, 4f, 0.0f, spacing, 5), secondaryColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064
                    )
                    // The text field shows token.value, which must hold a String, or this cast
                    // fails.
                    val tokenText = token.value as String
                    val changedToken = composer.f(token)
                    var onValueChange = composer.K()
                    // TokenChanged(token, 8) is rebuilt only when f(token) reports a change or the
                    // slot is empty. Edits are therefore routed to the same token holder that the
                    // text field reads.
                    if (changedToken || onValueChange === empty) {
                        onValueChange = TokenChanged(token, 8)
                        composer.e0(onValueChange)
                    }
                    // The text field fills the width through d_2.d(…, 1.0f) and has a shape built
                    // by g0.e_2.a(14f). Its callback is the cached TokenChanged cast to (Any?) ->
                    // Unit.
                    o0.d2.a(
                        tokenText, onValueChange as (Any?) -> Unit, androidx.compose.foundation.layout.d_2.d(dialogModifier, 1.0f), false, null,
                        null, null, null, null, null, null, null, true, 0, 0, g0.e_2.a(14f), null, composer, 384,
                        6160376
                    )
                    val alignEnd = d1.b_2.r
                    // Row placed by HorizontalAlignElement using d1.b_2.r, offset 12f through
                    // a_2.n. Its policy comes from z.o0_2.a with z.j_2.a and d1.b_2.m.
                    val rowModifier = androidx.compose.foundation.layout.a_2.n(
                        HorizontalAlignElement(alignEnd), 0.0f, spacing,
                        0.0f, 0.0f, 13
                    )
                    val rowPolicy = z.o0_2.a(z.j_2.a, d1.b_2.m, composer, 0)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowMaterialized = d1.a_2.c(rowModifier, composer)
                    // Second node emission nested inside the column. It reuses the factory and
                    // setters from above and its own hash, local map and modifier, which are read
                    // after the column was opened.
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(rowPolicy, composer, setMeasurePolicy)
                    r0.d_2.U(rowLocalMap, composer, setLocalMap)
                    if (composer.O || composer.K() != rowKeyHash) {
                        s.c_2.f(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    r0.d_2.U(rowMaterialized, composer, setModifier)
                    // ResetStatesAction(dialogState, 4) is stored once when the slot is empty and
                    // is never rebuilt, since it has no changed-input test.
                    var onDismiss = composer.K()
                    if (onDismiss === empty) {
                        onDismiss = ResetStatesAction(dialogState, 4)
                        composer.e0(onDismiss)
                    }
                    o0.a1_2.f(
                        onDismiss as () -> Unit, null, false, null, null, null,
                        z0.f_2.b(1035983359, ThemedContent(colors, 10), composer), composer, 805306374, 510
                    )
                    // The save action depends on viewModel and token, so it is rebuilt when either
                    // changes. dialogState is captured but not compared.
                    val changedSave = composer.h(viewModel) or composer.f(token)
                    var onSave = composer.K()
                    if (changedSave || onSave === empty) {
                        onSave = CategoryAction(viewModel, token, dialogState, 9)
                        composer.e0(onSave)
                    }
                    o0.a1_2.f(
                        onSave as () -> Unit, null, false, null, null, null,
                        z0.f_2.b(1519423670, ThemedContent(colors, 11), composer), composer, 805306368, 510
                    )
                    // The first p(true) closes the button row and the second closes the outer
                    // column, in the reverse order of opening.
                    composer.p(true)
                    composer.p(true)
                }
                Unit
            }

            8 -> {
                val row = first as c5.p_2
                val colors = theme as ThemeColors
                val mode = second as DisplayMode
                val onChange = third as (Any?) -> Unit
                val composer = p1 as r0.o_2
                // Delegating arm. It passes the c5.p_2 row, colours, display mode and change
                // callback to KeyValueRow with r0.d_2.Y(1).
                KeyValueRow(row, colors, mode, onChange, composer, r0.d_2.Y(1))
                Unit
            }

            9 -> {
                val colors = theme as ThemeColors
                val game = first as Game
                val title = second as String
                val onClick = third as () -> Unit
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Wraps the header in z.c_2.a with a modifier built from the full-size
                    // element, colors.background and k1.o0_2.a. The content is GameHeaderContent
                    // holding game, title, colors and onClick, keyed by z0.f_2.b.
                    z.c_2.a(
                        androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.c, colors.background, k1.o0_2.a),
                        null, z0.f_2.b(-1894853990, GameHeaderContent(game, title, colors, onClick), composer),
                        composer, 3072, 6
                    )
                }
                Unit
            }

            10 -> {
                val args = first as OverviewArgs
                val colors = theme as ThemeColors
                val navigator = second as g5.m_2
                val viewModel = third as LibraryViewModel
                val composer = p1 as r0.o_2
                // Delegating arm. It sends the overview arguments, colours, navigator and view
                // model to OverviewScreen with r0.d_2.Y(1).
                OverviewScreen(args, colors, navigator, viewModel, composer, r0.d_2.Y(1))
                Unit
            }

            11 -> {
                val text = first as String
                val colors = theme as ThemeColors
                val navigator = second as g5.m_2
                val onClick = third as () -> Unit
                val composer = p1 as r0.o_2
                // Delegating arm. It passes text, colours, navigator and click action to
                // OptionList with r0.d_2.Y(1).
                OptionList(text, colors, navigator, onClick, composer, r0.d_2.Y(1))
                Unit
            }

            12 -> {
                val organizedState = first as CoverTaskState
                val selectedName = second as String
                val onSelect = third as (Any?) -> Unit
                val colors = theme as ThemeColors
                val composer = p1 as r0.o_2
                val changed = p2 as Int
                val center = d1.b_2.h
                // State order matters: the skip test comes first, then loading, then error, then
                // an empty candidate list, then the list. A state that is loading and also has an
                // error shows only the spinner. One with loading false, a null error and no
                // candidates shows the message text.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.P()
                } else if (organizedState.loading) {
                    composer.V(-1019865500)
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val measurePolicy = z.o_2.e(center, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(fill, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    o0.s2_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                    composer.p(true)
                    composer.p(false)
                } else if (organizedState.error != null) {
                    composer.V(-1019858870)
                    val boxModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24f)
                    val measurePolicy = z.o_2.e(center, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(boxModifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    o0.g4_2.b(
                        organizedState.error, null, colors.error, 0L, null, 0L, v2.i_2(3), 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 130554
                    )
                    composer.p(true)
                    composer.p(false)
                } else if (organizedState.candidates.isEmpty()) {
                    composer.V(-1019850700)
                    val boxModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24f)
                    val measurePolicy = z.o_2.e(center, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(boxModifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    o0.g4_2.b(
                        "这个游戏目录中没有找到 XP3 文件，请检查目录授权或重新添加游戏。",
                        null, colors.secondary, 0L, null, 0L, v2.i_2(3), 0L, 0, false, 0, 0, null, composer, 6, 0, 130554
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    composer.V(-1019836760)
                    val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                    val contentPadding = androidx.compose.foundation.layout.a_2.a(1, 0.0f, 8f)
                    // The item content is rebuilt when any of the state, the selected name, the
                    // callback or the colours changes. The state is checked with h and the other
                    // three with f, all through `or`.
                    val changedItems = composer.h(organizedState) or composer.f(selectedName) or
                        composer.f(onSelect) or composer.f(colors)
                    var content = composer.K()
                    if (changedItems || content === empty) {
                        content = GameDetailRow(organizedState, selectedName, onSelect, colors, 1)
                        composer.e0(content)
                    }
                    // Passes the full-size element and contentPadding from a_2.a(1, 0.0f, 8f), and
                    // the cached GameDetailRow cast to (Any?) -> Unit as the item content.
                    a7.i_2.e(fill, null, contentPadding, null, null, null, false, content as (Any?) -> Unit, composer, 390, 250)
                    composer.p(false)
                }
                Unit
            }

            13 -> {
                val game = first as Game
                val colors = theme as ThemeColors
                val firstAction = second as () -> Unit
                val secondAction = third as () -> Unit
                val composer = p1 as r0.o_2
                // Delegating arm. GameActionsBar receives game, colours and both actions, with the
                // constant 385 passed through r0.d_2.Y.
                GameActionsBar(game, colors, firstAction, secondAction, composer, r0.d_2.Y(385))
                Unit
            }

            14 -> {
                val game = first as Game
                val colors = theme as ThemeColors
                val name = second as String
                val onNameChange = third as (Any?) -> Unit
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val measurePolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    // The column starts from the shared modifier value without added padding. The
                    // text field below adds its own 10f offset.
                    val materialized = d1.a_2.c(modifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    val originalTitle = game.originalTitle
                    // A null originalTitle becomes an empty string, so the secondary line is still
                    // emitted, just with no text.
                    val subtitle = originalTitle ?: ""
                    o0.g4_2.b(
                        subtitle, null, colors.secondary, 0L, null, 0L, null, 0L, 0, false, 2, 0, n4.g_2.g, composer, 0, 1575936,
                        57338
                    )
                    // Unlike arm 7, this field takes onNameChange directly with no cached wrapper,
                    // so whatever the caller passed receives each edit.
                    o0.d2.a(
                        name, onNameChange,
                        androidx.compose.foundation.layout.a_2.n(
                            androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, 10f, 0.0f, 0.0f, 13
                        ),
                        false, null, null, null, null, null, null, null, null,
                        true, 0, 0, g0.e_2.a(14f), null, composer, 384, 6160376
                    )
                    composer.p(true)
                }
                Unit
            }

            15 -> {
                val gameName = second as String
                val colors = theme as ThemeColors
                val visible = first as r0.u0_2
                val onNoticeAction = third as () -> Unit
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 16f, 10f
                    )
                    val centerVertically = d1.b_2.n
                    val measurePolicy = z.o0_2.a(z.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = d1.a_2.c(rowModifier, composer)
                    val factory = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(measurePolicy, composer, b2.i_2.e)
                    r0.d_2.U(localMap, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    if (composer.O || composer.K() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    // The message is built with gameName as its suffix, so an empty name leaves
                    // only the fixed prefix.
                    val message = "已移出 $gameName"
                    val textColor = colors.text
                    o0.g4_2.b(
                        message, z.q0_2.a(modifier, 1.0f), textColor, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, composer, 0, 3120,
                        120824
                    )
                    // Rebuilds RemovalNoticeAction(onNoticeAction, visible, 1) when either
                    // captured value changes or the slot is empty. gameName and colors do not
                    // trigger a rebuild.
                    val changedAction = composer.f(visible) or composer.f(onNoticeAction)
                    var onClick = composer.K()
                    if (changedAction || onClick === empty) {
                        onClick = RemovalNoticeAction(onNoticeAction, visible, 1)
                        composer.e0(onClick)
                    }
                    // The button content is ThemedContent(colors, 20), keyed by its own constant.
                    // The row node is closed by the following p(true).
                    o0.a1_2.f(
                        onClick as () -> Unit, null, false, null, null, null,
                        z0.f_2.b(-791408095, ThemedContent(colors, 20), composer), composer, 805306368, 510
                    )
                    composer.p(true)
                }
                Unit
            }

            else -> {
                // Reached for branch 16 and for every other value outside 0 to 15. The casts here
                // fail if the instance was built with another arm's field layout.
                val chart = second as TrendChartModel
                val handler = third as r1.a_2
                val selection = theme as r0.x0_2
                val dragState = first as r0.u0_2
                // Here p1 is not a composer, and p2 is ignored entirely.
                val change = p1 as v1.r_2
                // change.a() runs before change.c is read and converted by j1.c_2.d. The converted
                // value is then passed as ResolveTimingRow's last argument.
                change.a()
                ResolveTimingRow(chart, handler, selection, dragState, j1.c_2.d(change.c))
                Unit
            }
        }
    }
}

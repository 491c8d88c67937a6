// The dialog kind of CardAnimationLambda (its imports, its constructor and the `else` branch of
// invoke's `when (kind)`), left out of the build: in its lowered form it passes the composer by hand
// and lays the column and row out through columnMeasurePolicy/rowMeasurePolicy and
// HorizontalAlignElement, which are internal to foundation.
import androidx.compose.foundation.layout.HorizontalAlignElement
import app.components.DialogLabel
import app.components.TextStyles

    /**
     * Creates kind 1 and stores each argument in the slot of the same name, so the casts in the
     * dialog branch read the arguments back directly.
     */
    constructor(
        labels: DialogTexts,
        colors: ThemeColors,
        scope: j6.c_2,
        count: Int,
        onDismiss: Function0<*>,
        busyState: r0.u0_2<*>,
        resultState: r0.u0_2<*>,
        detailState: r0.u0_2<*>,
    ) : this(1, labels, colors, scope, count, onDismiss, busyState, resultState, detailState)

            else -> {
                val dialog = labels as DialogTexts
                val palette = colors as ThemeColors
                val coroutineScope = scope as j6.c_2
                val dismiss = onDismiss as Function0<*>
                val busy = busyState as r0.u0_2<*>
                val result = resultState as r0.u0_2<*>
                val detail = detailState as r0.u0_2<*>
                // p1 is the composer and p2 an Int whose low two bits are tested; when they equal
                // 2 and composer.B() returns true, only composer.P() runs and no content is
                // emitted.
                val composer = p1 as r0.o_2
                if (((p2 as Int) and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    val modifier = d1.n_2.a
                    val fullWidth = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val padding = 22f
                    val padded = androidx.compose.foundation.layout.a_2.k(fullWidth, padding, padding)
                    // The column and the row below follow the same sequence. Each takes composer.P
                    // and composer.m(), builds the node modifier and calls Y(). It then calls
                    // l(createNode) when composer.O is true and h0() otherwise. Finally it applies
                    // the measure policy, the locals, the hash (only when composer.O is true or
                    // composer.K() differs from it) and the modifier, in that order.
                    val columnPolicy = z.r_2.a(z.j_2.c, d1.b_2.p, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = d1.a_2.c(padded, composer)
                    val createNode = b2.i_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = b2.i_2.e
                    r0.d_2.U(columnPolicy, composer, setMeasurePolicy)
                    val setLocals = b2.i_2.d
                    r0.d_2.U(columnLocals, composer, setLocals)
                    val setHash = b2.i_2.f
                    if (composer.O || composer.K() != columnHash) {
                        s.c_2.f(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = b2.i_2.c
                    r0.d_2.U(columnModifier, composer, setModifier)
                    // The title is centred with HorizontalAlignElement and uses palette.text with
                    // TextStyles.title; the message that follows uses palette.subtext with
                    // TextStyles.body.
                    val title = dialog.title
                    val titleColor = palette.text
                    val titleStyle = TextStyles.title
                    val center = d1.b_2.q
                    o0.g4_2.b(
                        title, HorizontalAlignElement(center), titleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 1572864, 65528
                    )
                    val message = dialog.message
                    val messageColor = palette.subtext
                    val messageStyle = TextStyles.body
                    o0.g4_2.b(
                        message,
                        androidx.compose.foundation.layout.a_2.n(
                            n2.e_2.I(
                                androidx.compose.foundation.layout.d_2.h(
                                    androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, 300f, 1
                                ),
                                n2.e_2.G(composer)
                            ),
                            0.0f, 14f, 0.0f, 20f, 5
                        ),
                        messageColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, messageStyle, composer, 0, 1572864, 65528
                    )
                    // The row is opened inside the column, after the message. Each of the two Y()
                    // calls is matched by one of the two composer.p(true) calls at the end, and
                    // the row's is matched first.
                    val rowModifier = androidx.compose.foundation.layout.d_2.d(modifier, 1.0f)
                    val rowPolicy = z.o0_2.a(z.j_2.g(10f), d1.b_2.m, composer, 6)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowNodeModifier = d1.a_2.c(rowModifier, composer)
                    composer.Y()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.h0()
                    }
                    r0.d_2.U(rowPolicy, composer, setMeasurePolicy)
                    r0.d_2.U(rowLocals, composer, setLocals)
                    if (composer.O || composer.K() != rowHash) {
                        s.c_2.f(rowHash, composer, rowHash, setHash)
                    }
                    r0.d_2.U(rowNodeModifier, composer, setModifier)
                    val confirmLabel = dialog.confirmLabel
                    val pageCount = count
                    val empty = r0.l_2.a
                    // The confirm button exists only when confirmLabel is non-null. The two
                    // branches pass different numbers to composer.V, and each ends with
                    // composer.p(false), so the call sequence stays balanced whichever branch
                    // runs.
                    if (confirmLabel == null) {
                        composer.V(1313212684)
                        composer.p(false)
                    } else {
                        composer.V(1313212685)
                        // Both buttons are disabled while busy holds true; a value that is not a
                        // Boolean throws on this cast.
                        val enabled = !(busy.value as Boolean)
                        val weighted = z.q0_2.a(modifier, 1.0f)
                        val shape = g0.e_2.a(18f)
                        val buttonColor = palette.accent
                        // The action is reused from composer.K() unless coroutineScope, pageCount
                        // or dismiss changed or the slot holds the empty marker; otherwise a new
                        // DialogAction is built and stored with composer.e0. busy, result and
                        // detail are not part of this check, so changing only those holders does
                        // not rebuild the action.
                        val changed = composer.h(coroutineScope) or composer.d(pageCount) or composer.f(dismiss)
                        val remembered = composer.K()
                        val action: Any?
                        if (!changed && remembered !== empty) {
                            action = remembered
                        } else {
                            // DialogAction kind 0 backs the confirm button, and the dismiss button
                            // below uses kind 1 with the same arguments.
                            action = DialogAction(coroutineScope, busy, result, detail, pageCount, dismiss, 0)
                            composer.e0(action)
                        }
                        o0.y3_2.b(
                            action as () -> Unit, weighted, enabled, shape, buttonColor, 0L, 0.0f, null,
                            z0.f_2.b(-753959135, ButtonLabel(palette, confirmLabel, 1), composer), composer, 0, 992
                        )
                        composer.p(false)
                    }
                    // The dismiss button is always shown, coloured palette.muted and labelled by
                    // DialogLabel kind 1, and its action is cached by the same rule as the confirm
                    // action.
                    val dismissEnabled = !(busy.value as Boolean)
                    val dismissWeighted = z.q0_2.a(modifier, 1.0f)
                    val dismissShape = g0.e_2.a(18f)
                    val dismissColor = palette.muted
                    val dismissChanged = composer.h(coroutineScope) or composer.d(pageCount) or composer.f(dismiss)
                    var dismissRemembered = composer.K()
                    if (dismissChanged || dismissRemembered === empty) {
                        val dismissAction = DialogAction(coroutineScope, busy, result, detail, pageCount, dismiss, 1)
                        composer.e0(dismissAction)
                        dismissRemembered = dismissAction
                    }
                    o0.y3_2.b(
                        dismissRemembered as () -> Unit, dismissWeighted, dismissEnabled, dismissShape, dismissColor,
                        0L, 0.0f, null, z0.f_2.b(-706157355, DialogLabel(1, dialog, palette), composer), composer, 0, 992
                    )
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }

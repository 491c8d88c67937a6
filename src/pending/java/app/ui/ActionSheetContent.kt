/*
 * Implements a composable lambda over a Composer and changed flags, with the output chosen by
 * mode. Mode 0 hands label and palette to SheetTitle, and any mode outside 0 to 3 hands them to
 * SheetHint. Modes 1 to 3 emit their content directly and first check whether the composer can
 * skip. Mode 2 builds its layout node by hand through the composer, and mode 3 shows
 * formatLabel(label) rather than the raw label.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import theme.optionLabelStyle

// mode selects which part of the sheet this lambda draws.
class ActionSheetContent(
    private val palette: KireiColors,
    private val label: String,
    private val mode: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNUSED_PARAMETER")
    constructor(flags: Int, mode: Int, label: String, palette: KireiColors) : this(palette, label, mode)

    /**
     * The two-argument form always selects mode 3.
     */
    constructor(label: String, palette: KireiColors) : this(palette, label, 3)

    override operator fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> SheetTitle(label, palette, composer, updateChangedFlags(7))
            1 -> {
                // When the low two bits of changed equal 2 and the composer is skipping, the body
                // emits nothing and skipToGroupEnd keeps the previous output. This works because
                // the content depends only on constructor fields.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val color = palette.text
                    val style = optionLabelStyle
                    val modifier = androidx.compose.foundation.layout.a_2.l(d1.n_2.a, 0f, 13f, 1)
                    val align = v2.i_2(3)
                    o0.g4_2.b(label, modifier, color, 0L, null, 0L, align, 0L, 0, false, 0, 0, style, composer, 48,
                        1572864, 65016)
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row: leading icon, message and close icon.
                    val base = d1.n_2.a
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(base, 16f, 13f)
                    val rowPolicy = z.o0_2.a(z.j_2.a, d1.b_2.n, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = d1.a_2.c(rowModifier, composer)
                    val factory = b2.i_2.b
                    // startReusableNode must be paired with the endNode below, and createNode is
                    // only valid while inserting, so a reused composition calls useNode instead.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    r0.d_2.U(rowPolicy, composer, b2.i_2.e)
                    r0.d_2.U(locals, composer, b2.i_2.d)
                    val setKeyHash = b2.i_2.f
                    // The key hash is passed on only at insertion or when the remembered value
                    // differs from the current compoundKeyHash, which avoids repeating the work on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        s.c_2.f(keyHash, composer, keyHash, setKeyHash)
                    }
                    r0.d_2.U(materialized, composer, b2.i_2.c)
                    val leadingIcon = b.a_2.u()
                    val colors = palette
                    val accent = colors.accent
                    o0.s0_2.b(leadingIcon, null, androidx.compose.foundation.layout.d_2.k(base, 20f), accent, composer,
                        432, 0)
                    val text = colors.text
                    val textModifier = androidx.compose.foundation.layout.a_2.n(z.q0_2.a(base, 1f), 10f, 0f, 0f, 0f,
                        14)
                    o0.g4_2.b(label, textModifier, text, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131064)
                    val closeIcon = b.a_2.q()
                    val secondary = colors.secondary
                    // Only the close icon carries a description string; the leading icon passes
                    // null.
                    o0.s0_2.b(closeIcon, "\u5173\u95ed", androidx.compose.foundation.layout.d_2.k(base, 18f),
                        secondary, composer, 432, 0)
                    composer.endNode()
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    o0.g4_2.b(formatLabel(label), null, palette.text, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066)
                }
            }
            else -> SheetHint(label, palette, composer, updateChangedFlags(7))
        }
    }
}

/*
 * Packages the arguments for one call to ListContent.scrollableListContent into a two-argument
 * function that takes a composer and an Int. invoke forwards every stored field together with the
 * given composer and ignores the Int.
 */
package ui.lambda

import content.ListContent
import interaction.InteractionHolder
import interaction.ModifierHolder
import interaction.StableKeyHolder
import kotlin.jvm.internal.Lambda
import modifier.ListState
import runtime.ComposeFlags
import runtime.ComposerRef
import style.TextStyleHolder

class ContentLambda(
    val state: ListState,
    val density: ExtHolder,
    val scope: ListScope,
    val layoutDirection: StableKeyHolder,
    val textStyle: TextStyleHolder,
    val enabled: Boolean,
    val interactionSource: ModifierHolder,
    val indication: InteractionHolder,
    val onClick: (Any?) -> Unit,
    val changed: Int,
    val changedRepeat: Int,
) : Lambda<Unit>(2), (ComposerRef, Int) -> Unit {

    /**
     * changed is passed through ComposeFlags.update after its lowest bit is forced on with or 1.
     * changedRepeat goes through update without that bit.
     */
    override fun invoke(composer: ComposerRef, ignored: Int) {
        ListContent.scrollableListContent(
            state = state,
            density = density,
            scope = scope,
            layoutDirection = layoutDirection,
            textStyle = textStyle,
            enabled = enabled,
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick,
            composer = composer,
            changed = ComposeFlags.update(changed or 1),
            changedRepeat = ComposeFlags.update(changedRepeat),
        )
    }
}

package haze

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Marks the content that glass surfaces blur: its node records the content into a layer and
 * registers its area with [state].
 */
internal data class HazeSourceElement(val state: HazeState) : ModifierNodeElement<HazeEffectNode>() {
    override fun create(): HazeEffectNode = HazeEffectNode(state)

    override fun update(node: HazeEffectNode) {
        // An attached node moves its area over to the new state.
        if (node.state !== state && node.isAttached) {
            node.state.areas.remove(node.area)
            state.areas.add(node.area)
        }
        node.state = state
    }
}

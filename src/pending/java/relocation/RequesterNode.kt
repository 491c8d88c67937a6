/*
 * Modifier node that keeps itself in its registry's requesters list for as long as it is attached.
 */
package relocation

import androidx.compose.ui.Modifier.Node as TaskNode

class RequesterNode : TaskNode() {
    public override val shouldAutoInvalidate: Boolean
        get() = false

    /**
     * This must be set before attach, or the node never joins a registry.
     */
    public var registry: RequesterRegistry? = null

    public override fun onDetach() {
        val registry = this.registry
        registry?.requesters?.remove(this)
    }

    public override fun onAttach() {
        val registry = this.registry
        // Removing the node first keeps a repeated attach from adding a duplicate entry.
        registry?.requesters?.remove(this)
        registry?.requesters?.add(this)
        this.registry = registry
    }
}

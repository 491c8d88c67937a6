package relocation

import tasks.TaskNode

class RequesterNode : TaskNode() {
    public override val shouldAutoInvalidate: Boolean
        get() = false

    public var registry: RequesterRegistry? = null

    public override fun detach() {
        val registry = this.registry
        registry?.requesters?.remove(this)
    }

    public override fun reattach() {
        val registry = this.registry
        // Removing first keeps the node in the list at most once, now at the end.
        registry?.requesters?.remove(this)
        registry?.requesters?.add(this)
        this.registry = registry
    }
}

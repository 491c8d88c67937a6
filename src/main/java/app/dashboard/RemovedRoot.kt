package app.dashboard

/**
 * Scan roots and flags left after a removal, with the removed index, so the removal can be undone.
 */
data class RemovedRoot(val roots: List<String>, val enabled: List<Boolean>, val index: Int, val wasEnabled: Boolean)

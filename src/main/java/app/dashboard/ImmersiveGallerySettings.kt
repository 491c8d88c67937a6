/*
 * Bundles the immersive gallery's selection mode, manual ids, source, strategy and count.
 */
package app.dashboard

data class ImmersiveGallerySettings(
    val selectionMode: SelectionMode,
    val manualIds: List<Long>,
    val source: GameFilter,
    val strategy: FilterChange,
    val count: Int,
)

/*
 * Bundles a game's id and virtual index with its immersive slot and card frame; it is visible only
 * in this file.
 */
package app.ui

private data class ImmersiveGameFrame(
    val gameId: Long,
    val virtualIndex: Int,
    val slot: ImmersiveSlot,
    val frame: ImmersiveCardFrame,
)

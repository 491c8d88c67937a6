/*
 * Pairs an immersive slot with its card frame; it is visible only in this file.
 */
package app.ui

private data class PositionedImmersiveFrame(
    val slot: ImmersiveSlot,
    val frame: ImmersiveCardFrame,
)

/*
 * Holds the computed home screen positions, with nullable text areas, card slots kept in insertion
 * order, and the render scale.
 */
package app.ui

import java.util.LinkedHashMap

private data class ImmersiveHomeLayout(
    val brand: HomePoint,
    val menu: HomeRect,
    val metadata: HomeRect?,
    val title: HomeRect?,
    val subtitle: HomeRect?,
    val play: HomeRect,
    val dock: HomeRect,
    val pagerCenters: List<HomePoint>,
    val cardSlots: LinkedHashMap<HomeCardSlot, HomeRect>,
    val renderScale: Float,
)

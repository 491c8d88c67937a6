package app.ui

import androidx.compose.ui.graphics.Color

// Names the first-commit home pieces give to classes that stand here under other names.

/** A rect of the home's top chrome (title, menu, its hit target); the fields are HomeRect's. */
typealias GestureBounds = HomeRect

/** A card place of the immersive track. */
typealias HomeCardSlot = ImmersiveSlot

/** The direction a carousel fling moves in. */
typealias LayoutState = Direction

/** The carousel's measures; [pageSize] is the drag distance of one page, in px. */
data class CarouselMetrics(val pageSize: Float)

val ImmersivePalette.scrimStartColor: Color get() = Color(scrimStart.toULong())
val ImmersivePalette.scrimMidColor: Color get() = Color(scrimMid.toULong())

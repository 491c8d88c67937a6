package app.ui

/** A rectangle by its edges, in dp. */
class LayoutRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

/**
 * The header's measured height (negative while not measured), the height to use until then, and
 * the anchor the header keeps clear of (null when there is none).
 */
class HeaderMeasure(@JvmField val measured: Float, @JvmField val fallback: Float, @JvmField val anchor: LayoutRect?)

/** The two overlays (the title and the menu) that may reach into the anchor. */
class OverlayBounds(@JvmField val first: LayoutRect, @JvmField val second: LayoutRect)

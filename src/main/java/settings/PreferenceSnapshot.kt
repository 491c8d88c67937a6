package settings

/** A home-content item's stored look and text; StateFieldUpdater replaces one field at a time. */
data class PreferenceSnapshot(
    val title: String,
    val expanded: Boolean,
    val subtitle: String,
    val summary: String,
    val textSize: Int,
    val offsetX: Float,
    val offsetY: Float,
    val pinned: Boolean,
    val hidden: Boolean,
    val enabled: Boolean,
    val selected: Boolean,
    val note: String,
)

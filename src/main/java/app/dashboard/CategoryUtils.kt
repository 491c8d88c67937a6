package app.dashboard

/**
 * Automatic gallery choice stored under obretec_immersive_gallery_auto.
 */
enum class CategoryUtils {
    RECENT_FIVE,
    RECENT_ALL,
    FAVORITES,
}

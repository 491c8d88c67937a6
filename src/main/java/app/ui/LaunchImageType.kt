package app.ui

/**
 * The role a cover is drawn in; each role has its own memory cache (see CoverCachePutter).
 */
enum class LaunchImageType {
    THUMBNAIL,
    HERO,
    IMMERSIVE_BACKDROP,
    LIBRARY_CARD,
}

// The immersive home names the cover roles CoverKind.
typealias CoverKind = LaunchImageType

// The game rows and cards name the cover roles CardStyle or PageStyle.
typealias CardStyle = LaunchImageType
typealias PageStyle = LaunchImageType

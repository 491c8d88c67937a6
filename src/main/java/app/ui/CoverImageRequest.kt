/*
 * Carries a cover image's source, role, target pixel size and cache key.
 */
package app.ui

data class CoverImageRequest(
    val uri: String,
    val role: LaunchImageType,
    val targetWidthPx: Int,
    val targetHeightPx: Int,
    val cacheKey: String,
)

package app.update

/**
 * A check result, the response ETag and a cached release. Both of the latter may be null.
 */
data class UpdateCheckResponse(
    val result: UpdateState,
    val etag: String?,
    val cachedRelease: UpdateRelease?,
)

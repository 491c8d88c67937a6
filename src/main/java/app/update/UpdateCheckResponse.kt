package app.update

import updates.UpdateCheckResult

/**
 * A check result, the response ETag and the release to cache. Both of the latter may be null.
 */
data class UpdateCheckResponse(
    val result: UpdateCheckResult,
    val etag: String?,
    val release: UpdateRelease?,
)

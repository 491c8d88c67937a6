package updates

import app.update.UpdateRelease

/**
 * The outcome of an update check: the newest release is offered, everything is up to date, the
 * releases list is unchanged since the stored ETag, no usable release exists, or the check failed.
 */
sealed interface UpdateCheckResult

data object UpToDate : UpdateCheckResult

data object NoRelease : UpdateCheckResult

data object NotModified : UpdateCheckResult

data class UpdateAvailable(val release: UpdateRelease) : UpdateCheckResult

data class UpdateFailed(val message: String) : UpdateCheckResult

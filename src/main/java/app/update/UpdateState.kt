package app.update

/**
 * What the update panel shows: idle, checking, a release on offer, a download in progress, an APK
 * ready to install, or a failure.
 */
sealed interface UpdateState

data object UpdateIdle : UpdateState

/**
 * manual is true when the user asked for the check, so its outcome is shown even when nothing is
 * found.
 */
data class CheckingUpdate(val manual: Boolean) : UpdateState

/**
 * States that end a download with an APK in the updates folder.
 */
sealed interface InstallState : UpdateState

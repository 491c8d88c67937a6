package app.update

/**
 * The checker's verdict on a downloaded APK: ValidResult or InvalidResult with the reason.
 */
sealed interface UpdateResult

data object ValidResult : UpdateResult

package app.launcher

/**
 * A launch outcome. sessionId is the open play session for in-app engines, 0 when the session was
 * closed at once (apps, shortcuts) and -1 on failure; message is the reason shown on failure.
 */
data class LaunchResult(
    val success: Boolean,
    val sessionId: Long,
    val message: String,
    val kind: LaunchKind,
)

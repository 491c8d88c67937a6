package app.update

/**
 * An update state that carries a message describing the failure. release is null when the check
 * itself failed, and otherwise the release whose download can be retried.
 */
data class Failed(
    val message: String,
    val release: UpdateRelease?,
) : UpdateState

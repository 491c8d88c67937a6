package app.update

/**
 * An update state that carries the release offered to the user.
 */
data class Available(
    val release: UpdateRelease,
) : UpdateState

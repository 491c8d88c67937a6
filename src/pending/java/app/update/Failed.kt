package app.update

/**
 * An update state that carries a message describing the failure.
 */
data class Failed(
    val message: String,
) : UpdateState

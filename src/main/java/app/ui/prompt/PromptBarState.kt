package app.ui.prompt

/**
 * What the prompt bar at the bottom of the screen says and which actions it offers; a null label
 * leaves its button out.
 */
data class PromptBarState(
    val message: String?,
    val confirmLabel: String? = null,
    val linkLabel: String? = null,
    val link: String? = null,
    val retryLabel: String? = null,
    val cancelLabel: String? = null,
)

/** The bar with nothing to say: it is not shown. */
val HiddenPromptBar = PromptBarState(null)

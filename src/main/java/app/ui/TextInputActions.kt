package app.ui

/** Receives the text a text-input dialog submits (CoverTaskDispatcher kind 4). */
fun interface TextInputActions {
    fun onSubmit(text: String)
}

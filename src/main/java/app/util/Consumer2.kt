package app.util

/** A one-argument callback, such as a download progress listener. */
fun interface Consumer2 {
    fun invoke(arg: Any?): Any?
}

package haze

/** Traverse keys of the haze modifier nodes. */
enum class CoroutineLocals {
    Source,
}

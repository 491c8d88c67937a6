package app.ui

/** A keyword offered to the cover search; CallbackTask kind 2 searches with its key. */
class CoverSearchOption(private val keyword: String) {
    fun key(): String = keyword
}

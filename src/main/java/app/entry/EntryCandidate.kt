package app.entry

/** A candidate entry file of a game; ShortcutComparator kind 5 puts preferred candidates first. */
class EntryCandidate(private val preferred: Boolean) {
    fun isPreferred(): Boolean = preferred
}

package app.ui.compose


/**
 * Read-only collection whose contents depend on [kind]: 0 exposes the groups of a
 * [MatcherMatchResult], any other value exposes the values of a [TrieMap].
 */
public class MatchGroupCollectionImpl(
    @JvmField public val kind: Int,
    @JvmField public val target: Any?
) : AbstractCollection<Any?>() {

    override val size: Int
        get() = when (kind) {
            // groupCount() leaves out group 0, the whole match, so one is added to count it.
            0 -> (target as MatcherMatchResult).matcher.groupCount() + 1
            else -> pendingKind()
        }

    public operator fun get(index: Int): MatchGroup? = (target as MatcherMatchResult).let { matchResult ->
        val range = matchResult.matcher.start(index)..<matchResult.matcher.end(index)
        // Matcher.start returns -1 for a group that took no part in the match, and such a group
        // yields null.
        if (range.first < 0) {
            null
        } else {
            MatchGroup(
                matchResult.matcher.group(index),
                range
            )
        }
    }

    override fun contains(element: Any?): Boolean {
        return when (kind) {
            0 -> {
                // Only MatchGroup or null can be an element, since unmatched groups are null, so
                // any other type is rejected without a scan.
                if (element != null && element !is MatchGroup) return false

                super.contains(element)
            }
            else -> pendingKind()
        }
    }

    override fun isEmpty(): Boolean = when (kind) {
        // A match always has group 0, so this kind is never empty.
        0 -> false
        else -> super.isEmpty()
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> indices.asSequence().map(MatchIndexFunction(0, this)).iterator()
            else -> pendingKind()
        }
    }

    // The other kind (the values of a persistent TrieMap) waits in
    // src/pending/java/app/ui/compose/MatchGroups.library.kt.
    private fun pendingKind(): Nothing = throw IllegalStateException("kind $kind")
}

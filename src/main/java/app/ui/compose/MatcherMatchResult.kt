package app.ui.compose

import java.util.regex.Matcher

/**
 * Result of a [Matcher] search.
 *
 * @param matcher The pattern source.
 * @param input The input CharSequence.
 */
public class MatcherMatchResult(@JvmField public val matcher: Matcher, @JvmField public val input: CharSequence) {
    public val range: IntRange
        get() = matcher.start() until matcher.end()

    @JvmField
    public val groups: MatchGroupCollectionImpl = MatchGroupCollectionImpl(0, this)

    @JvmField
    public var groupsCache: MatchList? = null

    /** Lazily created list of the group values. */
    public val groupValues: List<String>
        get() {
            // Built on the first read and reused on later reads.
            if (groupsCache == null) {
                groupsCache = MatchList(this)
            }
            return groupsCache!!
        }

    public fun next(): MatcherMatchResult? {
        // An empty match advances by one so the search cannot stall.
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        // Matcher.find throws when the start is past the input length, so the search stops here
        // instead.
        if (nextIndex > input.length) return null
        // A fresh matcher leaves this result's matcher and its positions unchanged.
        val nextMatcher = matcher.pattern().matcher(input)
        return if (nextMatcher.find(nextIndex)) MatcherMatchResult(nextMatcher, input) else null
    }
}

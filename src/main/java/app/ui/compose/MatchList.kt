package app.ui.compose

/** The group values of a match; a group that took no part in the match reads as "". */
public class MatchList(private val result: MatcherMatchResult) : AbstractList<String>() {
    override val size: Int
        get() = result.matcher.groupCount() + 1

    override fun get(index: Int): String = result.matcher.group(index) ?: ""
}

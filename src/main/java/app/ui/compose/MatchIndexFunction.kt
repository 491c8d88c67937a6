package app.ui.compose

/** Maps a group index to its group; kind 0 reads the groups of a MatchGroupCollectionImpl. */
public class MatchIndexFunction(private val kind: Int, private val groups: MatchGroupCollectionImpl) : (Int) -> MatchGroup? {
    override fun invoke(index: Int): MatchGroup? = groups[index]
}

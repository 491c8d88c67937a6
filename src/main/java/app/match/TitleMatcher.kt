package app.match

/** The title scoring MetadataSearch uses; the rules live in TitleNormalizer. */
object TitleMatcher {
    fun similarity(left: String?, right: String?): Double = TitleNormalizer.similarity(left, right)

    fun extractEpisodeNumber(input: String?): Int? = TitleNormalizer.extractEpisodeNumber(input)
}

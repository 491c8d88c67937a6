/*
 * Holds one entry's metadata: IDs, titles, image URLs, descriptions and text fields for release,
 * developer, tags, rating and length. It also keeps length in minutes with its vote count, cover
 * content scores and lists of title aliases and screenshots.
 */
package app.match

/**
 * Defaults are empty or zero, so fields can be filled one at a time.
 */
data class VnMetadata(
    var vnId: String = "",
    var chineseTitle: String = "",
    var originalTitle: String = "",
    var romanTitle: String = "",
    var coverUrl: String = "",
    var thumbnailUrl: String = "",
    var fullCoverUrl: String = "",
    var description: String = "",
    var translatedDescription: String = "",
    var released: String = "",
    var developer: String = "",
    var tagsText: String = "",
    var ratingText: String = "",
    var lengthText: String = "",
    var lengthMinutes: Int = 0,
    var lengthVotes: Int = 0,
    var coverSexual: Double = 0.0,
    var coverViolence: Double = 0.0,
    val titleAliases: MutableList<String> = ArrayList(),
    val screenshotUrls: MutableList<String> = ArrayList()
) {
    /** The image a cover import downloads. */
    val imageUrl: String get() = coverUrl
}

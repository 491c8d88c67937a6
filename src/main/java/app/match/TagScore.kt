/*
 * Pairs a tag name with a numeric score.
 */
package app.match

data class TagScore(
    val name: String,
    val score: Double
)

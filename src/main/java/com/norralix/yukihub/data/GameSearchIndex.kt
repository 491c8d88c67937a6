/*
 * Builds and queries a flat search string for a game. Titles and aliases are normalized,
 * deduplicated and joined with '|'. A query matches when each of its normalized words appears as a
 * substring.
 */
package com.norralix.yukihub.data

import com.norralix.yukihub.model.Game
import java.text.Normalizer
import java.util.Locale

object GameSearchIndex {

    fun build(game: Game, aliases: Iterable<String>): String {
        val values = sequenceOf(
            sequenceOf(game.title.orEmpty(), game.originalTitle.orEmpty()),
            aliases.asSequence()
        ).flatten()
            .map(::normalize)
            .filter(String::isNotEmpty)
            .distinct()

        return values.joinToString("|")
    }

    fun matches(searchData: String?, query: String): Boolean {
        // A blank query matches everything, including games with null search data.
        if (query.isBlank()) {
            return true
        }

        val haystack = searchData.orEmpty()
        val tokens = query.split("\\s+".toRegex())
            .map(::normalize)
            .filter(String::isNotEmpty)

        // normalize strips '|', so each token must match within a single field. Matching is by
        // substring, so "ark" matches "parking".
        return tokens.all { token -> haystack.contains(token, ignoreCase = false) }
    }

    /**
     * Example: "Ōkami-Den 2" becomes "ōkamiden2", since NFKC and lowercasing keep the letters and
     * the hyphen and space are dropped.
     */
    fun normalize(value: String): String {
        val normalized = Normalizer.normalize(value, Normalizer.Form.NFKC)
            .lowercase(Locale.ROOT)

        return buildString(normalized.length) {
            normalized.forEach { character ->
                if (character.isLetterOrDigit()) {
                    append(character)
                }
            }
        }
    }
}

/*
 * Reduces titles to a comparison form and scores title pairs from 0 to 100. normalizeTitle feeds
 * similarity, while similarity's token score and tokenize read the raw input; keywords and
 * variants come from TitleNormalizer2.buildAliases. No mutable state is kept, and the regexes are
 * built once.
 */
package app.match

import java.text.Normalizer

/** Normalizes titles and scores how closely two titles match. */
object TitleNormalizer {
    fun normalizeTitle(title: String?): String {
        if (title.isNullOrBlank()) return ""
        // Tags become a space, then whitespace, punctuation and symbols go, so 'Foo Trial!'
        // reaching this step ends as 'foo'; 'asnine' and AsNinePattern forms become 'as9nine'.
        return normalize(title)
            .replace(TranslationTagPattern, " ")
            .trim()
            .lowercase()
            .replace(WhitespaceAndMarks, "")
            .let { normalized ->
                if (normalized == "asnine" || AsNinePattern.matches(normalized)) "as9nine" else normalized
            }
    }

    fun similarity(left: String?, right: String?): Double {
        val first = normalizeTitle(left)
        val second = normalizeTitle(right)
        if (first.isEmpty() || second.isEmpty()) return 0.0
        if (first == second) return 100.0
        val minLength = minOf(first.length, second.length).toDouble()
        val maxLength = maxOf(first.length, second.length).toDouble()
        // Titles sharing a run of at least four characters, both containing Han, count as near matches.
        if (first.any { it.isHan() } && second.any { it.isHan() } && longestCommonSubstringLength(first, second) >= 4) {
            // Han checks run before containment, so a Han title of four or more characters found
            // whole in the other scores 96 whatever the length ratio.
            return if (longestCommonSubstringLength(first, second) == minLength.toInt()) 96.0 else 92.0
        }
        // 7 of 10 characters gives ratio 0.7 and 94; 3 of 10 falls through.
        if ((first.contains(second) || second.contains(first)) && minLength / maxLength >= 0.65) return 94.0
        val distance = levenshteinDistance(first, second).toDouble()
        val levenshteinScore = 1.0 - distance / maxLength
        // Tokens come from the raw titles, so tag words still count.
        val leftTokens = tokenize(left)
        val rightTokens = tokenize(right)
        val tokenScore = if (leftTokens.isEmpty() || rightTokens.isEmpty()) {
            0.0
        } else {
            leftTokens.intersect(rightTokens).size.toDouble() / leftTokens.union(rightTokens).size
        }
        // Titles normalizing to 'kitten' and 'sitting' give distance 3 of 7, about 0.571, with no
        // shared tokens, so the score is about 41.1.
        return (levenshteinScore * 72.0 + tokenScore * 28.0).coerceIn(0.0, 100.0)
    }

    /**
     * Search keywords for a title: its aliases from TitleNormalizer2.buildAliases, in order, at
     * most limit of them.
     */
    fun generateKeywords(title: String?, limit: Int): List<String> =
        TitleNormalizer2.buildAliases(title).take(limit.coerceAtLeast(0))

    /** The forms of a keyword a candidate is scored against: the keyword itself, then its aliases. */
    fun titleVariants(keyword: String?): List<String> {
        if (keyword.isNullOrBlank()) return emptyList()
        return (listOf(keyword.trim()) + TitleNormalizer2.buildAliases(keyword)).distinct()
    }

    /**
     * Takes the first one- or two-digit number after the start or a space, dot, underscore or
     * hyphen, with optional 'ep' or 'episode'; 'Show_ep03.mkv' gives 3, 'Show 123' gives null.
     * NFKC makes full-width digits ASCII.
     */
    fun extractEpisodeNumber(input: String?): Int? {
        if (input.isNullOrBlank()) return null
        val normalized = Normalizer.normalize(input, Normalizer.Form.NFKC)
        val match = Regex(
            "(?i)(?:^|[\\s._-])(?:episode|ep)?\\s*(\\d{1,2})(?=$|[\\s._-]|[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}])"
        ).find(normalized)
        return match?.groupValues?.getOrNull(1)?.toIntOrNull()
    }

    private fun normalize(input: String): String = TitleNormalizer2.normalizeTitle(Normalizer.normalize(input, Normalizer.Form.NFKC))

    fun tokenize(input: String?): Set<String> =
        Normalizer.normalize(input.orEmpty(), Normalizer.Form.NFKC).lowercase().split(NonAlphaNumericText).filter(String::isNotBlank).toSet()

    /**
     * Walking j backwards keeps table[j] at the previous row's value; 'abcd' against 'xbcd' gives
     * 3.
     */
    private fun longestCommonSubstringLength(first: String, second: String): Int {
        val table = IntArray(second.length + 1)
        var maximum = 0
        for (i in first.indices) {
            for (j in second.indices.reversed()) {
                table[j + 1] = if (first[i] == second[j]) table[j] + 1 else 0
                maximum = maxOf(maximum, table[j + 1])
            }
        }
        return maximum
    }

    /**
     * Rolling rows: each cell takes the cheapest insertion, deletion or substitution, and an empty
     * first returns second's length.
     */
    private fun levenshteinDistance(first: String, second: String): Int {
        val rows = ArrayDeque<Int>()
        repeat(second.length + 1) { j -> rows.add(j) }
        var row = rows
        for (i in 0 until first.length) {
            val next = ArrayDeque<Int>()
            next.add(i + 1)
            for (j in second.indices) {
                val cost = if (first[i] == second[j]) 0 else 1
                next.add(minOf(next[j] + 1, row[j + 1] + 1, row[j] + cost))
            }
            row = next
        }
        return row.last()
    }

    private fun Char.isHan(): Boolean = Character.UnicodeScript.of(code) == Character.UnicodeScript.HAN

    private val WhitespaceAndMarks = Regex("[\\p{P}\\p{S}\\s]+")

    private val NonAlphaNumericText = Regex("[^\\p{L}\\p{N}]+")

    private val AsNinePattern = Regex(
        "(?i)^(?:as)?9nine(?:arteisia|アズナイン|阿尔特西亚|阿耳忒弥西亚)?$"
    )

    val TranslationTagPattern = Regex("(?ix)(?:AI\\s*翻译|机翻|汉化(?:版|补丁)?|中文(?:版|补丁)?|日文版|体验版|trial|demo|patch|complete|备份|副本|原版|原始版|FHD|HD版)")
}

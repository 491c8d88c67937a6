/*
 * Pins the exact rules of TitleNormalizer and TitleNormalizer2: title normalization, similarity
 * scores on a 0 to 100 scale, episode-number reading and alias building. Expected values are
 * exact, so any change to tag lists, weights or limits changes a result here.
 */
package app.match

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TitleNormalizerTest {
    @Test
    fun normalizeTitleStripsPlatformAndEditionTags() {
        // Tags, the edition word and spaces are removed and the rest is lowercased.
        assertEquals("summerpockets", TitleNormalizer.normalizeTitle("[KRKR] Summer Pockets 汉化版"))
        assertEquals("as9nine", TitleNormalizer.normalizeTitle("9-nine-"))
        // A blank title normalizes to an empty string, not to null.
        assertEquals("", TitleNormalizer.normalizeTitle("  "))
        // Tags are stripped again until the title stops changing; a tag followed by a digit stays.
        assertEquals("Title", TitleNormalizer2.normalizeTitle("[ONS][KRKR] Title"))
        assertEquals("千恋万花", TitleNormalizer2.normalizeTitle("krkr千恋万花"))
        assertEquals("千恋万花", TitleNormalizer2.normalizeTitle("千恋万花 ONS"))
        assertEquals("pc-2", TitleNormalizer2.normalizeTitle("pc-2"))
    }

    @Test
    fun similarityFollowsItsScoringRules() {
        // Two empty titles score 0, not 100.
        assertEquals(0.0, TitleNormalizer.similarity("", ""), 0.0)
        // Titles equal after normalization score 100 despite the tag, case and hyphen.
        assertEquals(100.0, TitleNormalizer.similarity("Summer Pockets", "[KRKR]summer-pockets"), 0.0)
        assertEquals(96.0, TitleNormalizer.similarity("星空的记忆", "星空的记忆 Wish upon a shooting star"), 0.0)
        // Titles that differ only in their last character score 92.
        assertEquals(92.0, TitleNormalizer.similarity("星空的记忆A", "星空的记忆B"), 0.0)
        assertEquals(94.0, TitleNormalizer.similarity("Summer Pockets", "Summer Pockets RB"), 0.0)
        // Too short to count as contained: 6 of 13 characters. Distance 7 of 13, one of two tokens shared.
        assertEquals((1 - 7 / 13.0) * 72 + 0.5 * 28, TitleNormalizer.similarity("Summer", "Summer Pockets"), 1e-9)
        // Without the space the titles are abcd and abce: a distance of 1 in 4 gives 0.75 × 72 =
        // 54. They share one of three distinct tokens, giving 28/3 ≈ 9.33, so about 63.33 in all.
        assertEquals(0.75 * 72 + 28 / 3.0, TitleNormalizer.similarity("ab cd", "ab ce"), 1e-9)
    }

    @Test
    fun episodeNumberNeedsOneOrTwoDigitsAfterASeparator() {
        assertEquals(3, TitleNormalizer.extractEpisodeNumber("Title_ep03"))
        // Three digits in a row are not read as an episode.
        assertNull(TitleNormalizer.extractEpisodeNumber("Title 123"))
    }

    @Test
    fun aliasesDropPlatformAndEditionTagsAndSplitTitles() {
        // The tag and the .ons ending are removed; the underscore form comes first, then the
        // spaced form.
        assertEquals(listOf("Summer_Pockets", "Summer Pockets"), TitleNormalizer2.buildAliases("[KRKR]Summer_Pockets.ons"))
        // The trailing kr is also stripped, adding Sakura after the full name.
        assertEquals(listOf("Sakurakr", "Sakura"), TitleNormalizer2.buildAliases("Sakurakr"))
        // The title is split on the slash with the edition word removed, and the two halves joined
        // by " / " come last.
        assertEquals(
            listOf("星空的记忆", "Hoshizora no Memoria", "星空的记忆 / Hoshizora no Memoria"),
            TitleNormalizer2.buildAliases("星空的记忆 汉化版 / Hoshizora no Memoria"),
        )
        // Runs of 7 or more also give their pieces split on 之.
        assertEquals(listOf("樱之诗在樱花之森上飞舞", "诗在樱花", "森上飞舞"), TitleNormalizer2.buildAliases("樱之诗在樱花之森上飞舞"))
    }

    @Test
    fun nineNineTitlesGainTheirKnownSpellings() {
        assertEquals(listOf("9-nine-3", "9-nine- Episode 3", "9nine 3"), TitleNormalizer2.buildAliases("9-nine-3"))
        assertEquals(
            listOf("As:9-nine", "as9nine", "as:9-nine-", "Asnine", "as:9-nine- ARTEISIA", "As", "9-nine"),
            TitleNormalizer2.buildAliases("As:9-nine-"),
        )
    }

    @Test
    fun mojibakeIsReDecodedOnlyWhenAMarkerCharacterAppears() {
        // "Café" as UTF-8 bytes read as GB18030 reads "Caf茅"; 茅 is a marker.
        val aliases = TitleNormalizer2.buildAliases("Caf茅")
        // The title as given stays first and the re-decoded form is added after it.
        assertEquals("Caf茅", aliases.first())
        assertTrue(aliases.toString(), "Café" in aliases)
        assertEquals(listOf("Café", "Caf"), TitleNormalizer2.buildAliases("Café"))
    }

    @Test
    fun aliasesAreLongEnoughUniqueIgnoringCaseAndAtMostTwelve() {
        // x is too short, and AB repeats Ab ignoring case, so both are dropped; the whole input
        // comes last.
        assertEquals(listOf("Ab", "Cd", "Ab/x/AB/Cd"), TitleNormalizer2.buildAliases("Ab/x/AB/Cd"))
        val pieces = listOf("Aa", "Bb", "Cc", "Dd", "Ee", "Ff", "Gg", "Hh", "Ii", "Jj", "Ll", "Mm", "Nn")
        // Thirteen pieces give only the first twelve, and the joined input is not added once the
        // cap is reached.
        assertEquals(pieces.take(12), TitleNormalizer2.buildAliases(pieces.joinToString("/")))
        // A blank title gives no aliases.
        assertEquals(emptyList<String>(), TitleNormalizer2.buildAliases(" "))
    }
}

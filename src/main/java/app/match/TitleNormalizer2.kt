/*
 * Builds up to twelve search aliases from a raw title. buildAliases NFKC-normalizes the title and
 * splits it into pieces on line breaks, slashes and pipes. When characters from a fixed set
 * appear, it also adds re-decoded copies of the title. Each piece goes through cleanTitle, which
 * strips edition words and stray brackets around two passes of normalizeTitle's repeated
 * platform-tag stripping. addVariants then collects the cleaned title plus CJK runs, Latin word
 * runs and fixed spellings. The collected aliases are trimmed, filtered by length and deduplicated
 * case-insensitively, first spelling kept.
 */
package app.match

import java.nio.charset.Charset
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

object TitleNormalizer2 {
    /**
     * Strips a platform tag in brackets at the start, optionally joined to pc or ipc by + & / _ or
     * -, plus any separators after it, so "[krkr] Foo" becomes "Foo".
     */
    val bracketedPlatformPrefix = Regex("(?ix)^\\s*[\\[【（(〔「]\\s*(?:i?pc\\s*[+&/_-]\\s*)?(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)(?:\\s*[+&/_-]\\s*i?pc)?\\s*[\\]】）)〕」]\\s*[:：_+\\-/]*\\s*")
    /**
     * Same as the bracketed form but needs only the closing bracket, as in "pc] Foo".
     */
    val platformPrefix = Regex("(?ix)^\\s*(?:i?pc\\s*[+&/_-]\\s*)?(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)(?:\\s*[+&/_-]\\s*i?pc)?\\s*[\\]】）)〕」]\\s*[:：_+\\-/]*\\s*")
    val platformPrefixBeforeCjk = Regex("(?ix)^\\s*(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)(?=[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}])")
    /**
     * Needs whitespace or separators after the tag and no digit next, so "ons-Foo" loses "ons-"
     * while "kr-2" is kept.
     */
    val platformPrefixWithSeparator = Regex("(?ix)^\\s*(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)(?:\\s+|[:：_+/.\\-]+)(?!\\d)\\s*")
    val trailingBracketedPlatform = Regex("(?ix)\\s*[:：_+\\-/]*\\s*[\\[【（(〔「]\\s*(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)\\s*[\\]】）)〕」]\\s*$")
    val cjkPrecededPlatformSuffix = Regex("(?ix)(?<=[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}])(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)\\s*$")
    /**
     * A trailing tag is removed only after whitespace or a separator, so "Foo.krkr" becomes "Foo".
     */
    val platformSuffix = Regex("(?ix)(?:\\s+|[._+\\-/]+)(?:krkr|kr|onscripter|ons|artemis|art|tyrano|ipc|pc)\\s*$")
    /**
     * The lazy group takes the shortest prefix of at least four characters, so "Fooskrkr" splits
     * into "Foos" and "krkr".
     */
    val trailingKrkr = Regex("(?ix)^(.{4,}?)(krkr|kr)\\s*\$")
    val editionNoise = Regex("(?ix)(?:AI\\s*翻译|机翻|汉化(?:版|补丁)?|中文(?:版|补丁)?|日文版|体验版|trial|demo|patch|complete|备份|副本|原版|原始版|FHD|HD版)")
    val cjkRun = Regex("[\\p{IsHan}\\p{IsHiragana}\\p{IsKatakana}]{2,}")
    val latinWord = Regex("[A-Za-z0-9]+(?:[\\s._'!+\\-]+[A-Za-z0-9]+)*")
    /**
     * Group 1 is a one- or two-digit episode number that must not run into a further letter or
     * digit.
     */
    val nineNinePattern = Regex("(?i)\\b9\\s*[-_]?\\s*nine\\s*[-_]?\\s*(\\d{1,2})(?=\$|[^A-Za-z0-9])")
    val bracketedText = Regex("[\\[【（(〔「][^\\]】）)〕」]{0,48}[\\]】）)〕」]")

    fun buildAliases(title: String?): List<String> {
        var withoutBrackets: List<String>
        if (title == null) return emptyList()
        if (title.isBlank()) return emptyList()
        val aliases = LinkedHashSet<String>()
        // NFKC folds full-width letters, digits and separators, so the split and regexes below see
        // one form.
        val normalized = Normalizer.normalize(title, Normalizer.Form.NFKC)
        val withoutNil = normalized.replace('\u0000', ' ')
        val baseSkeleton = LinkedHashSet<String>()
        val linePieceRegex = Pattern.compile("[\\r\\n/／|｜]+")
        // Splits on CR/LF, ASCII and full-width slashes and pipes; the trimmed non-blank pieces go
        // in before the whole string, so their aliases come first.
        val lineWindowParts = linePieceRegex.split(withoutNil).toList()
        val trimmedParts = ArrayList<String>()
        for (part in lineWindowParts) {
            if (!part.isBlank()) {
                trimmedParts.add(part.trim())
            }
        }
        baseSkeleton.addAll(trimmedParts)
        baseSkeleton.add(withoutNil)
        // Characters typical of mis-decoded text; when one appears, try re-decoding the title
        val suspiciousChars = "\u8119\u8117\u5fd9\u83bd\u6c13\u76f2\u8305\u732b\u77db\u8c8c\u9709\u95ba\u52ef\u60c3\u9355\u52fe\u5a11\u64b3\u79f5\u9416\u8dfa\u3012\u95b9\u6751\u7e52\u6d7c\u95bb\u5fd3\u705a"
        val hasSuspicious = withoutNil.any { suspiciousChars.contains(it) }
        if (hasSuspicious) {
            val charsetPairs = listOf(
                Charsets.ISO_8859_1 to Charsets.UTF_8,
                Charset.forName("windows-1252") to Charsets.UTF_8,
                Charset.forName("GB18030") to Charsets.UTF_8,
                Charset.forName("Shift_JIS") to Charsets.UTF_8
            )
            val recovered = LinkedHashSet<String>()
            for ((encoding, decoding) in charsetPairs) {
                try {
                    // Charsets that cannot represent the text are skipped rather than producing
                    // lossy bytes.
                    if (!encoding.newEncoder().canEncode(withoutNil)) continue
                    // The string's bytes in the given charset are read back as UTF-8.
                    val candidate = String(withoutNil.toByteArray(encoding), decoding)
                    // A candidate is kept only if decoding produced no U+FFFD replacement
                    // character, it differs from the input and it has at least two letters.
                    if (!candidate.contains('\ufffd') && candidate != withoutNil) {
                        val letterScore = candidate.count { it.isLetter() }
                        if (letterScore >= 2) {
                            recovered.add(candidate)
                        }
                    }
                } catch (error: Throwable) {
                    // A failing charset pair is logged and the loop moves on to the next pair.
                    ImageRequest.logError(error)
                }
            }
            withoutBrackets = recovered.toList()
        } else {
            withoutBrackets = emptyList()
        }
        baseSkeleton.addAll(withoutBrackets)
        // Iterates over a copy; each skeleton is cleaned and expanded into aliases.
        for (skeleton in baseSkeleton.toList()) {
            val cleaned = cleanTitle(skeleton)
            addVariants(aliases, cleaned)
            // Also tries the title with a trailing krkr or kr removed.
            val trailingMatch = trailingKrkr.matchEntire(cleaned.trim())
            if (trailingMatch != null) {
                val candidate = trailingMatch.groupValues[1]
                val compact = candidate.trimEnd(' ', '-', '_', '.', '+', '/')
                // Rejects leftovers of under four characters, with no letter or digit, shaped like
                // "kr_12", or equal to the cleaned title.
                if (compact.length >= 4 &&
                    compact.any { it.isLetterOrDigit() } &&
                    !compact.matches(Regex("(?i)^kr[._-]?\\d+\$")) &&
                    !compact.equals(cleaned, ignoreCase = true)
                ) {
                    addVariants(aliases, compact)
                }
            }
        }
        val expanded = aliases.toList()
        val bestAliases = ArrayList<String>()
        // Aliases are trimmed, those under two characters dropped, and duplicates that differ only
        // in case removed, keeping the earliest.
        for (item in expanded) {
            bestAliases.add(item.trim())
        }
        val nonBlank = ArrayList<String>()
        for (item in bestAliases) {
            if (item.length >= 2) {
                nonBlank.add(item)
            }
        }
        val uniqueAliases = HashSet<String>()
        val uniqueList = ArrayList<String>()
        for (alias in nonBlank) {
            if (uniqueAliases.add(alias.lowercase(Locale.ROOT))) {
                uniqueList.add(alias)
            }
        }
        // Only the first twelve survive, so aliases from earlier skeletons take precedence.
        return uniqueList.take(12)
    }

    fun normalizeTitle(title: String?): String {
        // Null or blank input gives an empty string.
        if (title == null) return ""
        if (title.isBlank()) return ""
        var value = Normalizer.normalize(title, Normalizer.Form.NFKC).trim().toString()
        var iteration = 0
        // Strip platform tags repeatedly until the title stops changing
        while (iteration < 8) {
            val prefixStripped = bracketedPlatformPrefix.replace(value, "")
                .replace(platformPrefix, "")
                .replace(platformPrefixBeforeCjk, "")
                .replace(platformPrefixWithSeparator, "")
                .replace(trailingBracketedPlatform, "")
                .replace(cjkPrecededPlatformSuffix, "")
            // The suffix rule runs after all prefix rules in the same round.
            val suffixStripped = platformSuffix.replace(prefixStripped, "")
            // Separators left at either end are trimmed so the next round's anchored patterns can
            // match.
            val next = suffixStripped.trim(' ', '-', '_', '.', '+', '/', '：', ':')
            if (next == value) {
                return next
            }
            value = next
            iteration += 1
        }
        return value
    }

    fun cleanTitle(title: String): String {
        val normalizedTitle = normalizeTitle(title)
        // Edition words become spaces, then leading brackets, spaces, plus signs, underscores and
        // dashes and one trailing bracket are removed and whitespace collapsed.
        val cleaned = editionNoise.replace(normalizedTitle, " ")
            .replace(Regex("^[\\[\\]【】（()）\\s+_-]+"), "")
            .replace(Regex("[\\[\\]【】（()）]\\s*$"), "")
            .replace(Regex("\\s+"), " ")
        val normalized = cleaned.trim(' ', '-', '_', '.', '+', '!', '！')
            .replace(Regex("^[\\[\\]【】（()）]+"), "")
            .trim()
            .toString()
        // Normalizing again catches platform tags that the removals moved to an end.
        return normalizeTitle(normalized)
    }

    fun addVariants(target: LinkedHashSet<String>, title: String) {
        // Blank titles add nothing.
        if (title.isBlank()) return
        target.add(title)
        val wide = Normalizer.normalize(title, Normalizer.Form.NFKC)
            .lowercase(Locale.ROOT)
        // The compact form drops punctuation, symbols and whitespace, so "AS:9-NINE-" becomes
        // "as9nine" and triggers the fixed spellings.
        val compact = wide.replace(Regex("[\\p{P}\\p{S}\\s]+"), "")
        if (compact.matches(Regex("(?i)^(?:as)?9nine(?:arteisia|アズナイン|阿尔特西亚|阿耳忒弥西亚)?\$")) || compact == "asnine") {
            target.add("as9nine")
            target.add("as:9-nine-")
            target.add("Asnine")
            target.add("as:9-nine- ARTEISIA")
        }

        // For "9-nine-3" the episode is "3" and three spellings with it are added.
        val nineMatch = nineNinePattern.find(title)
        if (nineMatch != null) {
            val episodeNumber = nineMatch.groupValues[1]
            target.add("9-nine- Episode $episodeNumber")
            target.add("9nine $episodeNumber")
            target.add("9-nine-$episodeNumber")
        }

        // Runs of at least two Han or kana characters are scanned; those of four or more, other
        // than the listed edition words, are added.
        cjkRun.findAll(title)
            .map { it.value.trim() }
            .filter { it.length >= 4 && it !in setOf("AI翻译", "机翻", "汉化", "中文", "日文版", "体验版", "复版") }
            .forEach { value ->
                target.add(value)
                // Runs of seven or more are also split on 的, 与 or 之, and up to two pieces of four
                // or more characters are added.
                val segments = if (value.length >= 7) value.split(Regex("[的与之]")) else emptyList()
                segments.map { it.trim() }
                    .filter { it.length >= 4 }
                    .take(2)
                    .forEach { target.add(it) }
            }

        // Each alphanumeric run joined by spaces or ._'!+- is added as is and with dots and
        // underscores made spaces, so "foo_bar.v2" also gives "foo bar v2".
        latinWord.findAll(title)
            .map { it.value.trim() }
            .filter { it.isNotBlank() }
            .forEach { value ->
                target.add(value)
                target.add(value.replace(Regex("[._]+"), " ").replace(Regex("\\s+"), " ").trim())
            }
    }

    /**
     * Adds the trimmed title only if it has at least two characters and no entry equal ignoring
     * case is already present.
     */
    fun addAlias(target: LinkedHashSet<String>, title: String?) {
        if (title == null) return
        val normalized = title.trim().takeIf { it.length >= 2 } ?: return
        if (target.any { it.equals(normalized, ignoreCase = true) }) {
            return
        }
        target.add(normalized)
    }
}

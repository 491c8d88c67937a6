/*
 * Picks the most likely main game file from a list of entries by comparing normalized names
 * against up to two hint names. Before any comparison, names are NFKC-normalized, lowercased and
 * stripped of everything but letters and digits, so case, width and punctuation differences are
 * ignored. pickBestEntry uses baseNameKey to turn the hints into keys and matchesName for
 * substring checks. Its last step falls back on entry size and uses assetFolders to leave out
 * asset-like names.
 */
package app.game.files

import java.util.Locale
import java.util.regex.Pattern

internal object GameFileMatcher
{
	val assetFolders = setOf(
		"bgimage", "bgm", "evimage", "stimage", "fgimage", "voice", "video", "movie", "op",
		"opmv", "op_movie", "ed", "char", "system", "title", "image", "sound", "se",
		"sysvoice", "cm", "icon", "logo", "fan", "pkg", "backimage", "background"
	)

	fun normalizeName(name: String): String
	{
		val lowered = java.text.Normalizer
			.normalize(name, java.text.Normalizer.Form.NFKC)
			.lowercase(Locale.ROOT)
		// Example: "Data_01.XP3" is lowercased to "data_01.xp3" and then stripped to "data01xp3".
		return Pattern.compile("[^\\p{L}\\p{N}]+").matcher(lowered).replaceAll("")
	}

	fun matchesName(entryName: String, keyName: String?): Boolean
	{
		// A one-character key would be contained in most names, so keys shorter than two
		// characters never match.
		if (keyName.isNullOrEmpty() || keyName.length < 2) return false
		val normalized = normalizeName(entryName)
		if (normalized.isEmpty()) return false
		// Containment is checked both ways: entry "mygame2" matches key "mygame", and entry "game"
		// also matches key "mygame".
		return normalized.contains(keyName) || keyName.contains(normalized)
	}

	// Order of preference: data.xp3, exact base-name match, partial match, then the largest non-asset entry.
	fun pickBestEntry(entries: List<FileEntry>, primaryName: String?, secondaryName: String?): String?
	{
		if (entries.isEmpty()) return null

		// Any entry ending in data.xp3 wins before either hint is looked at. This check is
		// case-sensitive and runs on the raw name.
		val data = entries.firstOrNull { it.name.endsWith("data.xp3") }
		if (data != null) return data.name

		val aKey = baseNameKey(primaryName)
		if (!aKey.isNullOrEmpty())
		{
			val aMatch = entries.firstOrNull { normalizeName(it.name.substringBeforeLast('.', it.name)) == aKey }
			if (aMatch != null) return aMatch.name
		}
		val bKey = baseNameKey(secondaryName)
		if (!bKey.isNullOrEmpty())
		{
			val bMatch = entries.firstOrNull { normalizeName(it.name.substringBeforeLast('.', it.name)) == bKey }
			if (bMatch != null) return bMatch.name
		}

		// If aKey is null, matchesName returns false for every entry, so this step finds nothing
		// and falls through to the next one.
		val aMatch = entries.firstOrNull { matchesName(it.name.substringBeforeLast('.', it.name), aKey) }
		if (aMatch != null) return aMatch.name
		val bMatch = entries.firstOrNull { matchesName(it.name.substringBeforeLast('.', it.name), bKey) }
		if (bMatch != null) return bMatch.name

		val candidates = entries.filter { entry ->
			val base = baseNameKey(entry.name)
			// For example, "bgm.xp3" gives the key "bgm" and is dropped, while entries whose key
			// is null are kept.
			base == null || !assetFolders.contains(base)
		}
		if (candidates.isEmpty()) return null
		// If several entries share the largest size, the first of them is returned.
		return candidates.maxByOrNull { it.size }?.name
	}

	// Normalized file name without directories and extension, or null if nothing remains.
	fun baseNameKey(name: String?): String?
	{
		if (name.isNullOrEmpty()) return null
		val trimmed = name.substringAfterLast('/').substringAfterLast('\\')
		val tail = trimmed.substringBeforeLast('.', trimmed).trim()
		if (tail.isEmpty()) return null
		val normalized = normalizeName(tail)
		return normalized.ifEmpty { null }
	}
}

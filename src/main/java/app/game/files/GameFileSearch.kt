/*
 * Finds directories in a storage tree under which a relative path resolves. collectMatches tests
 * each visited directory with resolvePath, then recurses into its subdirectories, so hits are
 * added to the caller's list in depth-first order.
 */
package app.game.files

import app.storage.StorageFile as EntryCandidate
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

internal object GameFileSearch
{
	fun normalizeName(name: String?): String
	{
		val lowered = java.text.Normalizer
			.normalize(name ?: "", java.text.Normalizer.Form.NFKC)
			.lowercase(Locale.ROOT)
		return Pattern.compile("[^\\p{L}\\p{N}]+").matcher(lowered).replaceAll("")
	}

	fun resolvePath(root: EntryCandidate, relativePath: String): EntryCandidate?
	{
		// Backslashes become slashes and blank segments are dropped, so "a\\b//c" walks a, b, c,
		// and an empty path resolves to root itself.
		val parts = relativePath
			.replace('\\', '/')
			.split('/')
			.filter { it.isNotBlank() }

		var current = root
		for (part in parts)
		{
			// A thrown exception or a null child ends the walk with null.
			current = runCatching { current.child(part) }.getOrNull() ?: return null
		}
		return if (current.isValid()) current else null
	}

	// Adds every directory (searched up to depth 3, skipping hidden ones) under which the target path resolves.
	fun collectMatches(
		root: EntryCandidate,
		target: String,
		depth: Int,
		out: ArrayList<EntryCandidate>
	)
	{
		if (resolvePath(root, target) != null)
		{
			out.add(root)
		}
		if (depth >= 3) return

		val children = runCatching { root.children() }.getOrNull().orEmpty()
		for (child in children)
		{
			if (!child.isDirectory()) continue
			val name = child.name()
			if (name.startsWith('.')) continue
			collectMatches(child, target, depth + 1, out)
		}
	}
}

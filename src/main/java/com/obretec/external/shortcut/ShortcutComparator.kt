/*
 * Orders values of one type, picked by kind. Kind 0 sorts descriptors by app name, lowercased with
 * Locale.ROOT so the order does not depend on the device locale. Kind 1 sorts listed items by key
 * sortValue. Kinds 3 and 4 sort releases by parsed version, ascending. Kinds 2, 5, 6 and any other
 * kind swap the arguments to sort descending: newest file first, preferred candidates before
 * others (true sorts after false), and highest score first. Each branch casts both arguments, so a
 * value of the wrong type throws ClassCastException.
 */
package com.obretec.external.shortcut

import app.launcher.parseVersion
import java.io.File
import java.util.Locale

internal class ShortcutComparator(
	private val kind: Int,
) : Comparator<Any> {
	override fun compare(first: Any, second: Any): Int {
		return when (kind) {
    0 -> {
        val firstDescriptor = first as ExternalShortcutDescriptor;
val secondDescriptor = second as ExternalShortcutDescriptor;
compareValues(firstDescriptor.appName.lowercase(Locale.ROOT), secondDescriptor.appName.lowercase(Locale.ROOT))
    }
    1 -> {
        val firstItem = first as app.listing.ListedItem;
val secondItem = second as app.listing.ListedItem;
compareValues(firstItem.key.sortValue(), secondItem.key.sortValue())
    }
    2 -> {
        val firstFile = first as File;
val secondFile = second as File;
// The arguments are swapped, so a file modified at 200 sorts before one modified at 100.
compareValues(secondFile.lastModified(), firstFile.lastModified())
    }
    3 -> {
        val firstRelease = first as app.update.UpdateRelease;
val secondRelease = second as app.update.UpdateRelease;
compareValues(parseVersion(firstRelease.resolveVersionName()), parseVersion(secondRelease.resolveVersionName()))
    }
    4 -> {
        val firstRelease = first as app.update.UpdateRelease;
val secondRelease = second as app.update.UpdateRelease;
compareValues(parseVersion(firstRelease.resolveVersionName()), parseVersion(secondRelease.resolveVersionName()))
    }
    5 -> {
        val firstCandidate = first as app.entry.EntryCandidate;
val secondCandidate = second as app.entry.EntryCandidate;
compareValues(secondCandidate.isPreferred(), firstCandidate.isPreferred())
    }
    6 -> {
        val firstScore = first as app.match.Match;
val secondScore = second as app.match.Match;
compareValues(secondScore.score, firstScore.score)
    }
    else -> {
        val firstScore = first as app.match.TagScore;
val secondScore = second as app.match.TagScore;
compareValues(secondScore.score, firstScore.score)
    }
}
	}
}

/*
 * Holds one scanned shortcut; stableKey joins user, package and id, so user 0, package p, id s
 * gives 0/p/s.
 */
package com.obretec.external.shortcut

internal data class ExternalShortcutDescriptor(
	val userId: Int,
	val packageName: String,
	val appName: String,
	val shortcutId: String,
	val title: String,
	val activityName: String?,
	val pinned: Boolean,
	val dynamic: Boolean,
	val directLaunchTarget: String?,
) {
	val stableKey: String
		get() = "$userId/$packageName/$shortcutId"
}

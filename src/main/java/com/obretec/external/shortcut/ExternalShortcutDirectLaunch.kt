/*
 * Wraps a game id; gameIdPattern accepts local_ followed by 1 to 256 letters, digits, underscores
 * or hyphens.
 */
package com.obretec.external.shortcut

internal data class ExternalShortcutDirectLaunch(val gameId: String) {
	companion object {
		val gameIdPattern = Regex("local_[A-Za-z0-9_-]{1,256}")
	}
}

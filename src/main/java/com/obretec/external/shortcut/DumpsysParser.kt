/*
 * Pulls shortcut-id to game-id pairs out of the text of a shortcut dump. Lines are read in order,
 * and the last seen shortcut id is remembered. An intent line is kept only if it has a VIEW
 * action, one of two fixed deep-link components, a nav target of local_game_launch and a game id
 * that passes ExternalShortcutDirectLaunch.gameIdPattern.
 */
package com.obretec.external.shortcut

import java.util.LinkedHashMap

internal object DumpsysParser {
	private val shortcutIdPattern = Regex("ShortcutInfo \\{id=([^,}]+)")
	private val actionPattern = Regex("\\bact=([^ ]+)")
	private val componentPattern = Regex("\\bcmp=([^ }]+)")
	private val navTargetPattern = Regex("(?:^|[, {])app_nav_target=([^,}]+)")
	private val navGameIdPattern = Regex("(?:^|[, {])app_nav_game_id=([^,}]+)")

	fun parseDirectLaunches(dump: String): LinkedHashMap<String, ExternalShortcutDirectLaunch> {
		val launches = LinkedHashMap<String, ExternalShortcutDirectLaunch>()
		var currentShortcutId: String? = null
		// currentShortcutId carries across lines, so each intent line belongs to the nearest
		// ShortcutInfo header above it. An empty id clears it, so intent lines after that are
		// skipped until the next header. A repeated id overwrites its earlier entry but keeps its
		// first insertion position.
		dump.lineSequence().forEach { rawLine ->
			val line = rawLine.trim()
			shortcutIdPattern.find(line)?.groupValues?.getOrNull(1)?.trim()?.let { id ->
				currentShortcutId = id.takeIf(String::isNotEmpty)
			}
			if (!line.startsWith("intents=[Intent {")) return@forEach
			val shortcutId = currentShortcutId ?: return@forEach
			val action = actionPattern.find(line)?.groupValues?.getOrNull(1) ?: return@forEach
			if (action != "android.intent.action.VIEW") return@forEach
			val component = componentPattern.find(line)?.groupValues?.getOrNull(1) ?: return@forEach
			if (component != "com.xiaoji.egggame/.DeepLinkActivity" &&
				component != "com.xiaoji.egggame/com.xiaoji.egggame.DeepLinkActivity"
			) {
				return@forEach
			}
			val target = navTargetPattern.find(line)?.groupValues?.getOrNull(1)?.trim()
			if (target != "local_game_launch") return@forEach
			val gameId = navGameIdPattern.find(line)?.groupValues?.getOrNull(1)?.trim()
			// The whole game id must match the pattern: local_ab passes, while local_ or local_a b
			// is dropped.
			val launch = gameId?.takeIf(ExternalShortcutDirectLaunch.gameIdPattern::matches)
				?: return@forEach
			launches[shortcutId] = ExternalShortcutDirectLaunch(launch)
		}
		return launches
	}

}

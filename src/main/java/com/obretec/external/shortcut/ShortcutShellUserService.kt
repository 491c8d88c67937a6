/*
 * Serves shortcut queries and launches from the shell package's context. Each public call runs
 * inside asShell, with the binder caller identity cleared and then restored. scan lists enabled
 * pinned shortcuts as Bundles keyed by the KEY_ constants. For the one hard-coded package it may
 * add direct-launch targets, which it gets by running dumpsys and passing the text to
 * DumpsysParser. Every query goes through currentUser, which only accepts the id of this process's
 * user.
 */
package com.obretec.external.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.UserHandle
import app.uri.encodeUriComponent
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@Suppress("BlockedSystemApi")
internal class ShortcutShellUserService(context: Context) : IShortcutShellService.Stub() {
	init {
		attachInterface(this, "com.obretec.external.shortcut.IShortcutShellService")
	}

	/**
	 * LauncherApps is taken from the shell package's context, so shortcut queries run in that
	 * package's context and not the caller's.
	 */
	private val shellContext = context.createPackageContext(
		SHELL_PACKAGE,
		Context.CONTEXT_IGNORE_SECURITY,
	)
	private val launcherApps = requireNotNull(shellContext.getSystemService(LauncherApps::class.java)) {
		"LauncherApps service unavailable"
	}

	override fun scan(userId: Int): List<Bundle> = asShell {
		val userHandle = currentUser(userId)
		val query = pinnedShortcutQuery()
		val shortcuts = launcherApps.getShortcuts(query, userHandle)
			.orEmpty()
			.filter(ShortcutInfo::isEnabled)
		// The dump runs only if some enabled shortcut belongs to that package. Any failure, such
		// as a timeout, oversized output or a non-zero exit, gives an empty map, so scan still
		// returns rows without direct targets.
		val launches = if (shortcuts.any { it.`package` == "com.xiaoji.egggame" }) {
			runCatching { readGameHubDirectLaunches(userId) }.getOrDefault(emptyMap())
		} else {
			emptyMap()
		}
		shortcuts.asSequence().map { shortcut ->
			ShortcutAction(userId, this, launches).invoke(shortcut) as Bundle
		}.toList()
	}

	override fun canReadPinnedShortcuts(userId: Int): Boolean = asShell {
		// A failure here, including a user id mismatch from currentUser, is turned into false
		// instead of being thrown.
		runCatching {
			launcherApps.getShortcuts(pinnedShortcutQuery(), currentUser(userId))
		}.isSuccess
	}

	override fun exists(userId: Int, packageName: String, shortcutId: String): Boolean = asShell {
		queryOne(userId, packageName, shortcutId) != null
	}

	override fun launch(userId: Int, packageName: String, shortcutId: String): Boolean = asShell {
		// The shortcut must exist and be enabled before the launch; failures from startShortcut
		// propagate to the caller.
		queryOne(userId, packageName, shortcutId) ?: return@asShell false
		launcherApps.startShortcut(packageName, shortcutId, null, null, currentUser(userId))
		true
	}

	override fun launchIntent(userId: Int, packageName: String, shortcutId: String): PendingIntent? = asShell {
		// Below SDK 31 this returns null without querying.
		if (Build.VERSION.SDK_INT < 31) return@asShell null
		queryOne(userId, packageName, shortcutId) ?: return@asShell null
		launcherApps.getShortcutIntent(packageName, shortcutId, null, currentUser(userId))
	}

	override fun destroy() {
		// Ends the whole hosting process, not just this binder.
		System.exit(0)
	}

	/**
	 * The query is narrowed to one package and id, and the results are filtered again for an
	 * enabled shortcut with exactly that id.
	 */
	private fun queryOne(userId: Int, packageName: String, shortcutId: String): ShortcutInfo? {
		val query = pinnedShortcutQuery().apply {
			setPackage(packageName)
			setShortcutIds(listOf(shortcutId))
		}
		return launcherApps.getShortcuts(query, currentUser(userId))
			.orEmpty()
			.firstOrNull { it.isEnabled && it.id == shortcutId }
	}

	private fun pinnedShortcutQuery(): LauncherApps.ShortcutQuery =
		LauncherApps.ShortcutQuery().apply {
			// Match shortcuts pinned by any launcher
			setQueryFlags(1024)
		}

	private fun currentUser(userId: Int): UserHandle {
		val currentUser = UserHandle.getUserHandleForUid(android.os.Process.myUid())
		// Any other user id throws, so exists, launch and launchIntent fail for it instead of
		// returning false.
		if (userId != currentUser.hashCode()) {
			throw IllegalStateException("Only the current user is supported")
		}
		return currentUser
	}

	internal fun applicationLabel(packageName: String): String =
		runCatching {
			// If the lookup throws, the package name is used as the label.
			val info = shellContext.packageManager.getApplicationInfo(packageName, 0)
			shellContext.packageManager.getApplicationLabel(info).toString()
		}.getOrDefault(packageName)

	private fun readGameHubDirectLaunches(userId: Int): Map<String, ExternalShortcutDirectLaunch> {
		// Error output is merged into standard output, so it also counts toward the size limit and
		// must exit cleanly.
		val process = ProcessBuilder(
			"/system/bin/dumpsys",
			"shortcut",
			"--user",
			userId.toString(),
			"-p",
			"^com\\.xiaoji\\.egggame\$",
		).redirectErrorStream(true).start()
		val executor = Executors.newSingleThreadExecutor()
		try {
			// Reading happens on a separate thread, so the wait for output can be bounded by a
			// timeout.
			val future = executor.submit<String> {
				process.inputStream.bufferedReader().use { reader ->
					val buffer = CharArray(4096)
					val output = StringBuilder()
					while (true) {
						val count = reader.read(buffer)
						if (count < 0) break
						// The check runs before appending, so the text never grows past
						// MAX_DUMP_CHARS (524,288 chars).
						if (output.length + count > MAX_DUMP_CHARS) {
							throw IllegalStateException("Shortcut dump is too large")
						}
						output.appendRange(buffer, 0, count)
					}
					output.toString()
				}
			}
			// Waits up to 5 s for the output, then up to another 5 s for the exit, so the worst
			// case is about 10 s.
			val output = future.get(DUMP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
			if (!process.waitFor(DUMP_TIMEOUT_SECONDS, TimeUnit.SECONDS) || process.exitValue() != 0) {
				throw IllegalStateException("Unable to inspect GameHub shortcuts")
			}
			return DumpsysParser.parseDirectLaunches(output)
		} finally {
			// Runs on success and on failure: it kills the dump process and interrupts the reader
			// thread.
			process.destroy()
			executor.shutdownNow()
		}
	}

	/**
	 * With the identity cleared, permission checks see this process and not the binder caller; the
	 * finally block restores it even if block throws.
	 */
	private inline fun <T> asShell(block: () -> T): T {
		val identity = Binder.clearCallingIdentity()
		return try {
			block()
		} finally {
			Binder.restoreCallingIdentity(identity)
		}
	}

	companion object {

		/** One scan row (the KEY_ constants) for a held shortcut of the user. */
		@JvmStatic
		fun buildScanBundle(userId: Int, service: ShortcutShellUserService, launches: Map<*, *>, shortcut: ShortcutInfo): Bundle =
			Bundle().apply {
				// Every row gets each key. The exception is KEY_DIRECT_LAUNCH_TARGET, which is set
				// only when launches holds the shortcut id, as the fixed prefix plus the
				// URI-encoded game id.
				putInt(KEY_USER_ID, userId)
				putString(KEY_PACKAGE, shortcut.`package`)
				putString(KEY_APP_NAME, service.applicationLabel(shortcut.`package`))
				putString(KEY_ID, shortcut.id)
				putString(KEY_TITLE, shortcut.shortLabel?.toString().orEmpty())
				putString(KEY_ACTIVITY, shortcut.activity?.className)
				// Always true, because scan only queries pinned shortcuts.
				putBoolean(KEY_PINNED, true)
				putBoolean(KEY_DYNAMIC, shortcut.isDynamic)
				(launches[shortcut.id] as ExternalShortcutDirectLaunch?)
					?.let { launch -> "obretec-direct://gamehub/v1/" + encodeUriComponent(launch.gameId) }
					?.let { putString(KEY_DIRECT_LAUNCH_TARGET, it) }
			}

		const val KEY_ACTIVITY = "activity"
		const val KEY_APP_NAME = "app_name"
		const val KEY_DIRECT_LAUNCH_TARGET = "direct_launch_target"
		const val KEY_DYNAMIC = "dynamic"
		const val KEY_ID = "shortcut_id"
		const val KEY_PACKAGE = "package"
		const val KEY_PINNED = "pinned"
		const val KEY_TITLE = "title"
		const val KEY_USER_ID = "user_id"
		const val SHELL_PACKAGE = "com.android.shell"
		private const val MAX_DUMP_CHARS = 512 * 1024
		private const val DUMP_TIMEOUT_SECONDS = 5L
	}
}

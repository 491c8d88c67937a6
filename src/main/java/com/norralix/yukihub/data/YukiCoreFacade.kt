/*
 * Connects the game library, settings and metadata stores to the scan engine for one application
 * context. A scan resolves a root URI to a storage node, walks it under a thread cap and a depth
 * cap, and returns a ProgressTracker. importScan turns that tracker's messages into stored games,
 * keeping user-set fields on games already known under the same engine. Removing a scan root hides
 * the games under it and returns an undo record, which restoreScanRoot applies to bring back the
 * roots, their enabled flags and the games' visibility.
 */
package com.norralix.yukihub.data

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.norralix.yukihub.model.Game
import app.dashboard.SettingsStore
import app.engine.ProgressTracker
import app.engine.ScanEngine
import app.engine.ScanFailureKind
import engine.ScanSession
import app.engine.SubscriptionGroup
import app.support.TypefaceAndPathUtils
import app.ui.UndoScanRootRemoval
import files.StorageResolver
import java.util.Collections

class YukiCoreFacade(context: Context) {
    private val app = context.applicationContext

    val games = GameRepository(app)
    val settings = SettingsStore(app)
    val metadata = MetadataRepository(app)

    /**
     * The default thread count is read from settings on each call, not once.
     */
    fun scan(root: Uri, threads: Int = settings.loadSettings().scanThreads): ProgressTracker {
        // Clamped to 1..4, so 8 becomes 4 and 0 becomes 1.
        val subscription = SubscriptionGroup(threads.coerceIn(1, 4))
        subscription.timestamp = SystemClock.elapsedRealtime() + 120_000L
        val session = ScanSession(subscription)
        val report = ProgressTracker()
        // Resolution errors are caught here, so a bad root gives INVALID_ROOT plus a warning on
        // the returned tracker instead of an exception.
        val resolved = runCatching { StorageResolver.resolve(app, root) }
        val error = resolved.exceptionOrNull()
        if (error == null) {
            val node = resolved.getOrNull()
            // An exception from isReadableDirectory counts as not readable.
            if (node != null && runCatching { node.isReadableDirectory() }.getOrDefault(false)) {
                // Any limit other than -1 or -2 is clamped to 1..4, so 7 becomes 4; only -1 sets
                // the fourth walk argument to true.
                val depthLimit = session.depthLimit
                // -1 and -2 lift the depth cap entirely
                val maxDepth = if (depthLimit != -1 && depthLimit != -2) depthLimit.coerceIn(1, 4) else Int.MAX_VALUE
                // Each scan starts at depth 0 with a fresh visited set.
                ScanEngine.walk(node, 0, maxDepth, depthLimit == -1, report, HashSet(), session)
                return report
            }
            report.failure = ScanFailureKind.INVALID_ROOT
            report.addWarning("扫描目标不是可读目录：$root")
        } else {
            Log.w("GameScanner", "resolve storage node failed uri=$root", error)
            report.failure = ScanFailureKind.INVALID_ROOT
            report.addWarning("无法访问扫描目录：$root")
        }
        return report
    }

    fun importScan(result: ProgressTracker): List<Game> {
        val imported = ArrayList<Game>()
        Collections.unmodifiableList(result.messages).forEach { game ->
            val root = game.rootUri?.takeIf { it.isNotBlank() } ?: return@forEach
            val entry = ""
            val existing = games.findByIdentity(root, entry) ?: Game()
            // A game already in the library under the same engine keeps what the user set: its
            // name, start file and engine version (the startup scan imports every root again).
            val known = existing.id > 0 && existing.engine == game.engine
            // A known game keeps a non-blank title; otherwise the scanned title is used, and a
            // blank scanned title becomes "未命名游戏".
            existing.title = existing.title.takeIf { known && it.isNotBlank() } ?: game.title.ifBlank { "未命名游戏" }
            // Set only when still null, from the title chosen just above.
            existing.originalTitle = existing.originalTitle ?: existing.title
            existing.engine = game.engine
            existing.rootUri = root
            existing.entryKey = entry
            existing.launchTarget = existing.launchTarget?.takeIf { known && it.isNotBlank() } ?: game.launchTarget?.takeIf { it.isNotBlank() } ?: "[游戏目录]"
            // An engine name outside the four listed gets an empty package.
            existing.emulatorPackage = existing.emulatorPackage?.takeIf { known && it.isNotBlank() } ?: defaultPackage(game.engine?.name)
            // Re-importing a root shows games that removeScanRoot had hidden.
            existing.hidden = false
            val id = if (existing.id > 0) {
                games.update(existing)
                existing.id
            } else {
                games.insertIfNotExists(existing)
            }
            // The list holds the rows as stored; an id that cannot be read back is left out.
            games.findById(id)?.let { stored ->
                imported.add(stored)
            }
        }
        return imported
    }

    fun listGames(): List<Game> = games.getAll(GameLibraryOrdering.orderByClause(settings.loadSettings().librarySort))

    private fun defaultPackage(engine: String?): String = when (engine) {
        "KIRIKIRI" -> "internal.krkr"
        "DRARILIN" -> "internal.drarilin"
        "ONS" -> "internal.ons"
        "ARTEMIS" -> "internal.artemis"
        else -> ""
    }

    // The name StartupMigrationJob reaches the repository by.
    val gameRepo: GameRepository get() = games

    /**
     * Drops the root from the scan roots and hides the games found under it; the returned undo
     * puts both back. Throws when the root is not a stored scan root.
     */
    fun removeScanRoot(root: String): UndoScanRootRemoval {
        val previousRoots = settings.loadScanRoots()
        val previousEnabled = settings.loadScanEnabled()
        // A missing root throws before any game is changed.
        settings.removeScanRoot(root) ?: throw IllegalArgumentException("扫描目录不存在：$root")
        val key = TypefaceAndPathUtils.normalizeFilePath(root)
        val gameIds = ArrayList<Long>()
        // Passes no ordering clause and checks every game.
        games.getAll(null).forEach { game ->
            val gameRoot = TypefaceAndPathUtils.normalizeFilePath(game.rootUri)
            // "/games" holds "/games/a" but not "/games2/a".
            if (!game.hidden && (gameRoot == key || gameRoot.startsWith("$key/"))) {
                // Only games that were visible are recorded, so undo will not show games hidden
                // for other reasons.
                game.hidden = true
                games.update(game)
                gameIds.add(game.id)
            }
        }
        return UndoScanRootRemoval(root, previousRoots, previousEnabled, gameIds)
    }

    fun restoreScanRoot(undo: UndoScanRootRemoval) {
        // Elements of the wrong type are dropped before the roots and flags are saved together.
        settings.saveScanRoots(undo.previousRoots.filterIsInstance<String>(), undo.previousEnabled.filterIsInstance<Boolean>())
        undo.gameIds.filterIsInstance<Long>().forEach { id ->
            games.findById(id)?.let { game ->
                game.hidden = false
                games.update(game)
            }
        }
    }
}

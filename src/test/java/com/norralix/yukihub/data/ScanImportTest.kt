/*
 * Builds a temporary folder tree with one game per engine marker file plus noise, then scans it
 * through YukiCoreFacade and imports the report. The tests check engine detection, deduplication
 * on rescan, that user edits survive a rescan, the failure kinds ScanEngine.walk reports for
 * cancelled and expired sessions, an unreadable root, importing a single picked folder, hiding and
 * restoring a removed scan root, and startup auto-import of enabled roots. Each test builds its
 * own tree under the TemporaryFolder rule.
 */
package com.norralix.yukihub.data

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.engine.ProgressTracker
import app.engine.ScanEngine
import app.engine.ScanFailureKind
import app.engine.SubscriptionGroup
import com.norralix.yukihub.model.EngineType
import engine.ScanSession
import files.StorageResolver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanImportTest {
    @get:Rule val tmp = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Creates the parent folders and writes one character, so each marker is a non-empty file.
     */
    private fun touch(root: File, path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText("x") }

    /**
     * Marker to engine, as the import asserts show: data.xp3 KIRIKIRI, index.html DRARILIN,
     * arc.nsa ONS, system.pfs ARTEMIS; the Art game sits inside Series and is named after its own
     * folder.
     */
    private fun gameTree(): File {
        val root = tmp.newFolder("games")
        touch(root, "Sakura/data.xp3")
        touch(root, "Web/index.html")
        touch(root, "Ons/arc.nsa")
        touch(root, "Series/Art/system.pfs")
        // Noise: plain documents, a hidden folder and a game below the startup depth of 2.
        touch(root, "Docs/readme.txt")
        touch(root, "Docs/manual.html")
        touch(root, ".trash/old.xp3")
        touch(root, "A/B/Deep/data.xp3")
        return root
    }

    @Test
    fun scanImportsOneGamePerEngineOnceWithDefaults() {
        val facade = YukiCoreFacade(context)
        val root = Uri.fromFile(gameTree())

        val report = facade.scan(root)
        assertEquals(ScanFailureKind.COMPLETED, report.failure)
        facade.importScan(report)
        // A second scan and import of the same root adds no rows, so four games remain.
        facade.importScan(facade.scan(root))

        val games = facade.listGames().sortedBy { it.title }
        // Docs holds an .html file yet yields no game, and neither the hidden folder nor A/B/Deep
        // does.
        assertEquals(listOf("Art", "Ons", "Sakura", "Web"), games.map { it.title })
        assertEquals(listOf(EngineType.ARTEMIS, EngineType.ONS, EngineType.KIRIKIRI, EngineType.DRARILIN), games.map { it.engine })
        assertEquals(listOf("internal.artemis", "internal.ons", "internal.krkr", "internal.drarilin"), games.map { it.emulatorPackage })
        // After sorting, the first game is Art; its launchTarget is the default string, not a file
        // name.
        assertEquals("[游戏目录]", games.first().launchTarget)
    }

    @Test
    fun cancelledAndTimedOutScansReportTheirKind() {
        val node = StorageResolver.resolve(context, Uri.fromFile(gameTree()))
        val cancelled = ScanSession(SubscriptionGroup(2)).apply { cancel() }
        val cancelReport = ProgressTracker()
        // Walks from depth 0 with limit 2 using a session cancelled beforehand, so it stops as
        // cancelled and records no messages.
        ScanEngine.walk(node, 0, 2, false, cancelReport, HashSet(), cancelled)
        assertEquals(ScanFailureKind.CANCELLED, cancelReport.failure)
        assertEquals(0, cancelReport.messages.size)

        // A deadline already passed on the elapsed-realtime clock.
        val expired = ScanSession(SubscriptionGroup(2).apply { timestamp = 1L })
        val deadlineReport = ProgressTracker()
        ScanEngine.walk(node, 0, 2, false, deadlineReport, HashSet(), expired)
        assertEquals(ScanFailureKind.DEADLINE, deadlineReport.failure)
    }

    @Test
    fun rescanKeepsTheUsersNameStartFileAndEngineVersion() {
        val facade = YukiCoreFacade(context)
        val root = Uri.fromFile(gameTree())
        facade.importScan(facade.scan(root))
        for (game in facade.listGames()) {
            // Changes the title and start file of one game and the engine version of another
            // before the rescan.
            when (game.title) {
                "Sakura" -> facade.games.update(game.copy(title = "Sakura Renamed", launchTarget = "data.xp3"))
                "Art" -> facade.games.update(game.copy(emulatorPackage = "internal.artemis.legacy"))
            }
        }
        facade.importScan(facade.scan(root))
        // Keyed by engine, which works because the tree has exactly one game per engine.
        val games = facade.listGames().associateBy { it.engine }
        assertEquals("Sakura Renamed" to "data.xp3", games.getValue(EngineType.KIRIKIRI).let { it.title to it.launchTarget })
        assertEquals("internal.artemis.legacy", games.getValue(EngineType.ARTEMIS).emulatorPackage)
    }

    @Test
    fun unreadableRootIsInvalid() {
        // A folder that does not exist is reported as INVALID_ROOT rather than as an empty scan.
        val report = YukiCoreFacade(context).scan(Uri.fromFile(File(tmp.root, "missing")))
        assertEquals(ScanFailureKind.INVALID_ROOT, report.failure)
    }

    @Test
    fun pickedGameFolderIsImportedAsOneGame() {
        val facade = YukiCoreFacade(context)
        val folder = File(gameTree(), "Ons")
        // The picked folder also holds a stray text file, which does not split it into more games.
        touch(folder, "00.txt")

        val imported = facade.importScan(facade.scan(Uri.fromFile(folder)))
        assertEquals(listOf("Ons" to EngineType.ONS), imported.map { it.title to it.engine })
    }

    @Test
    fun removedScanRootHidesItsGamesUntilRestored() {
        val facade = YukiCoreFacade(context)
        val root = Uri.fromFile(gameTree()).toString()
        facade.settings.addScanRoot(root)
        facade.settings.addScanRoot("content://other/tree/x")
        facade.importScan(facade.scan(Uri.parse(root)))

        // Removing a root returns an undo value; its games stay in the library but are hidden.
        val undo = facade.removeScanRoot(root)
        assertEquals(listOf("content://other/tree/x"), facade.settings.loadScanRoots())
        assertTrue(facade.listGames().all { it.hidden })

        facade.restoreScanRoot(undo)
        // Restoring puts the root back in its former first position and shows all four games
        // again.
        assertEquals(listOf(root, "content://other/tree/x"), facade.settings.loadScanRoots())
        assertEquals(4, facade.listGames().count { !it.hidden })
    }

    @Test
    fun startupScanImportsEnabledRootsOnly() {
        val facade = YukiCoreFacade(context)
        // Both roots lie in the same tree: Series holds Art, and Web is turned off, so only Art is
        // imported.
        val on = File(gameTree(), "Series").path
        val off = File(tmp.root, "games/Web").path
        facade.settings.addScanRoot(on)
        facade.settings.addScanRoot(off)
        facade.settings.setScanRootEnabled(off, false)

        val imported = runBlocking { facade.gameRepo.autoImportIfNeeded() }
        assertEquals(listOf("Art"), imported.map { it.title })
        facade.settings.putBoolean("auto_scan_on_startup", false)
        // With auto_scan_on_startup off, the call imports nothing.
        assertEquals(0, runBlocking { facade.gameRepo.autoImportIfNeeded() }.size)
    }
}

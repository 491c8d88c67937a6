/*
 * Robolectric tests drive LibraryViewModel against its real game repository and check the UI state
 * it publishes after a reload, a favourite toggle, a removal with undo, and a paused sync session.
 * Each test seeds games either straight into gameRepository or through coreFacade's scan and
 * import, then calls reload. Loading is asynchronous, so each test blocks in awaitState until the
 * published state matches a predicate. Only then does it compare that state with the stored rows.
 * Every test but the session one pauses the download queue, so covers are queued but never
 * fetched.
 */
package app.ui

import testsupport.awaitState
import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import app.cover.ManagerState
import app.cover.TaskStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlinx.coroutines.launch
import sync.SyncState
import sync.collectPending
import sync.disposed
import sync.resumeTicker
import sync.state

@RunWith(RobolectricTestRunner::class)
class LibraryViewModelTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The cover queue is paused so the games without covers are queued but never searched online.
    private fun viewModel() = LibraryViewModel(app).also { it.downloadQueue.pause() }

    private fun LibraryViewModel.addGame(title: String, hidden: Boolean = false): Game {
        val game = Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "file:///games/$title", hidden = hidden)
        gameRepository.insert(game)
        return game
    }

    @Test
    fun reloadPublishesTheVisibleGamesWithTheSettings() {
        val vm = viewModel()
        vm.addGame("Sakura")
        vm.addGame("Hidden", hidden = true)

        vm.reload()
        // The hidden game is stored too, but only the visible one is expected once the list is
        // non-empty.
        val state = vm.awaitState { it.games.isNotEmpty() }

        assertEquals(listOf("Sakura"), state.games.map { it.title })
        assertEquals(HomeLoadState.READY, state.homeLoadState)
        // No sort mode has been saved in this test, and the settings report "recent".
        assertEquals("recent", state.settings?.sortMode)
        // The search index is keyed by game id and covers the published game.
        assertTrue(state.gameSearchIndex.containsKey(state.games[0].id))
    }

    @Test
    fun scannedFolderGamesAppearAfterReload() {
        val root = tmp.newFolder("games")
        File(root, "Sakura/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(root, "Ons/arc.nsa").apply { parentFile!!.mkdirs(); writeText("x") }
        val vm = viewModel()

        // Each of the two sub-folders holds an engine archive and becomes a game named after it;
        // importScan only stores them, so reload is still needed to publish them.
        vm.coreFacade.importScan(vm.coreFacade.scan(Uri.fromFile(root)))
        vm.reload()

        val state = vm.awaitState { it.games.size == 2 }
        // Sorted before comparing, so the check does not depend on the library order.
        assertEquals(listOf("Ons", "Sakura"), state.games.map { it.title }.sorted())
    }

    @Test
    fun favouriteTogglePersists() {
        val vm = viewModel()
        val game = vm.addGame("Sakura")
        vm.reload()
        vm.awaitState { it.games.isNotEmpty() }

        vm.toggleFavorite(vm.state.value.games[0])

        vm.awaitState { it.games[0].favorite }
        assertTrue(vm.gameRepository.findById(game.id)!!.favorite)
    }

    @Test
    fun confirmedRemovalHidesTheGameUntilUndone() {
        val vm = viewModel()
        val kept = vm.addGame("Kept")
        // Sakura is made a favourite and saved, so the restore step can show that the mark is
        // dropped.
        val game = vm.addGame("Sakura").also { it.favorite = true; vm.gameRepository.update(it) }
        vm.reload()
        vm.awaitState { it.games.size == 2 }

        // The pending removal is written straight into the state so that confirmGameRemoval has a
        // game to act on.
        vm.state.value = vm.state.value.copy(pendingGameRemoval = PendingGameRemoval(vm.state.value.games.first { it.id == game.id }))
        vm.confirmGameRemoval()
        // Removal hides the row rather than deleting it: only Kept is listed, the pending entry is
        // cleared and an undo record appears.
        val removed = vm.awaitState { it.undoRemoval != null }
        assertEquals(listOf(kept.id), removed.games.map { it.id })
        assertNull(removed.pendingGameRemoval)
        assertTrue(vm.gameRepository.findById(game.id)!!.hidden)

        // restoreRemoval is called from a coroutine in viewModelScope, and the undo record clears
        // once it has finished.
        vm.viewModelScope.launch { vm.restoreRemoval(removed.undoRemoval!!) }
        val restored = vm.awaitState { it.undoRemoval == null }
        assertEquals(setOf(kept.id, game.id), restored.games.map { it.id }.toSet())
        // Back in the library, without its favourite mark.
        val stored = vm.gameRepository.findById(game.id)!!
        assertFalse(stored.hidden)
        assertFalse(stored.favorite)
    }

    @Test
    fun restoringAGameNoLongerStoredKeepsTheUndoAndSaysSo() {
        val vm = viewModel()
        // Id 999 is never inserted, so the restore finds no stored row.
        val undo = UndoRemoval(Game(id = 999L, title = "Gone", engine = EngineType.KIRIKIRI), 0)
        vm.state.value = vm.state.value.copy(undoRemoval = undo)
        vm.viewModelScope.launch { vm.restoreRemoval(undo) }
        val failed = vm.awaitState { it.notice != null }
        assertEquals("恢复游戏失败", failed.notice)
        // The failure sets a notice but leaves the same undo record in the state.
        assertEquals(undo, failed.undoRemoval)
    }

    @Test
    fun sessionPauseHoldsCoverTasksUntilResumed() {
        // Built without pausing the download queue, so only the sync controller's pause holds the
        // cover task.
        val vm = LibraryViewModel(app)
        val sync = vm.syncController
        // The pause is set under the controller's lock before any game exists, so the task that
        // reload creates stays QUEUED.
        synchronized(sync.lock) { sync.paused = true }
        vm.addGame("Sakura")
        vm.reload()
        val held = vm.awaitState { it.coverQueue.tasks.isNotEmpty() }
        assertEquals(TaskStatus.QUEUED, held.coverQueue.tasks[0].status)
        assertEquals(ManagerState.PAUSED, held.coverQueue.queueStatus)

        // As LauncherActivity.onResume resumes it; the commands are not dispatched here, so no
        // search goes online.
        val pending = synchronized(sync.lock) {
            buildList {
                if (!sync.disposed && sync.paused) {
                    sync.paused = false
                    sync.resumeTicker()
                    if (sync.state == SyncState.RUNNING) sync.collectPending(this)
                }
            }
        }
        // The single game yields one pending command, and its task has moved on to SEARCHING even
        // though that command is never dispatched.
        assertEquals(1, pending.size)
        assertEquals(TaskStatus.SEARCHING, vm.downloadQueue.uiState.value.tasks[0].status)
    }
}

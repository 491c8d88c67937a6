package app.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun viewModel() = LibraryViewModel(app).also { it.downloadQueue.pause() }

    private fun LibraryViewModel.awaitState(condition: (UiState) -> Boolean): UiState {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition(state.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return state.value
    }

    @Test
    fun xp3PickerListsTheArchivesAndSavesTheChosenStartFile() {
        val root = tmp.newFolder("Sakura")
        File(root, "data.xp3").writeText("x")
        File(root, "patch/Patch2.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(root, "deep/er/far.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(root, "readme.txt").writeText("x")
        val vm = viewModel()
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = root.path, launchTarget = "data.xp3")
        game.id = vm.gameRepository.insert(game)

        vm.pickXp3File(game)
        val picker = vm.awaitState { it.xp3Picker?.loading == false }.xp3Picker!!
        // Only XP3 names, down one sub-folder level.
        assertEquals(listOf("data.xp3", "patch/Patch2.xp3"), picker.candidates)

        vm.selectXp3LaunchTarget("patch/Patch2.xp3")
        vm.awaitState { it.notice != null }
        assertNull(vm.state.value.xp3Picker)
        assertEquals("patch/Patch2.xp3", vm.gameRepository.findById(game.id)!!.launchTarget)
    }

    @Test
    fun appPickerListsLaunchableAppsAndAddingOneMakesACard() {
        val component = ComponentName("com.example.novel", "com.example.novel.Main")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val vm = viewModel()

        vm.openAndroidAppPicker()
        val entry = vm.awaitState { it.androidAppPicker?.loading == false }.androidAppPicker!!.entries
            .single { it.packageName == "com.example.novel" }
        vm.selectAndroidApp(entry)

        val card = vm.awaitState { s -> s.games.any { it.engine == EngineType.ANDROID_APP } }.games
            .single { it.engine == EngineType.ANDROID_APP }
        assertNull(vm.state.value.androidAppPicker)
        assertEquals("com.example.novel", card.emulatorPackage)
        assertEquals("com.example.novel.Main", card.launchTarget)
    }

    @Test
    fun removingAScanFolderThenUndoingRestoresIt() {
        val root = tmp.newFolder("games")
        val vm = viewModel()
        vm.coreFacade.settings.saveScanRoots(listOf(root.path), listOf(true))
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = File(root, "Sakura").path)
        game.id = vm.gameRepository.insert(game)
        val other = Game(title = "Elsewhere", engine = EngineType.ONS, rootUri = tmp.newFolder("other").path)
        other.id = vm.gameRepository.insert(other)

        vm.requestFolderRemoval(root.path)
        // The confirmation names the games under the folder only.
        val pending = vm.awaitState { it.pendingFolderRemoval != null }.pendingFolderRemoval!!
        assertEquals(listOf("Sakura"), pending.games.map { it.title })
        vm.confirmFolderRemoval()
        val undo = vm.awaitState { it.undoScanRootRemoval != null }.undoScanRootRemoval!!
        assertFalse(root.path in vm.coreFacade.settings.loadScanRoots())
        assertTrue(vm.gameRepository.findById(game.id)!!.hidden)

        vm.viewModelScope.launch { vm.restoreScanRoot(undo) }
        assertEquals("已恢复扫描目录", vm.awaitState { it.undoScanRootRemoval == null }.notice)
        assertTrue(root.path in vm.coreFacade.settings.loadScanRoots())
        assertFalse(vm.gameRepository.findById(game.id)!!.hidden)
    }
}

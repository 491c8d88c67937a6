/*
 * Tests without UI call LibraryViewModel's picker entry points directly and check both the state
 * they publish and what the repository stores. The XP3 case builds a small game folder in a
 * temporary directory. The shortcut case runs with no Shizuku package installed.
 */
package app.ui

import testsupport.awaitState
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import com.obretec.external.shortcut.ShortcutServiceStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickersTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun viewModel() = LibraryViewModel(app).also { it.downloadQueue.pause() }

    @Test
    fun xp3PickerListsTheArchivesAndSavesTheChosenStartFile() {
        val root = tmp.newFolder("Sakura")
        File(root, "data.xp3").writeText("x")
        File(root, "patch/Patch2.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        // far.xp3 lies two levels down and readme.txt is not an archive, so neither one becomes a
        // candidate.
        File(root, "deep/er/far.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(root, "readme.txt").writeText("x")
        val vm = viewModel()
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = root.path, launchTarget = "data.xp3")
        game.id = vm.gameRepository.insert(game)

        vm.pickXp3File(game)
        // Candidates are paths relative to the game root, and the top-level archive comes first.
        val picker = vm.awaitState { it.xp3Picker?.loading == false }.xp3Picker!!
        // Only XP3 names, down one sub-folder level.
        assertEquals(listOf("data.xp3", "patch/Patch2.xp3"), picker.candidates)

        // Choosing a candidate saves it as launchTarget, clears the picker and sets a notice.
        vm.selectXp3LaunchTarget("patch/Patch2.xp3")
        vm.awaitState { it.notice != null }
        assertNull(vm.state.value.xp3Picker)
        assertEquals("patch/Patch2.xp3", vm.gameRepository.findById(game.id)!!.launchTarget)
    }

    @Test
    fun shortcutPickerSaysWhyWhenShizukuIsMissing() {
        val vm = viewModel()
        // No awaitState is needed: the error and status are already in the state once checkShizuku
        // returns.
        vm.checkShizuku()
        // Nothing installs Shizuku here, so the picker opens on the reason and loads nothing.
        assertEquals("未安装 Shizuku。", vm.state.value.externalShortcutPicker?.error)
        assertEquals(ShortcutServiceStatus.NOT_INSTALLED, vm.state.value.shortcutServiceStatus)
    }
}

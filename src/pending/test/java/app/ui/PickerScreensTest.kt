package app.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickerScreensTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val palette = ThemeColors(
        Color.White, Color.White, Color.LightGray, Color.Black, Color.Gray, Color.Blue,
        Color.Green, Color.Gray, Color.White, Color.Red, false,
    )

    private fun viewModel() = LibraryViewModel(app).also { it.downloadQueue.pause() }

    // The view model publishes on the main looper, which the test thread has to run.
    private fun LibraryViewModel.waitFor(condition: (UiState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition(state.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun browserEntersASubFolderAndPickingAGameFolderImportsIt() {
        val storage = tmp.newFolder("storage")
        File(storage, "Games/Sakura/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(storage, "Games/Notes.txt").writeText("x")
        File(storage, "Music").mkdirs()
        val vm = viewModel()
        var picked: Uri? = null
        val request = BuiltinFileBrowserRequest(FileBrowserMode.DIRECTORY, storage.path, tmp.newFolder("files").path)
        compose.setContent {
            // The activity's browser callback imports the picked folder the same way.
            BuiltinFileBrowserScreen(request, palette, null, {}, {}) { uri ->
                picked = uri
                vm.coreFacade.importScan(vm.coreFacade.scan(uri))
                vm.reload()
            }
        }

        compose.onNodeWithText("Music").assertExists()
        compose.onNodeWithText("Games").performClick()
        compose.onNodeWithText("Sakura").assertExists()
        // Directory mode lists folders only.
        compose.onNodeWithText("Notes.txt").assertDoesNotExist()
        compose.onNodeWithText("Sakura").performClick()
        compose.onNodeWithText("这个文件夹里没有可选择的内容").assertExists()
        compose.onNodeWithText("选择此文件夹").performClick()

        assertEquals(File(storage, "Games/Sakura").path, picked?.path)
        vm.waitFor { s -> s.games.any { it.title == "Sakura" } }
    }

    @Test
    fun xp3PickerSavesTheTappedArchiveAsTheStartFile() {
        val root = tmp.newFolder("Sakura")
        File(root, "data.xp3").writeText("x")
        File(root, "patch/Patch2.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val vm = viewModel()
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = root.path, launchTarget = "data.xp3")
        game.id = vm.gameRepository.insert(game)
        compose.setContent {
            vm.state.collectAsState().value.xp3Picker?.let {
                Xp3LaunchTargetPicker(it, palette, null, vm::dismissXp3Picker, vm::selectXp3LaunchTarget)
            }
        }

        vm.pickXp3File(game)
        compose.onNodeWithText("data.xp3").assertExists()
        compose.onNodeWithText("Patch2.xp3").performClick()

        vm.waitFor { it.notice != null }
        assertEquals("patch/Patch2.xp3", vm.gameRepository.findById(game.id)!!.launchTarget)
    }

    @Test
    fun appPickerTapAddsACard() {
        val component = ComponentName("com.example.novel", "com.example.novel.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val vm = viewModel()
        compose.setContent {
            vm.state.collectAsState().value.androidAppPicker?.let {
                AndroidAppPicker(it, palette, null, vm::dismissAndroidAppPicker, vm::selectAndroidApp)
            }
        }

        vm.openAndroidAppPicker()
        compose.onNodeWithText("com.example.novel").performClick()

        vm.waitFor { s -> s.games.any { it.engine == EngineType.ANDROID_APP && it.emulatorPackage == "com.example.novel" } }
    }
}

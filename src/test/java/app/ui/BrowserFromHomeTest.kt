/*
 * Drives the launcher from its empty home through the built-in folder browser to a game import,
 * using files made in Robolectric's external storage. It checks that directory mode lists folders
 * only, and that a folder with nothing selectable inside can still be picked. The picked folder
 * must become a game whose rootUri holds its path, and the browser must close. The folder must
 * then be stored as the only scan root and as last_scan_root_uri.
 */
package app.ui

import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.apps.LauncherActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitCondition
import testsupport.setAllFilesAccess

/** The built-in browser as the launcher opens it: the empty home's directory button, then a game folder picked. */
@RunWith(RobolectricTestRunner::class)
class BrowserFromHomeTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun theEmptyHomesButtonOpensTheBrowserAndThePickedGameFolderIsImported() {
        val activity = rule.activity
        activity.viewModel.downloadQueue.pause()
        // The built-in browser needs all files access.
        setAllFilesAccess(activity, true)
        val storage = Environment.getExternalStorageDirectory()
        // Sakura holds only a file, Games also holds a loose text file, and the empty Music folder
        // gives the storage root a second entry to list.
        File(storage, "Games/Sakura/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        File(storage, "Games/Notes.txt").writeText("x")
        File(storage, "Music").mkdirs()

        // This is the empty home's directory button that opens the browser.
        rule.onNodeWithText("选择目录").performClick()
        rule.onNodeWithText("Music").assertExists()
        rule.onNodeWithText("Games").performClick()
        // Directory mode lists folders only.
        rule.onNodeWithText("Notes.txt").assertDoesNotExist()
        rule.onNodeWithText("Sakura").performClick()
        // Sakura contains no folders, so directory mode shows its empty message, yet the folder
        // itself can still be chosen below.
        rule.onNodeWithText("这个文件夹里没有可选择的内容").assertExists()
        rule.onNodeWithText("选择此文件夹").performClick()

        // The import runs after the click returns, so the test waits for the game to appear in
        // state.
        awaitCondition(rule) { activity.viewModel.state.value.games.any { it.title == "Sakura" } }
        assertTrue(activity.viewModel.state.value.games.first { it.title == "Sakura" }.rootUri!!.contains(File(storage, "Games/Sakura").path))
        // A null browser state means the browser has closed.
        assertNull(activity.browserState.value)
        // The picked folder is kept as the scan root the startup scan reads.
        val store = activity.viewModel.coreFacade.settings
        // The scan root is saved after the import, so the test waits for exactly one root.
        awaitCondition(rule) { store.loadScanRoots().size == 1 }
        assertTrue(store.loadScanRoots().single().contains(File(storage, "Games/Sakura").path))
        // The single scan root and the last_scan_root_uri preference hold the same value.
        assertEquals(store.loadScanRoots().single(), store.prefs.getString("last_scan_root_uri", null))
    }
}

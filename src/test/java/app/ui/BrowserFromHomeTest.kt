package app.ui

import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.apps.LauncherActivity
import java.io.File
import org.junit.Assert.assertNull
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
        File(Environment.getExternalStorageDirectory(), "Games/Sakura/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }

        rule.onNodeWithText("选择目录").performClick()
        rule.onNodeWithText("Games").performClick()
        rule.onNodeWithText("Sakura").performClick()
        rule.onNodeWithText("选择此文件夹").performClick()

        awaitCondition(rule) { activity.viewModel.state.value.games.any { it.title == "Sakura" } }
        assertNull(activity.browserState.value)
    }
}

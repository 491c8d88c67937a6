package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import com.apps.LauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitCondition
import testsupport.setAllFilesAccess

@RunWith(RobolectricTestRunner::class)
class StorageSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    /** Leaves the launcher and comes back, as after the system's access page. */
    private fun returnToTheLauncher() {
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    @Test
    fun storagePageOffersTheMissingFileAccessUntilItIsGranted() {
        val activity = rule.activity
        activity.viewModel.downloadQueue.pause()
        setAllFilesAccess(activity, false)
        rule.onNodeWithText("设置").performClick()
        rule.onNodeWithText("存储与权限").performScrollTo().performClick()

        // Without all files access its row offers the grant.
        rule.onNodeWithText("所有文件访问").assertExists()
        rule.onNodeWithText("重新授权").performClick()
        assertEquals("允许 KRKR 读取游戏", activity.dialogState.value?.title)
        rule.onNodeWithText("前往授权").performClick()

        // Granted there, the row is gone on return.
        setAllFilesAccess(activity, true)
        returnToTheLauncher()
        awaitCondition(rule) { rule.onAllNodesWithText("所有文件访问").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("授予存储权限").assertExists()
    }
}

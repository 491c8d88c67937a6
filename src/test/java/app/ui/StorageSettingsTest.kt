/*
 * Drives the launcher's Compose UI under Robolectric to check that the storage settings page lists
 * the all-files-access row while that permission is off and drops it once it is granted. The test
 * turns the permission off with setAllFilesAccess, reaches the page by tapping texts, opens the
 * grant dialog, then turns the permission on and cycles the activity before polling for the row to
 * disappear.
 */
package app.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import com.apps.LauncherActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitCondition
import testsupport.setAllFilesAccess

@RunWith(RobolectricTestRunner::class)
class StorageSettingsTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun storagePageOffersAllFilesAccessUntilItIsGranted() {
        setAllFilesAccess(rule.activity, false)
        rule.onNodeWithText("设置").performClick()
        // Scrolled into view before the click, as the entry may lie below the first screen of the
        // settings list.
        rule.onNodeWithText("存储与权限").performScrollTo().performClick()
        rule.onNodeWithText("所有文件访问").assertExists()
        // Its row opens the KRKR access dialog.
        rule.onNodeWithText("重新授权").performClick()
        rule.onNodeWithText("前往授权").performClick()
        // Granted in the system's page, the row is gone on return.
        setAllFilesAccess(rule.activity, true)
        // Dropping to CREATED and returning to RESUMED replays the stop and resume that a trip to
        // the system's grant page causes.
        rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        // Polls rather than asserting at once, since the row only vanishes after a later
        // recomposition.
        awaitCondition(rule) { rule.onAllNodesWithText("所有文件访问").fetchSemanticsNodes().isEmpty() }
    }
}

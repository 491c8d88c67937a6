/*
 * Compose tests render the settings navigation inside a ComponentActivity and walk its pages. They
 * check that each choice reaches the view model state, the yukihub_prefs shared preferences,
 * ThemePrefs or the engine's launch intent. Update checks run against a StubServer shared by the
 * class, reached through the obretec.update.releasesUrl system property; each update test sets
 * that property and clears it in finally. showSettings puts the view model on the settings screen
 * before composing. back goes through the activity's back dispatcher, so pages are left one level
 * at a time.
 */
package app.ui

import testsupport.awaitState
import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.dashboard.OrientationMode
import app.engine.EngineIntents
import app.launch.GameLaunchTask
import app.update.Available
import app.update.CheckingUpdate
import app.update.Failed
import app.update.UpdateIdle
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import launcher.ThemePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    companion object {
        @get:ClassRule @JvmStatic val server = StubServer()
    }

    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Cyan, Color.Green, Color.Gray, Color.Black, Color.Red, true)

    // The cover queue is paused so games without covers are never searched online.
    private val vm by lazy { LibraryViewModel(app).also { it.downloadQueue.pause() } }
    private val noop: () -> Unit = {}
    /**
     * All fifteen callbacks do nothing, so only the view model changes what the pages show.
     */
    private val actions = KireiActions(noop, noop, noop, noop, {}, {}, {}, noop, noop, {}, noop, noop, {}, noop, {})

    private fun showSettings() {
        vm.setScreen(Screen.SETTINGS)
        rule.setContent {
            val state = vm.state.collectAsState()
            // The content collects the live state, so each change the view model makes recomposes
            // the current page.
            settingsNavigation(state.value, colors, null, vm, actions)
        }
    }

    /**
     * Back is sent on the UI thread through the activity's dispatcher, the same path a system back
     * press takes.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * This file holds the sort mode and also the update ETag and release cache checked below.
     */
    private val prefs get() = app.getSharedPreferences("yukihub_prefs", 0)

    @Test
    fun eachPageOpensFromTheRootAndItsSettingTakesEffect() {
        val root = Files.createTempDirectory("krkr").toFile()
        File(root, "data.xp3").writeText("xp3")
        // Alpha points at a real folder holding data.xp3, so GameLaunchTask can build its intent;
        // createdAt values of 1 and 2 make Beta the newer game.
        val alpha = Game(title = "Alpha", engine = EngineType.KIRIKIRI, rootUri = Uri.fromFile(root).toString(), entryKey = "data.xp3", launchTarget = "data.xp3", createdAt = 1L)
        alpha.id = vm.gameRepository.insert(alpha)
        vm.gameRepository.insert(Game(title = "Beta", engine = EngineType.KIRIKIRI, rootUri = "file:///games/Beta", createdAt = 2L))
        vm.reload()
        // Before any sort mode is chosen, Beta (createdAt 2) is listed ahead of Alpha (createdAt
        // 1).
        assertEquals(listOf("Beta", "Alpha"), vm.awaitState { it.games.size == 2 }.games.map { it.title })
        showSettings()

        // Library order: by name, stored and applied to the list.
        rule.onNodeWithText("游戏库").performClick()
        rule.onNodeWithText("游戏库顺序").performClick()
        rule.onNodeWithText("名称").performClick()
        assertEquals("name", prefs.getString("sort_mode", null))
        // Choosing the name order stores "name" and re-sorts the published list to Alpha, Beta.
        assertEquals(listOf("Alpha", "Beta"), vm.awaitState { it.settings?.sortMode == "name" }.games.map { it.title })
        // The scan directories page hangs under the library page; back leads up one page at a time.
        rule.onNodeWithText("扫描目录").performClick()
        rule.onNodeWithText("添加目录").assertExists()
        back()
        rule.onNodeWithText("游戏库顺序").assertExists()
        back()

        // Dark mode off: stored where the launcher picks its palette.
        rule.onNodeWithText("界面与辅助").performClick()
        rule.onNodeWithText("深色模式").performClick()
        // The switch turns dark mode off both in the state and in ThemePrefs.
        assertFalse(vm.state.value.settings!!.launcherDark)
        assertFalse(ThemePrefs.isDarkMode(app))
        // Orientation is picked in its sheet.
        rule.onNodeWithText("屏幕方向").performClick()
        rule.onNodeWithText("始终使用横屏布局").performClick()
        vm.awaitState { it.settings?.forcedOrientation == OrientationMode.LANDSCAPE }
        back()

        // KRKR engine version 1.3.4 reaches the engine's launch intent.
        rule.onNodeWithText("KRKR 设置").performClick()
        rule.onNodeWithText("1.3.4").performClick()
        // run is called directly, and Robolectric records the activity it starts so the extra can
        // be read back.
        GameLaunchTask(app, alpha, null, 3).run()
        assertEquals("1.3.4", shadowOf(app).nextStartedActivity.getStringExtra(EngineIntents.EXTRA_ENGINE_VERSION))
        // The KRKR page is left through its own back button rather than the dispatcher.
        rule.onNodeWithContentDescription("返回").performClick()

        // The other pages open from the root list too.
        for ((row, body) in listOf("封面与元数据" to "默认来源", "存储与权限" to "授予存储权限", "日志与诊断" to "记录诊断日志", "关于" to "检查更新")) {
            rule.onNodeWithText(row).performScrollTo().performClick()
            rule.onNodeWithText(body).assertExists()
            back()
        }
        // After the last back the settings root is showing again.
        rule.onNodeWithText("设置选项").assertExists()
    }

    @Test
    fun manualUpdateCheckOffersTheNewerRelease() {
        System.setProperty("obretec.update.releasesUrl", server.baseUrl + "/repos/example-owner/ObreTec/releases")
        try {
            showSettings()
            // Opens the about page directly rather than from the root list.
            vm.openSettingsPage(Page.ABOUT)
            rule.onNodeWithText("检查更新").performClick()
            // The StubServer answers with a release tagged v0.5.0-alpha.16, which the check
            // offers.
            val offered = vm.awaitState { it.updateState is Available }.updateState as Available
            assertEquals("v0.5.0-alpha.16", offered.release.tagName)
            rule.onNodeWithText("发现新版本").assertExists()
            // The ETag and the release are kept for the next check.
            assertTrue(prefs.getString("obretec_update_etag", "")!!.isNotBlank())
            assertTrue(prefs.getString("obretec_update_release_cache_v1", "")!!.contains("v0.5.0-alpha.16"))
            // Declining the offer returns the update state to UpdateIdle.
            rule.onNodeWithText("稍后").performClick()
            assertEquals(UpdateIdle, vm.state.value.updateState)
        } finally {
            System.clearProperty("obretec.update.releasesUrl")
        }
    }

    @Test
    fun failedChecksAndAnApkThatFailsTheCheck() {
        // Nothing listens on port 1: a quiet check stays idle, a manual one offers only closing.
        System.setProperty("obretec.update.releasesUrl", "http://127.0.0.1:1/repos/o/r/releases")
        try {
            showSettings()
            vm.checkForUpdates(false)
            // A quiet check that fails goes back to UpdateIdle and shows nothing.
            assertEquals(UpdateIdle, vm.awaitState { it.updateState !is CheckingUpdate }.updateState)
            vm.checkForUpdates(true)
            // The manual check fails before any release is known, so Failed carries a null
            // release.
            assertNull((vm.awaitState { it.updateState is Failed }.updateState as Failed).release)
            rule.onNodeWithText("更新检查失败").assertExists()
            rule.onNodeWithText("关闭").performClick()
        } finally {
            System.clearProperty("obretec.update.releasesUrl")
        }
        // The stub's APK downloads, but without a readable signer it is refused, deleted, and a retry
        // is offered.
        System.setProperty("obretec.update.releasesUrl", server.baseUrl + "/repos/example-owner/ObreTec/releases")
        try {
            vm.checkForUpdates(true)
            vm.awaitState { it.updateState is Available }
            // Starts the download from the offer.
            rule.onNodeWithText("更新").performClick()
            val failed = vm.awaitState { it.updateState is Failed }.updateState as Failed
            assertEquals("无法读取更新 APK", failed.message)
            // The refused APK is named after the release version and is removed from the updates
            // folder under the cache directory.
            assertFalse(File(app.cacheDir, "updates/ObreTec-0.5.0-alpha.16.apk").exists())
            rule.onNodeWithText("重试下载").assertExists()
        } finally {
            System.clearProperty("obretec.update.releasesUrl")
        }
    }
}

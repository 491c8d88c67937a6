package com.apps

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import testsupport.saveScreenshot
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: the launcher activity opens on the home tab with the bottom bar. With the system
 * property obretec.start.games naming a folder, its games are scanned in as the folder picker would and
 * the games tab is shown too; screenshots and the screen's text go to target/screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun launcherOpensOnTheHomeBar() {
        rule.activity.viewModel.downloadQueue.pause()
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("首页").fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText("游戏库").assertExists()
        rule.onNodeWithText("设置").assertExists()

        val out = saveScreenshot(rule.activity.window.decorView, "start.png")
        assertTrue(out.length() > 0)

        val games = System.getProperty("obretec.start.games") ?: return
        val vm = rule.activity.viewModel
        vm.coreFacade.importScan(vm.coreFacade.scan(android.net.Uri.fromFile(File(games))))
        vm.reload()
        rule.onNodeWithText("游戏库").performClick()
        rule.waitUntil(10_000) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); vm.state.value.games.isNotEmpty() }
        rule.waitForIdle()
        saveScreenshot(rule.activity.window.decorView, "start-games.png")
        val text = rule.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(Int.MAX_VALUE)
        File(out.parentFile, "start-games.txt").writeText(text)
    }
}


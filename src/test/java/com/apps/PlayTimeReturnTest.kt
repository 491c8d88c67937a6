package com.apps

import android.net.Uri
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import com.cyvidex.tyranoemu.remote.KirikiroidLauncherBaseActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import testsupport.awaitCondition
import testsupport.setAllFilesAccess

/** A return from a game: the reload that the resume starts reads the session that the resume settled. */
// NATIVE runs it in the sandbox of the other activity tests that use the compose rule.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayTimeReturnTest {
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun everyReturnFromAGameShowsTheNewPlayTime() {
        val activity = rule.activity
        val vm = activity.viewModel
        vm.downloadQueue.pause()
        setAllFilesAccess(activity, true)
        val facade = vm.coreFacade
        for (game in facade.listGames()) facade.games.update(game.copy(hidden = true))
        val root = tmp.newFolder("games")
        File(root, "Yuki/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val game = facade.importScan(facade.scan(Uri.fromFile(root))).single()
        vm.reload()
        awaitCondition(rule) { vm.state.value.games.map { it.id } == listOf(game.id) }
        val scenario = rule.activityRule.scenario
        val started = shadowOf(activity.application)

        // The race showed in about one return of five: three returns in a row.
        for (minutes in 1..3) {
            rule.runOnUiThread { activity.launchGame(vm.state.value.games.single()) }
            awaitCondition(rule) { started.peekNextStartedActivity() != null }
            scenario.moveToState(Lifecycle.State.STARTED)
            val engine = Robolectric.buildActivity(KirikiroidLauncherBaseActivity::class.java, started.nextStartedActivity).setup()
            engine.windowFocusChanged(true)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
            engine.pause()
            engine.get().finish()
            engine.stop().destroy()
            awaitCondition(rule) { true }
            val before = vm.state.value.games

            scenario.moveToState(Lifecycle.State.RESUMED)
            awaitCondition(rule) { vm.state.value.games !== before }

            // In whole minutes: a frame the looper runs while the game is in front adds a few ms.
            assertEquals(minutes.toLong(), vm.state.value.games.single().totalPlayTime / 60_000L)
            rule.onNodeWithText("已游玩 $minutes 分钟").assertExists()
        }
    }
}

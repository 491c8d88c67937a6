/*
 * Runs GameLaunchTask under Robolectric with a real GameRepository to check a KiriKiri launch. It
 * checks the intent that starts the engine activity, the start file the preflight saves and the
 * play session it opens. It also checks the dialog shown when the game folder no longer exists.
 * One test drives the engine activity through focus, pause and finish on the shadow clock, then
 * reads how much play time reaches the game row after a repository refresh.
 */
package app.launch

import actions.GameLaunchCallback
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.cyvidex.tyranoemu.remote.KirikiroidLauncherBaseActivity
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameLaunchTaskTest {
    /**
     * Each test inserts its own game through this repository and reads it back by the id that
     * insert returns.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = GameRepository(app)

    /**
     * Both entryKey and launchTarget name data.xp3, but launchKrkr writes only game.xp3, so the
     * launch has to pick another start file. The id from insert is written back onto the game so
     * that later findById calls and intent extras match.
     */
    private fun krkrGame(root: File): Game {
        val game = Game(title = "Sample", engine = EngineType.KIRIKIRI, rootUri = Uri.fromFile(root).toString(),
            entryKey = "data.xp3", launchTarget = "data.xp3", createdAt = 1L)
        game.id = repository.insert(game)
        return game
    }

    /**
     * The callback is null, so this path only records the started activity on the shadow
     * application and shows nothing.
     */
    private fun launchKrkr(): Pair<Game, Intent> {
        val root = Files.createTempDirectory("krkr").toFile()
        File(root, "game.xp3").writeText("xp3")
        val game = krkrGame(root)
        // run() is called directly on the test thread, so the started intent is already recorded
        // when nextStartedActivity is read.
        GameLaunchTask(app, game, null, 3).run()
        return game to shadowOf(app).nextStartedActivity
    }

    @Test
    fun krkrGameStartsTheEngineActivityWithItsSession() {
        val (game, intent) = launchKrkr()
        assertEquals(KirikiroidLauncherBaseActivity::class.java.name, intent.component!!.className)
        // The -1 default makes a missing extra fail the check instead of reading as some game id.
        assertEquals(game.id, intent.getLongExtra(EnginePlaySessionJournal.EXTRA_GAME_ID, -1L))
        // Preflight found no data.xp3 and saved the folder's own archive as the start file.
        assertEquals("game.xp3", repository.findById(game.id)!!.launchTarget)
        // The session row is open: it can still be finished.
        val sessionId = intent.getLongExtra(EnginePlaySessionJournal.EXTRA_SESSION_ID, -1L)
        // Finishing with a 60_000 ms duration must succeed and leave exactly 60_000 ms on a game
        // that started with no play time.
        assertTrue(repository.finishPlaySessionWithDuration(sessionId, 2L, 60_000L, 3_000L, 43_200_000L))
        assertEquals(60_000L, repository.findById(game.id)!!.totalPlayTime)
    }

    @Test
    fun pausedAndFinishedEngineLeavesPlayTimeTheLauncherFolds() {
        val (game, intent) = launchKrkr()
        val controller = Robolectric.buildActivity(KirikiroidLauncherBaseActivity::class.java, intent).setup()
        // Focus gained marks the game as in front, so the 90 seconds that follow count as play.
        controller.windowFocusChanged(true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        controller.pause()
        // The ten minutes after pause are not counted: the total below is 90 seconds, not 690.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        controller.get().finish()
        controller.stop().destroy()
        // The refresh must report 1, and the game's total is read only after it.
        assertEquals(1, repository.refresh())
        // In whole seconds: a frame the looper runs while the game is in front adds a few ms.
        assertEquals(90L, repository.findById(game.id)!!.totalPlayTime / 1_000L)
    }

    @Test
    fun gameWhoseFolderIsGoneIsRefusedWithTheReason() {
        val root = Files.createTempDirectory("gone").toFile()
        val game = krkrGame(root)
        // The folder is created and then deleted before launch, so the stored root URI points at
        // nothing.
        root.delete()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Passing a callback with a live activity gives the refusal somewhere to show its dialog.
        GameLaunchTask(app, game, GameLaunchCallback(21, activity, game), 3).run()
        // The dialog is shown through the main looper, so the looper is run before the dialog is
        // looked up.
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("无法读取游戏目录，请重新授权", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }
}

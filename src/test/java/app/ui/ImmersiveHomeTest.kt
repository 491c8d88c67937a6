package app.ui

import androidx.compose.ui.test.onAllNodesWithContentDescription
import android.graphics.Bitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.geometry.Offset
import app.cover.CoverTaskRequest
import app.dashboard.AnimationMode
import app.dashboard.DisplayMode
import app.dashboard.GameFilter
import app.match.CoverSource
import app.dashboard.FilterChange
import app.dashboard.SelectionMode
import app.dashboard.SettingsStore
import com.apps.LauncherActivity
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitCondition
import testsupport.awaitStartup
import testsupport.setAllFilesAccess

/** The immersive home as the launcher opens on it: the home tab in its default presentation. */
@RunWith(RobolectricTestRunner::class)
class ImmersiveHomeTest {
    @get:Rule
    val rule = createAndroidComposeRule<LauncherActivity>()

    private val ids = mutableListOf<Long>()

    // Games 1-3 were played (3 most recently), game 4 is only a favourite; each has a cover file.
    @Before
    fun seed() {
        val activity = rule.activity
        activity.viewModel.downloadQueue.pause()
        // Without all files access a KRKR launch waits behind the access prompt.
        setAllFilesAccess(activity, false)
        val repository = GameRepository(activity)
        for (n in 1..4) {
            val file = File(activity.filesDir, "cover$n.png")
            file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF203040.toInt() + n) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val game = Game(title = "Game $n", engine = EngineType.KIRIKIRI, rootUri = "content://tree/g$n", entryKey = "data.xp3", coverUri = file.path, lastPlayedAt = if (n < 4) n * 1000L else 0L, favorite = n == 4)
            ids += repository.insert(game)
        }
        activity.viewModel.awaitStartup(rule)
        // The default content: recent games, in order, five at most (an earlier test may have left others).
        with(activity.viewModel) {
            setImmersiveGalleryMode(SelectionMode.AUTOMATIC)
            setImmersiveGalleryIds(emptyList())
            setImmersiveGallerySource(GameFilter.RECENT)
            setImmersiveGalleryStrategy(FilterChange.FIRST)
            setImmersiveGalleryCount(5)
            // Six idle seconds move the gallery on, and the test clock runs on while covers load:
            // reduced motion holds the centred game still between a move and its check.
            setMotionMode(AnimationMode.REDUCED)
        }
        awaitCondition(rule, 10_000) { activity.viewModel.state.value.let { it.games.size == 4 && it.settings?.reducedMotion == true } }
        rule.waitForIdle()
    }

    private fun shown(n: Int) = rule.onAllNodesWithTag("immersive-card-${ids[n - 1]}").fetchSemanticsNodes().isNotEmpty()

    // The view model saves and reloads off the main thread, so the gallery is awaited.
    private fun assertShown(vararg expected: Boolean) {
        runCatching { awaitCondition(rule) { (1..4).map(::shown) == expected.toList() } }
        assertEquals(expected.toList(), (1..4).map(::shown))
    }

    // The centred game's play button names it; a tap launches it (a KRKR game waits for file access).
    private fun play(n: Int) {
        // The button follows the centred card once the track has settled.
        awaitCondition(rule) { rule.onAllNodesWithContentDescription("播放Game $n").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("播放Game $n").performClick()
        assertEquals(ids[n - 1], rule.activity.pendingGame?.id)
        // The access prompt is closed again.
        rule.activity.dialogState.value = null
        rule.waitForIdle()
    }

    // The editor is a lazy list: scroll it to the item, then tap.
    private fun pick(tag: String) = pick(hasTestTag(tag))

    private fun pick(node: SemanticsMatcher) {
        rule.onNodeWithTag("editor-list").performScrollToNode(node)
        rule.onNode(node).performClick()
        rule.waitForIdle()
    }

    @Test
    fun showsRecentCoversMovesAndLaunchesTheCentredGame() {
        // Recent source: the three played games, most recent (3) in the centre with its cover drawn.
        awaitCondition(rule) { rule.onAllNodesWithTag("cover-${ids[2]}", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertShown(true, true, true, false)
        play(3)
        rule.onNodeWithTag("immersive-track").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        play(2)
        // The third indicator dot moves to the third game.
        rule.onNodeWithContentDescription("3").performClick()
        rule.waitForIdle()
        play(1)
    }

    @Test
    fun aShortDragSnapsBackAndAShortFlickMovesAPage() {
        awaitCondition(rule) { rule.onAllNodesWithTag("cover-${ids[2]}", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // A sixth of the screen is under 0.28 of the centre card: slowly it snaps back, fast it moves on.
        for ((millis, centred) in listOf(1_500L to 3, 60L to 2)) {
            rule.onNodeWithTag("immersive-track").performTouchInput { swipe(center, Offset(centerX - width / 6f, centerY), millis) }
            rule.waitForIdle()
            play(centred)
        }
    }

    @Test
    fun sixIdleSecondsMoveTheGalleryOnUnlessMotionIsReduced() {
        play(3)
        rule.mainClock.advanceTimeBy(7_000)
        play(3)
        rule.activity.viewModel.setMotionMode(AnimationMode.FULL)
        awaitCondition(rule) { rule.activity.viewModel.state.value.settings?.reducedMotion == false }
        rule.mainClock.advanceTimeBy(7_000)
        play(2)
    }

    @Test
    fun contentSourceAndCountChangeTheGamesAndPersist() {
        rule.onNodeWithTag("immersive-edit").performClick()
        // Each option is a card with its name and what it does.
        rule.onNodeWithTag("editor-list").performScrollToNode(hasTestTag("option-FAVORITES"))
        rule.onNodeWithTag("option-FAVORITES").assert(hasText("收藏") and hasText("只从收藏游戏中选择"))
        pick("option-FAVORITES")
        assertShown(false, false, false, true)
        pick("option-ALL")
        for (count in 4 downTo 2) {
            pick("editor-count-minus")
            awaitCondition(rule) { rule.activity.viewModel.state.value.immersiveGalleryCount == count }
        }
        // All games, most recently played first, cut to two.
        assertShown(false, true, true, false)
        val saved = SettingsStore(rule.activity).immersiveGallery()
        assertEquals(GameFilter.ALL to 2, saved.source to saved.count)
        // Manual choice: picked games show in the picked order, which can be changed.
        pick("option-MANUAL")
        for ((picked, n) in listOf(4, 1).withIndex()) {
            pick(hasText("Game $n") and hasAnyAncestor(hasTestTag("editor-list")))
            awaitCondition(rule) { rule.activity.viewModel.state.value.immersiveGalleryIds.size == picked + 1 }
        }
        // The second pick moves up.
        pick(hasContentDescription("上移") and isEnabled())
        assertShown(true, false, false, true)
        awaitCondition(rule) { rule.activity.viewModel.state.value.immersiveGalleryIds == listOf(ids[0], ids[3]) }
    }

    @Test
    fun theCoverTaskButtonLeavesTheControlsOfBothHomeModesFree() {
        val vm = rule.activity.viewModel
        // A task waits in the paused queue, so the home shows the cover task button.
        vm.downloadQueue.enqueue(CoverTaskRequest(ids[0], "Game 1", CoverSource.VNDB, false))
        awaitCondition(rule) { rule.onAllNodesWithContentDescription("封面任务", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("编辑").performClick()
        rule.onNodeWithTag("editor-list").assertExists()
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        awaitCondition(rule) { rule.onAllNodesWithContentDescription("首页菜单").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("首页菜单").performClick()
        rule.onNodeWithText("编辑首页").assertExists()
        assertFalse(vm.state.value.taskCenterOpen)
    }
}

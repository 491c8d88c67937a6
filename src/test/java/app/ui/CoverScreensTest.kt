package app.ui

import testsupport.awaitCondition
import android.app.Application
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import com.apps.LauncherActivity
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.cover.ManagerState
import app.cover.TaskStatus
import app.match.MetadataSearchTest
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer

/**
 * The cover screens as the running program hosts them: the game menu's "游戏封面" opens the picker,
 * the home's cover task button the task centre.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class CoverScreensTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = StubServer()
    }

    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()
    private val vm get() = rule.activity.viewModel
    private val context get() = vm.getApplication<Application>()
    private val repository get() = vm.gameRepository

    @Before
    fun pointClientsAtStub() = MetadataSearchTest.useStub(stub.baseUrl)

    private fun add(title: String, bindingMode: String = "NONE"): Game {
        val game = Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$title", entryKey = "data.xp3")
        game.vndbBindingMode = bindingMode
        repository.insert(game)
        return game
    }

    private fun openCoverPicker(title: String) {
        rule.onNodeWithText(title).performTouchInput { longClick() }
        rule.onNodeWithText("游戏封面").performClick()
    }

    @Test
    fun theGameMenuOpensThePickerWhichStoresTheChosenCoverAndResetsToTheDefault() {
        // A game already bound by hand is not queued by the library load.
        val game = add("Tidewater Letters", "MANUAL")
        vm.reload()
        awaitCondition(rule, 30_000) { vm.state.value.games.any { it.id == game.id } }
        rule.onNodeWithText("游戏库").performClick()
        // The empty keyword of the game menu's search falls back to the title.
        openCoverPicker("Tidewater Letters")
        awaitCondition(rule, 30_000) { rule.onAllNodesWithText("潮声的信").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Tidewater Letters", vm.state.value.coverSearch!!.keyword)

        rule.onNodeWithText("潮声的信").performClick()
        rule.onNodeWithText("使用此封面").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.coverSearch == null }
        val saved = repository.findById(game.id)!!
        assertEquals("MANUAL", saved.vndbBindingMode)
        val file = File(Uri.parse(saved.coverUri).path!!)
        assertEquals(File(context.filesDir, "covers/yukihub/game_${game.id}").canonicalPath, file.parentFile!!.canonicalPath)
        assertTrue(file.length() > 0)
        assertEquals(saved.coverUri, vm.state.value.games.first { it.id == game.id }.coverUri)
        rule.onNodeWithText("封面已保存").assertExists()

        // Opened again, "默认封面" drops the stored cover and disables the binding.
        openCoverPicker("Tidewater Letters")
        awaitCondition(rule, 30_000) { vm.state.value.coverSearch?.loading == false }
        rule.onNodeWithText("默认封面").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.coverSearch == null }
        val reset = repository.findById(game.id)!!
        assertNull(reset.coverUri)
        assertEquals("DISABLED", reset.vndbBindingMode)
        assertFalse(file.exists())
        assertEquals("已使用 " + EngineType.KIRIKIRI.displayName + " 默认封面", vm.state.value.notice)
    }

    @Test
    fun aCoverTheQueueStoresReachesTheScreenAndItsFinishedTaskLeavesTheQueue() {
        val lantern = add("Paper Lantern Festival")
        vm.pauseCoverQueue()
        vm.reload()
        awaitCondition(rule, 30_000) { vm.state.value.coverQueue.tasks.size == 1 }
        rule.onNodeWithContentDescription("封面任务", substring = true).performClick()
        rule.onNodeWithText("继续").performClick()
        // No reload follows: the finished download itself reads the stored cover into the screen's games.
        awaitCondition(rule, 30_000) { vm.state.value.games.first { it.id == lantern.id }.coverUri != null }
        assertEquals(repository.findById(lantern.id)!!.coverUri, vm.state.value.games.first { it.id == lantern.id }.coverUri)
        // With nothing left to run, the completed task leaves the queue and the button goes.
        vm.closeCoverTaskCenter()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_200))
        awaitCondition(rule, 30_000) { vm.state.value.coverQueue.tasks.isEmpty() }
        rule.onNodeWithContentDescription("封面任务", substring = true).assertDoesNotExist()
    }

    @Test
    fun theHomeButtonOpensTheTaskCentreWhichPausesAndResumesTheQueue() {
        val lantern = add("Paper Lantern Festival")
        add("Qwxzv Unlisted Title")
        // Two close matches: the task waits for a choice.
        val ambiguous = add("Clockwork Garden")
        // Paused before the library load queues the three games without covers.
        vm.pauseCoverQueue()
        vm.reload()
        awaitCondition(rule, 30_000) { vm.state.value.coverQueue.tasks.size == 3 }
        rule.onNodeWithContentDescription("封面任务", substring = true).performClick()
        rule.onNodeWithText("正在处理").assertExists()
        assertEquals(3, rule.onAllNodesWithText("VNDB · 排队中").fetchSemanticsNodes().size)

        rule.onNodeWithText("继续").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.coverQueue.tasks.none { it.status in LibraryViewModel.activeStatuses } }
        val statuses = vm.state.value.coverQueue.tasks.associate { it.title to it.status }
        assertEquals(TaskStatus.COMPLETED, statuses["Paper Lantern Festival"])
        assertEquals(TaskStatus.FAILED, statuses["Qwxzv Unlisted Title"])
        assertEquals(TaskStatus.NEEDS_REVIEW, statuses["Clockwork Garden"])
        // The queue stored the clear match's cover under the game's folder and bound it.
        val stored = repository.findById(lantern.id)!!
        assertEquals(File(context.filesDir, "covers/yukihub/game_${lantern.id}").canonicalPath, File(Uri.parse(stored.coverUri).path!!).parentFile!!.canonicalPath)
        assertEquals("AUTO", stored.vndbBindingMode)
        rule.onNodeWithText("已完成").assertExists()
        // The list keeps its first item in place, so the section that appeared above it is scrolled to.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("需要处理"))
        rule.onNodeWithText("重试").assertExists()
        // The home badge counts the failed task and the one waiting for review.
        assertEquals(2, vm.state.value.badgeCount)

        // Its candidates open in the picker; the chosen cover completes the task and the centre
        // opens again.
        rule.onNodeWithText("选择").performClick()
        assertEquals(CoverOrigin.TASK_CENTER, vm.state.value.coverSearch!!.origin)
        rule.onNodeWithText("使用此封面").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.coverSearch == null }
        assertTrue(vm.state.value.taskCenterOpen)
        assertEquals(TaskStatus.COMPLETED, vm.state.value.coverQueue.tasks.first { it.gameId == ambiguous.id }.status)
        assertEquals(1, vm.state.value.badgeCount)

        rule.onNodeWithText("暂停").performClick()
        rule.runOnIdle { assertEquals(ManagerState.PAUSED, vm.state.value.coverQueue.queueStatus) }
        assertTrue(context.getSharedPreferences("yukihub_prefs", 0).getBoolean("obretec_cover_queue_paused", false))
        rule.onNodeWithText("继续").assertExists()
    }
}

/**
 * The settings' cover source and Bangumi token, composed alone: under the launcher activity's
 * window the token dialog's layout never settles in Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class CoverSettingsTest {
    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Cyan, Color.Green, Color.Gray, Color.Black, Color.Red, true)

    @Test
    fun theSourceChoiceAndTheBangumiTokenAreSaved() {
        val vm = LibraryViewModel(context)
        rule.setContent {
            val state by vm.state.collectAsState()
            CoverMetadataSettings(state, colors, null, vm)
        }
        awaitCondition(rule, 30_000) { vm.state.value.settings != null }
        rule.onNodeWithText("默认来源").performClick()
        rule.onNodeWithText("Bangumi").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.settings?.metadataSource == "bangumi" }
        rule.onNodeWithText("未设置").assertExists()

        // The token is saved trimmed, and the library is read again with it.
        rule.onNodeWithText("Bangumi Token").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("  tok-123 ")
        rule.onNodeWithText("保存").performClick()
        awaitCondition(rule, 30_000) { vm.state.value.settings?.bangumiToken == "tok-123" }
        assertEquals("tok-123", vm.metadataSearch.store.bangumiToken)
        rule.onNodeWithText("已设置").assertExists()
    }
}

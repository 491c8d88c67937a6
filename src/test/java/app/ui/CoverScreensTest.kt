package app.ui

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.cover.ManagerState
import app.cover.TaskStatus
import app.match.CoverSource
import app.match.MetadataSearchTest
import com.norralix.yukihub.data.GameRepository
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
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer

@RunWith(RobolectricTestRunner::class)
class CoverScreensTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = StubServer()
    }

    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository = GameRepository(context)
    private val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Cyan, Color.Green, Color.Gray, Color.Black, Color.Red, true)

    @Before
    fun pointClientsAtStub() = MetadataSearchTest.useStub(stub.baseUrl)

    private fun add(title: String, bindingMode: String = "NONE"): Game {
        val game = Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$title", entryKey = "data.xp3")
        game.vndbBindingMode = bindingMode
        repository.insert(game)
        return game
    }

    // Polls with the main looper run in between, so work the view model posts back to it goes on.
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            rule.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "condition not met in 30 s" }
            Thread.sleep(50)
        }
    }

    @Test
    fun thePickerListsCandidatesStoresTheChosenCoverAndResetsToTheDefault() {
        // A game already bound by hand is not queued by the library load.
        val game = add("Paper Lantern Festival", "MANUAL")
        val vm = LibraryViewModel(context)
        rule.setContent {
            val state by vm.state.collectAsState()
            state.coverSearch?.let { CoverPickerSheet(it, colors, vm) }
        }
        waitFor { vm.state.value.games.any { it.id == game.id } }
        // The game menu's "游戏封面" opens the search with an empty keyword, so the title is searched.
        rule.runOnIdle { vm.startSearch(game, "", CoverSource.VNDB, CoverOrigin.GAME_MENU) }
        waitFor { rule.onAllNodesWithText("纸灯笼祭典").fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Paper Lantern Festival", vm.state.value.coverSearch!!.keyword)

        rule.onNodeWithText("纸灯笼祭典").performClick()
        rule.onNodeWithText("使用此封面").performClick()
        waitFor { vm.state.value.coverSearch == null }
        val saved = repository.findById(game.id)!!
        assertEquals("MANUAL", saved.vndbBindingMode)
        assertTrue(File(Uri.parse(saved.coverUri).path!!).length() > 0)
        assertEquals(saved.coverUri, vm.state.value.games.first { it.id == game.id }.coverUri)
        assertEquals("封面已保存", vm.state.value.notice)

        // Opened again, "默认封面" drops the stored cover and disables the binding.
        rule.runOnIdle { vm.startSearch(saved, "", CoverSource.VNDB, CoverOrigin.GAME_MENU) }
        rule.onNodeWithText("默认封面").performClick()
        waitFor { vm.state.value.coverSearch == null }
        val reset = repository.findById(game.id)!!
        assertNull(reset.coverUri)
        assertEquals("DISABLED", reset.vndbBindingMode)
        assertEquals("已使用 " + EngineType.KIRIKIRI.displayName + " 默认封面", vm.state.value.notice)
    }

    @Test
    fun theTaskCentreListsTheQueueAndPausesAndResumesIt() {
        add("Paper Lantern Festival")
        add("Tidewater Letters")
        add("Qwxzv Unlisted Title")
        // Two close matches: the task waits for a choice.
        val ambiguous = add("Clockwork Garden")
        val vm = LibraryViewModel(context)
        // Paused before the library load queues the three games without covers.
        vm.pauseCoverQueue()
        rule.setContent {
            val state by vm.state.collectAsState()
            CoverTaskCenterSheet(state.coverQueue, colors, vm)
        }
        waitFor { vm.state.value.coverQueue.tasks.size == 4 }
        rule.onNodeWithText("正在处理").assertExists()
        assertEquals(4, rule.onAllNodesWithText("VNDB · 排队中").fetchSemanticsNodes().size)

        rule.onNodeWithText("继续").performClick()
        waitFor { vm.state.value.coverQueue.tasks.none { it.status in LibraryViewModel.activeStatuses } }
        val statuses = vm.state.value.coverQueue.tasks.associate { it.title to it.status }
        assertEquals(TaskStatus.COMPLETED, statuses["Paper Lantern Festival"])
        assertEquals(TaskStatus.FAILED, statuses["Qwxzv Unlisted Title"])
        rule.onNodeWithText("已完成").assertExists()
        // The list keeps its first item in place, so the section that appeared above it is scrolled to.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("需要处理"))
        rule.onNodeWithText("重试").assertExists()
        assertEquals(TaskStatus.NEEDS_REVIEW, statuses["Clockwork Garden"])
        // The home badge counts the failed task and the one waiting for review.
        assertEquals(2, vm.state.value.badgeCount)

        // Its candidates open in the picker; the chosen cover completes the task and the centre
        // opens again.
        rule.onNodeWithText("选择").performClick()
        rule.runOnIdle {
            assertEquals(CoverOrigin.TASK_CENTER, vm.state.value.coverSearch!!.origin)
            vm.confirmSelectedCover()
        }
        waitFor { vm.state.value.coverSearch == null }
        assertTrue(vm.state.value.taskCenterOpen)
        assertEquals(TaskStatus.COMPLETED, vm.state.value.coverQueue.tasks.first { it.gameId == ambiguous.id }.status)
        assertEquals(1, vm.state.value.badgeCount)

        rule.onNodeWithText("暂停").performClick()
        rule.runOnIdle { assertEquals(ManagerState.PAUSED, vm.state.value.coverQueue.queueStatus) }
        assertTrue(context.getSharedPreferences("yukihub_prefs", 0).getBoolean("obretec_cover_queue_paused", false))
        rule.onNodeWithText("继续").assertExists()
    }

    @Test
    fun theSourceChoiceAndTheBangumiTokenAreSaved() {
        val vm = LibraryViewModel(context)
        val tokenState = mutableStateOf(false)
        rule.setContent {
            val state by vm.state.collectAsState()
            Column {
                bangumiSettingsSection(CoverSource.fromKey(state.settings?.metadataSource), colors, vm, true, state, tokenState)
                if (tokenState.value) BangumiTokenDialog(colors, vm, tokenState)
            }
        }
        waitFor { vm.state.value.settings != null }
        rule.onNodeWithText("默认来源").performClick()
        rule.onNodeWithText("Bangumi").performClick()
        waitFor { vm.state.value.settings?.metadataSource == "bangumi" }
        rule.onNodeWithText("未设置").assertExists()

        // The token is saved trimmed, and the library is read again with it.
        rule.onNodeWithText("Bangumi Token").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("  tok-123 ")
        rule.onNodeWithText("保存").performClick()
        waitFor { vm.state.value.settings?.bangumiToken == "tok-123" }
        assertEquals("tok-123", vm.metadataSearch.store.bangumiToken)
        rule.onNodeWithText("已设置").assertExists()
    }
}

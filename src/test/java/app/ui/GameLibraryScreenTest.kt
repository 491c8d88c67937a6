package app.ui

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.data.YukiCoreFacade
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The games tab over a real view model, with the main layer's game overlays around it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class GameLibraryScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val compose = createComposeRule()

    private lateinit var vm: LibraryViewModel
    private val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Cyan, Color.Green, Color.Gray, Color.Black, Color.Red, true)

    @Before
    fun scanFolder() {
        val root = tmp.newFolder("games")
        for (path in listOf("Sakura/data.xp3", "Ons/arc.nsa", "Art/system.pfs", "Web/index.html")) {
            File(root, path).apply { parentFile!!.mkdirs(); writeText("x") }
        }
        val facade = YukiCoreFacade(app)
        facade.importScan(facade.scan(Uri.fromFile(root)))
        // Sakura was played last and Web added last, so each sort order starts differently.
        for (game in facade.listGames()) {
            when (game.title) {
                "Sakura" -> facade.games.update(game.copy(lastPlayedAt = 5_000L))
                "Web" -> facade.games.update(game.copy(createdAt = game.createdAt + 60_000L))
            }
        }
        vm = LibraryViewModel(app)
        compose.setContent { Host(vm) }
        vm.reload()
        await { vm.state.value.games.size == 4 }
    }

    @Composable
    private fun Host(vm: LibraryViewModel) {
        val ui by vm.state.collectAsState()
        val renaming = remember { mutableStateOf<Game?>(null) }
        val text = remember { mutableStateOf("") }
        val none = {}
        val actions = KireiActions(none, none, none, none, {}, {}, {}, none, none, {}, none, none, {}, none, {})
        GameLibraryTab(vm, colors, 0f, actions)
        val menuGame = ui.menuGame
        if (menuGame != null) {
            GameActionSheet(menuGame, ui, colors, vm, actions, { vm.dismissGameMenu() }, {
                vm.dismissGameMenu(); text.value = menuGame.title; renaming.value = menuGame
            }, { vm.dismissGameMenu() })
        }
        renaming.value?.let { game ->
            RenameGameDialog(game, text.value, { text.value = it }, colors, { renaming.value = null }) {
                vm.renameGame(game, text.value); renaming.value = null
            }
        }
        ui.pendingGameRemoval?.let { pending ->
            ConfirmRemovalDialog(pending.game.title, colors, null, { vm.confirmGameRemoval() }, { vm.cancelGameRemoval() })
        }
    }

    private fun shown(vararg titles: String) {
        compose.waitForIdle()
        for (title in listOf("Sakura", "Ons", "Art", "Web")) {
            val count = compose.onAllNodes(hasText(title, substring = false)).fetchSemanticsNodes().size
            assertEquals(title, if (title in titles) 1 else 0, count)
        }
    }

    // Work the view model posts back to the main thread runs only while the main looper is idled.
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            compose.waitForIdle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun order() = vm.state.value.games.map { it.title }

    @Test
    fun listFilterSearchAndSort() {
        shown("Sakura", "Ons", "Art", "Web")
        compose.onNodeWithText("4 部").assertExists()
        // The engine chip (it comes before the card's engine label), then back to all.
        compose.onAllNodesWithText("KRKR")[0].performClick()
        shown("Sakura")
        compose.onNodeWithText("全部").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("ar")
        shown("Art")
        // Custom order needs the whole list: with a search active it only asks to clear it.
        compose.onNodeWithContentDescription("排序方式").performClick()
        compose.onNodeWithText("自定义排序").performClick()
        assertEquals("请清空搜索并切换到全部后再自定义排序", vm.state.value.notice)
        compose.onNodeWithText("保存").assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        shown("Sakura", "Ons", "Art", "Web")

        // Each sort order is saved and the list read again in it.
        fun sort(label: String, mode: String, expected: List<String>) {
            // Only the leading titles are fixed by the data; games added in one scan tie on time.
            compose.onNodeWithContentDescription("排序方式").performClick()
            compose.onNodeWithText(label).performClick()
            await { vm.state.value.settings?.sortMode == mode }
            assertEquals(expected, order().take(expected.size))
        }
        assertEquals("Sakura", order().first())
        sort("名称", "name", listOf("Art", "Ons", "Sakura", "Web"))
        sort("最近添加", "newest", listOf("Web"))
        sort("最近游玩", "recent", listOf("Sakura"))
        // Custom order: tap Web then Art, save; both lead the regular games.
        compose.onNodeWithContentDescription("排序方式").performClick()
        compose.onNodeWithText("自定义排序").performClick()
        compose.onNodeWithText("Web").performClick()
        compose.onNodeWithText("Art").performClick()
        compose.onNodeWithText("保存").performClick()
        // Read again in the stored custom order.
        await { vm.state.value.settings?.sortMode == "manual" && order().take(2) == listOf("Web", "Art") }
    }

    @Test
    @Config(qualifiers = "w1280dp-h700dp")
    fun wideLayoutFiltersFromTheMenu() {
        // Height at most 0.6 of the width: the engine chips give way to the filter menu.
        compose.onNodeWithText("全部").assertExists()
        compose.onNodeWithContentDescription("筛选游戏").performClick()
        // The menu's entry comes after the card's engine label.
        compose.onAllNodesWithText("ONS").onLast().performClick()
        shown("Ons")
    }

    @Test
    fun favouriteRenameAndRemoveWithUndo() {
        compose.onNodeWithText("Ons").performTouchInput { longClick() }
        compose.onNodeWithText("加入收藏").performClick()
        await { vm.state.value.games.first { it.title == "Ons" }.favorite }
        compose.onNodeWithText("关闭").performClick()

        compose.onNodeWithText("Web").performTouchInput { longClick() }
        compose.onNodeWithText("游戏名称").performClick()
        compose.onNode(hasSetTextAction() and hasText("Web")).performTextReplacement("Web Novel")
        compose.onNodeWithText("保存").performClick()
        await { vm.state.value.games.any { it.title == "Web Novel" } }
        // Both changes are in the database.
        val stored = YukiCoreFacade(app).listGames()
        assertTrue(stored.first { it.title == "Ons" }.favorite)
        assertTrue(stored.any { it.title == "Web Novel" })

        compose.onNodeWithText("Art").performTouchInput { longClick() }
        compose.onNodeWithText("移出游戏库").performClick()
        compose.onNodeWithText("移出").performClick()
        await { vm.state.value.games.none { it.title == "Art" } }
        compose.onNodeWithText("已移出 Art").assertExists()
        compose.onNodeWithText("撤销").performClick()
        await { vm.state.value.games.any { it.title == "Art" } }
        assertTrue(YukiCoreFacade(app).listGames().any { it.title == "Art" })
    }
}

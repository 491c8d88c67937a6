/*
 * Tests of the launcher's games tab on an 800dp-wide screen. Before each test, the setup writes
 * four game folders into a temporary directory and hides games left by earlier tests, since the
 * database persists. It then scans and imports the folders, and gives Sakura a last-played time
 * and Web a later creation time, so that each sort order starts with a different game. Once the
 * view model holds exactly the scanned games, the games tab is opened. The tests then work the
 * filter, search and sort controls, detail pages, folder picking and the long-press sheet. They
 * check view-model state and, where it matters, the rows read back from the repository.
 */
package app.ui

import testsupport.awaitCondition
import testsupport.awaitState
import testsupport.setAllFilesAccess
import android.net.Uri
import android.os.Environment
import app.dashboard.DisplayMode
import app.launcher.LauncherResultCallback
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.apps.LauncherActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The games tab as the program starts it: a scanned folder's games in the launcher's library. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp")
class GameLibraryScreenTest {
    /**
     * The temporary folder is new for each test and removed after it.
     */
    @get:Rule val tmp = TemporaryFolder()
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    /**
     * Read through the getter each time, so it always follows the current activity.
     */
    private val vm get() = rule.activity.viewModel
    private val facade get() = vm.coreFacade

    @Before
    fun scanFolderAndOpenTheGamesTab() {
        vm.downloadQueue.pause()
        val root = tmp.newFolder("games")
        // The folders differ only in their entry file: xp3, nsa, pfs or html. The KRKR filter
        // later keeps Sakura alone.
        for (path in listOf("Sakura/data.xp3", "Ons/arc.nsa", "Art/system.pfs", "Web/index.html")) {
            File(root, path).apply { parentFile!!.mkdirs(); writeText("x") }
        }
        // The database stays open across the tests of this class: an earlier test's games are hidden.
        for (game in facade.listGames()) facade.games.update(game.copy(hidden = true))
        // The set holds the ids of this scan's imports, the exact set the state must show after
        // the reload.
        val scanned = facade.importScan(facade.scan(Uri.fromFile(root))).map { it.id }.toSet()
        // Sakura was played last and Web added last, so each sort order starts differently.
        for (game in facade.listGames()) {
            when (game.title) {
                "Sakura" -> facade.games.update(game.copy(lastPlayedAt = 5_000L))
                "Web" -> facade.games.update(game.copy(createdAt = game.createdAt + 60_000L))
            }
        }
        vm.reload()
        // Hidden games are left out, so the state matches the scanned set only once the reload has
        // finished.
        awaitCondition(rule) { vm.state.value.games.map { it.id }.toSet() == scanned }
        rule.onNodeWithText("游戏库").performClick()
        rule.waitForIdle()
    }

    // The view model publishes on the main looper, which the test thread has to run.
    private fun shown(vararg titles: String) {
        rule.waitForIdle()
        for (title in listOf("Sakura", "Ons", "Art", "Web")) {
            // The match is on the whole text, so a title counts only when a node shows exactly
            // that title.
            val count = rule.onAllNodes(hasText(title, substring = false)).fetchSemanticsNodes().size
            // Each listed title must appear once, and every other title not at all.
            assertEquals(title, if (title in titles) 1 else 0, count)
        }
    }

    private fun order() = vm.state.value.games.map { it.title }

    @Test
    fun listFilterSearchAndEachSortOrder() {
        shown("Sakura", "Ons", "Art", "Web")
        rule.onNodeWithText("4 部").assertExists()
        // The engine chip comes before the card's engine label; then back to all.
        rule.onAllNodesWithText("KRKR")[0].performClick()
        shown("Sakura")
        rule.onNodeWithText("全部").performClick()
        // Only Art matches "ar", and only when case is ignored, because its title starts with a
        // capital.
        rule.onNode(hasSetTextAction()).performTextInput("ar")
        shown("Art")
        // Clearing the search brings back all four games.
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        shown("Sakura", "Ons", "Art", "Web")

        fun sort(label: String, mode: String, expected: List<String>) {
            // Only the leading titles are fixed by the data; games added in one scan tie on time.
            rule.onNodeWithContentDescription("排序方式").performClick()
            rule.onNodeWithText(label).performClick()
            // The wait covers both the stored sort key and the leading titles, since the setting
            // and the list update separately.
            awaitCondition(rule) { vm.state.value.settings?.sortMode == mode && order().take(expected.size) == expected }
        }
        // Before any sort is picked, Sakura leads.
        assertEquals("Sakura", order().first())
        // By name the full order is fixed, because all four titles differ.
        sort("名称", "name", listOf("Art", "Ons", "Sakura", "Web"))
        sort("最近添加", "newest", listOf("Web"))
        sort("最近游玩", "recent", listOf("Sakura"))
        // Custom order: tap Web then Art and save; both lead the regular games, also when read again.
        rule.onNodeWithContentDescription("排序方式").performClick()
        rule.onNodeWithText("自定义排序").performClick()
        // The tap order sets the custom order: Web first, then Art.
        rule.onNodeWithText("Web").performClick()
        rule.onNodeWithText("Art").performClick()
        rule.onNodeWithText("保存").performClick()
        awaitCondition(rule) { vm.state.value.settings?.sortMode == "manual" && order().take(2) == listOf("Web", "Art") }
    }

    @Test
    fun detailPageListsTheGamesFolder() {
        val sakura = vm.state.value.games.first { it.title == "Sakura" }
        // Navigation opens the detail page directly, without a tap on a card.
        vm.applyNavigationTarget(sakura)
        awaitCondition(rule) { vm.state.value.gameDetail?.game?.id == sakura.id }
        // The detail page lists the entry file found in Sakura's folder.
        rule.onNodeWithText("data.xp3").assertExists()
        rule.onNodeWithText("更多操作").assertExists()
    }

    @Test
    fun aPickedFolderBecomesAScanRootAndARegrantReplacesIt() {
        // All files access lets the in-app folder picker list the external storage directory.
        setAllFilesAccess(rule.activity, true)
        val storage = Environment.getExternalStorageDirectory()
        File(storage, "Yume/data.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        rule.onNodeWithContentDescription("添加游戏").performClick()
        rule.onNodeWithText("选择游戏目录").performClick()
        rule.onNodeWithText("Yume").performClick()
        rule.onNodeWithText("选择此文件夹").performClick()
        val store = facade.settings
        // The wait covers both the new game and exactly one saved scan root, since the scan and
        // the save land separately.
        awaitCondition(rule) { vm.state.value.games.any { it.title == "Yume" } && store.loadScanRoots().size == 1 }
        val picked = store.loadScanRoots().single()
        assertTrue(picked, picked.contains(File(storage, "Yume").path))
        // The picked root is also stored as the last scan root.
        assertEquals(picked, store.prefs.getString("last_scan_root_uri", null))

        // A re-grant (the folder result with the old path pending) puts the new folder in its place.
        val regranted = Uri.fromFile(File(storage, "Moved/Yume").apply { mkdirs() })
        // The activity's pending path and its result callback are used on the main thread.
        rule.runOnUiThread {
            // A pending old path makes the next folder result replace that root instead of adding
            // one.
            rule.activity.pendingPath = picked
            LauncherResultCallback<Uri?>(rule.activity, 5).onActivityResult(regranted)
        }
        // After the re-grant the list holds only the new folder's URI.
        awaitCondition(rule) { store.loadScanRoots() == listOf(regranted.toString()) }
    }

    @Test
    fun tappingACardOpensTheGamesPage() {
        rule.onNodeWithText("Ons").performClick()
        awaitCondition(rule) { vm.state.value.detailGame?.title == "Ons" }
        rule.onNodeWithText("更多操作").assertExists()
        // Tapping a card also selects the game, as well as opening its page.
        assertEquals("Ons", vm.state.value.selectedGame?.title)
    }

    @Test
    fun theDashboardsViewAllListsTheGamesAndOpensOnesPage() {
        vm.setHomePresentationMode(DisplayMode.COMPONENTS)
        vm.awaitState { it.settings?.homeStyle == DisplayMode.COMPONENTS }
        rule.onNodeWithText("首页").performClick()
        // The first view-all button on the home is used.
        rule.onAllNodesWithContentDescription("查看全部")[0].performClick()
        // The sheet lists every game, Web too, which the home's widgets don't show.
        rule.onNodeWithText("Web").performClick()
        awaitCondition(rule) { vm.state.value.detailGame?.title == "Web" }
        rule.onNodeWithText("更多操作").assertExists()
    }

    @Test
    fun aScannedKiriKiriGameChoosesItsXp3Automatically() {
        // A long press opens the game's action sheet.
        rule.onNodeWithText("Sakura").performTouchInput { longClick() }
        rule.onNodeWithText("自动选择合适的 XP3").assertExists()
        // For a scanned KiriKiri game, the sheet offers automatic xp3 choice and no game-folder
        // entry.
        rule.onNodeWithText("[游戏目录]").assertDoesNotExist()
    }

    @Test
    fun krkrGameSettingsAreEditedAndSaved() {
        val sakura = vm.state.value.games.first { it.title == "Sakura" }
        rule.onNodeWithText("Sakura").performTouchInput { longClick() }
        rule.onNodeWithText("KRKR 游戏设置").performClick()
        rule.onNodeWithText("SAF 兼容模式").performClick()
        rule.onNodeWithText("保存").performClick()
        // The editor has closed once the state no longer holds a game for it.
        awaitCondition(rule) { vm.state.value.krkrEditorGame == null }
        // The resolver reads the saved setting back for the game.
        assertTrue(vm.kiriKiriResolver.resolve(sakura).safCompatibility)
        rule.onNodeWithText("SAF 兼容模式").assertDoesNotExist()
    }

    @Test
    fun artemisVersionIsChosenAndSaved() {
        val art = vm.state.value.games.first { it.title == "Art" }
        rule.onNodeWithText("Art").performTouchInput { longClick() }
        rule.onNodeWithText("Artemis 版本").performClick()
        rule.onNodeWithText("LEGACY").performClick()
        awaitCondition(rule) { vm.state.value.notice == "Artemis 版本已设为 LEGACY" }
        // The chosen version is stored as the game's emulator package.
        assertEquals("internal.artemis.legacy", vm.gameRepository.findById(art.id)!!.emulatorPackage)
        // The open sheet's version row shows the choice.
        rule.onNodeWithText("LEGACY").assertExists()
    }

    @Test
    fun favouriteAndRenamePersistAndRemovalUndoes() {
        rule.onNodeWithText("Ons").performTouchInput { longClick() }
        rule.onNodeWithText("加入收藏").performClick()
        awaitCondition(rule) { vm.state.value.games.any { it.title == "Ons" && it.favorite } }
        assertEquals("已收藏并置顶", vm.state.value.notice)
        // The favourite leads at once, and the open sheet offers to undo it.
        assertEquals("Ons", order().first())
        rule.onNodeWithText("取消收藏").assertExists()
        rule.onNodeWithText("加入收藏").assertDoesNotExist()
        rule.onNodeWithText("关闭").performClick()

        rule.onNodeWithText("Web").performTouchInput { longClick() }
        rule.onNodeWithText("游戏名称").performClick()
        // Matching the field by its current text picks the rename field, not the search field.
        rule.onNode(hasSetTextAction() and hasText("Web")).performTextReplacement("Web Novel")
        rule.onNodeWithText("保存").performClick()
        awaitCondition(rule) { vm.state.value.games.any { it.title == "Web Novel" } }
        // The new title is searchable at once.
        rule.onNode(hasSetTextAction()).performTextInput("novel")
        rule.waitForIdle()
        rule.onNodeWithText("Web Novel").assertExists()
        rule.onNodeWithText("Ons").assertDoesNotExist()
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        // Both are read back from the database.
        val stored = vm.state.value.games.map { vm.gameRepository.findById(it.id)!! }
        assertTrue(stored.any { it.title == "Ons" && it.favorite })
        assertTrue(stored.any { it.title == "Web Novel" })

        rule.onNodeWithText("Art").performTouchInput { longClick() }
        rule.onNodeWithText("移出游戏库").performClick()
        rule.onNodeWithText("移出").performClick()
        // Removing the game takes it out of the state list.
        awaitCondition(rule) { vm.state.value.games.none { it.title == "Art" } }
        rule.onNodeWithText("已移出 Art").assertExists()
        rule.onNodeWithText("撤销").performClick()
        awaitCondition(rule) { vm.state.value.games.any { it.title == "Art" } }
        // After the undo, the game is listed again and its stored row is not hidden.
        assertTrue(vm.state.value.games.any { it.title == "Art" && !vm.gameRepository.findById(it.id)!!.hidden })
    }
}

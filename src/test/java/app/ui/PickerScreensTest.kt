/*
 * Compose UI tests under Robolectric render the file browser, the XP3, app and shortcut pickers,
 * the navigation sheet and the scan-folder settings. They drive each screen through the texts and
 * content descriptions it shows. Tests that need data build a LibraryViewModel with its cover
 * queue paused, seed its gameRepository and collect its state into the composition. The view
 * model's methods are passed in as the screen callbacks, so taps reach the view model and the test
 * can await the resulting state and read the repository back. Temporary folders supply the file
 * trees that the browser and the XP3 picker list. The shortcut tests replace Shizuku and
 * LauncherApps with Robolectric shadows and install the packages the import path checks for.
 */
package app.ui

import testsupport.awaitState
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import com.obretec.external.shortcut.ShortcutServiceStatus
import com.obretec.external.shortcut.ShortcutShellUserService
import org.robolectric.util.ReflectionHelpers
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.ShortcutInfo
import android.os.Process
import org.robolectric.annotation.Config
import standin.ShadowPinnedLauncherApps
import standin.ShadowShizuku
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickerScreensTest {
    @get:Rule val compose = createComposeRule()
    @get:Rule val tmp = TemporaryFolder()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val palette = ThemeColors(
        Color.White, Color.White, Color.LightGray, Color.Black, Color.Gray, Color.Blue,
        Color.Green, Color.Gray, Color.White, Color.Red, false,
    )

    /**
     * Pausing the queue keeps cover searches for games without covers from going online.
     */
    private fun viewModel() = LibraryViewModel(app).also { it.downloadQueue.pause() }

    @Test
    fun browserBackGoesUpInsideTheRootThenCloses() {
        val storage = tmp.newFolder("storage")
        File(storage, "Games/Sakura").mkdirs()
        var closed = false
        // The first path is the root the browser starts in, and the second is the other root its
        // buttons can switch to; Games/Sakura gives two levels to walk.
        val request = BuiltinFileBrowserRequest(FileBrowserMode.DIRECTORY, storage.path, tmp.newFolder("files").path)
        // Only the callback that sets closed is observed; the others are empty.
        compose.setContent { BuiltinFileBrowserScreen(request, palette, null, {}, { closed = true }) {} }

        // Opening Games lists its child Sakura; one back then returns to the listing that shows
        // Games, without closing.
        compose.onNodeWithText("Games").performClick()
        compose.onNodeWithText("Sakura").assertExists()
        compose.onNodeWithContentDescription("返回").performClick()
        compose.onNodeWithText("Games").assertExists()
        assertEquals(false, closed)
        // At the root, back closes the browser.
        compose.onNodeWithContentDescription("返回").performClick()
        // runOnIdle lets the click be processed before the flag is read.
        compose.runOnIdle { assertEquals(true, closed) }
    }

    @Test
    fun browserListsFoldersFirstAndItsRootButtonsSwitchTheRoot() {
        val storage = tmp.newFolder("storage")
        File(storage, "zeta").mkdirs()
        // By name alone alpha.exe would sort before zeta, so zeta sitting higher shows that
        // folders come first.
        File(storage, "alpha.exe").writeText("")
        val files = tmp.newFolder("files")
        val request = BuiltinFileBrowserRequest(FileBrowserMode.LAUNCH_FILE, storage.path, files.path)
        compose.setContent { BuiltinFileBrowserScreen(request, palette, null, {}, {}) {} }

        // GameSortComparator kind 1: the folder comes before the file whatever their names.
        val folderTop = compose.onNodeWithText("zeta").fetchSemanticsNode().boundsInRoot.top
        // Compares the top edges of the two rows in root coordinates.
        assertTrue(folderTop < compose.onNodeWithText("alpha.exe").fetchSemanticsNode().boundsInRoot.top)
        // Switches to the second root, files, which is empty, so the browser shows that path and
        // the message for a folder with nothing to choose.
        compose.onNodeWithText("应用目录").performClick()
        compose.onNodeWithText(files.path).assertExists()
        compose.onNodeWithText("这个文件夹里没有可选择的内容").assertExists()
    }

    @Test
    fun xp3PickerSavesTheTappedArchiveAsTheStartFile() {
        val root = tmp.newFolder("Sakura")
        File(root, "data.xp3").writeText("x")
        File(root, "patch/Patch2.xp3").apply { parentFile!!.mkdirs(); writeText("x") }
        val vm = viewModel()
        // The start file begins as data.xp3, so saving the patch archive shows up as a change.
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = root.path, launchTarget = "data.xp3")
        // The id returned by insert is written back so that the later findById reaches the stored
        // row.
        game.id = vm.gameRepository.insert(game)
        compose.setContent {
            // The picker is composed only while the state holds an xp3Picker, so it appears after
            // pickXp3File and goes away when that field is cleared.
            vm.state.collectAsState().value.xp3Picker?.let {
                Xp3LaunchTargetPicker(it, palette, null, vm::dismissXp3Picker, vm::selectXp3LaunchTarget)
            }
        }

        vm.pickXp3File(game)
        // Waits for the archive scan to finish before looking for rows.
        vm.awaitState { it.xp3Picker?.loading == false }
        compose.onNodeWithText("data.xp3").assertExists()
        // The row shows only the file name, while the saved target keeps the path relative to the
        // game root.
        compose.onNodeWithText("Patch2.xp3").performClick()

        vm.awaitState { it.notice != null }
        assertEquals("patch/Patch2.xp3", vm.gameRepository.findById(game.id)!!.launchTarget)
    }

    @Test
    fun appPickerTapAddsACard() {
        // Registers an activity with a MAIN and LAUNCHER filter, so that the package counts as a
        // launchable app for the picker.
        val component = ComponentName("com.example.novel", "com.example.novel.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val vm = viewModel()
        compose.setContent {
            vm.state.collectAsState().value.androidAppPicker?.let {
                AndroidAppPicker(it, palette, null, vm::dismissAndroidAppPicker, vm::selectAndroidApp)
            }
        }

        vm.openAndroidAppPicker()
        vm.awaitState { it.androidAppPicker?.loading == false }
        // The row is found by its package name.
        compose.onNodeWithText("com.example.novel").performClick()

        // The new card is an ANDROID_APP game whose emulatorPackage holds the picked package.
        vm.awaitState { s -> s.games.any { it.engine == EngineType.ANDROID_APP && it.emulatorPackage == "com.example.novel" } }
    }

    @Test
    @Config(shadows = [ShadowShizuku::class, ShadowPinnedLauncherApps::class], instrumentedPackages = ["rikka.shizuku"])
    fun shortcutPickerImportsThePinnedShortcutsNotYetImported() {
        // The shadow keeps its state statically, so it is reset here and again at the end.
        ShadowShizuku.reset()
        // Installs the Shizuku package, the shell package and the app whose shortcuts are
        // imported, all under the same label.
        for (pkg in listOf("moe.shizuku.privileged.api", ShortcutShellUserService.SHELL_PACKAGE, "org.example.vn")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = "Example VN" }
            })
        }
        // The shadow reports Shizuku running, at version 13, under uid 2000 and with permission
        // granted, so loading gets past those checks.
        ShadowShizuku.running = true
        ShadowShizuku.version = 13
        ShadowShizuku.uid = 2000
        ShadowShizuku.permissionGranted = true
        // A context for the app's package lets the built ShortcutInfo objects belong to that
        // package.
        val vnContext = app.createPackageContext("org.example.vn", Context.CONTEXT_IGNORE_SECURITY)
        val launcherApps = app.getSystemService(LauncherApps::class.java)!!
        // Two dynamic shortcuts are built, each with a label and an intent to an activity named
        // after its id; both are then pinned for the current user.
        val shortcuts = listOf("route_a" to "Route A", "route_b" to "Route B").map { (id, title) ->
            ShortcutInfo.Builder(vnContext, id).setShortLabel(title)
                .setActivity(ComponentName("org.example.vn", "org.example.vn.Main"))
                .setIntent(Intent(Intent.ACTION_VIEW).setClassName("org.example.vn", "org.example.vn.$id"))
                .build()
                .also { shadowOf(launcherApps).addDynamicShortcut(it) }
        }
        launcherApps.pinShortcuts("org.example.vn", listOf("route_a", "route_b"), Process.myUserHandle())
        val vm = viewModel()
        // Route B is a card already, renamed by the user.
        vm.gameRepository.insert(Game(title = "My B", originalTitle = "Route B", engine = EngineType.ANDROID_APP, rootUri = "android-shortcut://shizuku/u0/org.example.vn/route_b"))
        compose.setContent {
            vm.state.collectAsState().value.externalShortcutPicker?.let {
                ExternalShortcutPicker(
                    it, palette, null, vm::dismissExternalShortcutPicker, vm::toggleExternalShortcutSelection,
                    vm::toggleAllExternalShortcuts, vm::importSelectedExternalShortcuts,
                )
            }
        }

        // Opening the picker loads the pinned shortcuts asynchronously.
        vm.openExternalShortcutPicker()
        vm.awaitState { it.externalShortcutPicker?.loading == false }
        // Route B is shown as imported, and select-all picks only the shortcut not yet imported;
        // the button then flips to deselect, and saving imports the selection.
        compose.onNodeWithText("已导入").assertExists()
        compose.onNodeWithText("全选未导入").performClick()
        compose.onNodeWithText("取消全选").assertExists()
        compose.onNodeWithText("保存").performClick()

        // Saving closes the picker and sets a notice.
        vm.awaitState { it.externalShortcutPicker == null && it.notice != null }
        // Route A is stored under its shortcut identity, with the shortcut's label as its title.
        val route = vm.gameRepository.findByIdentity("android-shortcut://shizuku/u0/org.example.vn/route_a", "")!!
        assertEquals("Route A", route.title)

        // The apps rename their shortcuts; the next sync follows unless the user renamed the card.
        for (shortcut in shortcuts) ReflectionHelpers.setField(shortcut, "mTitle", shortcut.shortLabel.toString() + " 2")
        // Reopening the picker runs the sync again over the stored cards.
        vm.openExternalShortcutPicker()
        vm.awaitState { it.externalShortcutPicker?.loading == false }
        assertEquals("Route A 2", vm.gameRepository.findById(route.id)!!.title)
        val edited = vm.gameRepository.findByIdentity("android-shortcut://shizuku/u0/org.example.vn/route_b", "")!!
        // For the renamed card only originalTitle follows the new label; the user's title is kept.
        assertEquals("My B" to "Route B 2", edited.title to edited.originalTitle)
        ShadowShizuku.reset()
    }

    @Test
    @Config(shadows = [ShadowShizuku::class], instrumentedPackages = ["rikka.shizuku"])
    fun shortcutPickerWithShizukuStoppedShowsWhyAndTheStatus() {
        ShadowShizuku.reset()
        // Only the Shizuku package is installed and nothing marks it running after the reset, so
        // loading ends with an error and the NOT_RUNNING status.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "moe.shizuku.privileged.api" })
        val vm = viewModel()
        vm.openExternalShortcutPicker()
        vm.awaitState { it.externalShortcutPicker?.loading == false }
        assertEquals("Shizuku 未运行，请先完成无线调试配对。", vm.state.value.externalShortcutPicker!!.error)
        assertEquals(ShortcutServiceStatus.NOT_RUNNING, vm.state.value.shortcutServiceStatus)
    }

    @Test
    fun theNavigationSheetsChosenChipScrollsBackToTheTopAndTheOtherChipPicksItsOrder() {
        // Forty games with ids 1 to 40, enough that Game 1 scrolls out of view.
        val games = (1..40).map { n -> Game(title = "Game $n", engine = EngineType.KIRIKIRI, rootUri = "/g$n").also { it.id = n.toLong() } }
        val picked = mutableListOf<NavigationTarget>()
        // RECENT is the chosen chip; the first callback records any target picked.
        compose.setContent { NavigationTargetSheet(games, NavigationTarget.RECENT, palette, { picked.add(it) }, {}, {}) }

        // Index 39 is the last of the forty games.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(39)
        assertTrue(compose.onAllNodesWithText("Game 1").fetchSemanticsNodes().isEmpty())
        // Tapping the already chosen chip only scrolls back to the top and reports no pick.
        compose.onNodeWithText("最近游玩").performClick()
        compose.onNodeWithText("Game 1").assertIsDisplayed()
        assertEquals(emptyList<NavigationTarget>(), picked)
        // The other chip reports its own target, exactly once.
        compose.onNodeWithText("游玩时长").performClick()
        assertEquals(listOf(NavigationTarget.PLAY_TIME), picked)
    }

    @Test
    fun aGameTappedInTheNavigationSheetOpensItsDetailAndMenu() {
        val vm = viewModel()
        val game = Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = tmp.newFolder("Sakura").path)
        game.id = vm.gameRepository.insert(game)
        vm.reload()
        vm.awaitState { it.games.isNotEmpty() }
        // Shows the detail screen once the state has a detailGame; otherwise it shows the sheet,
        // whose last callback is applyNavigationTarget.
        compose.setContent {
            val s = vm.state.collectAsState().value
            val detail = s.detailGame
            if (detail != null) {
                GameDetailScreen(detail, s, palette, null, vm)
            } else {
                NavigationTargetSheet(s.games, NavigationTarget.RECENT, palette, {}, {}, vm::applyNavigationTarget)
            }
        }

        // Tapping the game in the sheet sets detailGame, and the detail screen replaces the sheet;
        // with no play record, its never-played text appears.
        compose.onNodeWithText("Sakura").performClick()
        compose.onNodeWithText("还没有玩过").assertExists()
        // The actions entry is scrolled into view before the tap, and the tap sets menuGame.
        compose.onNodeWithText("更多操作").performScrollTo().performClick()

        assertEquals(game.id, vm.state.value.menuGame?.id)
    }

    @Test
    fun scanFolderSheetReauthorisesOrAsksToRemoveTheFolder() {
        val root = tmp.newFolder("games")
        val vm = viewModel()
        // One scan root, paired with true in the parallel flag list.
        vm.coreFacade.settings.saveScanRoots(listOf(root.path), listOf(true))
        // Sakura lies under the root, so removing the root takes one game with it.
        vm.gameRepository.insert(Game(title = "Sakura", engine = EngineType.KIRIKIRI, rootUri = File(root, "Sakura").path))
        vm.reload()
        vm.awaitState { it.settings != null && it.games.isNotEmpty() }
        val regranted = ArrayList<String>()
        // KireiActions takes fifteen callbacks, and only the tenth one records what it is given.
        val actions = KireiActions(
            {}, {}, {}, {}, {}, {}, {}, {}, {}, { regranted.add(it) }, {}, {}, {}, {}, {},
        )
        compose.setContent {
            // The settings page lays its sections out in a column.
            Column { ScanDirectorySettings(vm.state.collectAsState().value, palette, vm, actions) }
        }

        // Tapping the folder row opens its sheet, which counts the games it would take out of the
        // library: one here.
        compose.onNodeWithText(root.path).performClick()
        compose.onNodeWithText("同时从游戏库移出该目录下的 1 部游戏").assertExists()
        // The re-authorise action passes the folder path to the tenth callback.
        compose.onNodeWithText("重新授权").performClick()
        assertEquals(listOf(root.path), regranted)
        compose.onNodeWithText(root.path).performClick()
        // Removing only raises pendingFolderRemoval; the work is done by confirmFolderRemoval
        // below.
        compose.onNodeWithText("移除扫描目录").performClick()
        compose.waitForIdle()

        // The main layer confirms; the page then offers the undo, which restores the folder.
        vm.awaitState { it.pendingFolderRemoval != null }
        assertEquals(listOf("Sakura"), vm.state.value.pendingFolderRemoval!!.games.map { it.title })
        // Confirming drops the root from the saved settings and its game from the list, and leaves
        // an undo record.
        vm.confirmFolderRemoval()
        vm.awaitState { it.undoScanRootRemoval != null && it.games.isEmpty() }
        assertEquals(emptyList<String>(), vm.coreFacade.settings.loadScanRoots())
        // The undo is tapped on the settings page and restores both the saved root and its game.
        compose.onNodeWithText("撤销").performClick()
        compose.waitForIdle()
        vm.awaitState { it.undoScanRootRemoval == null && it.games.isNotEmpty() }
        assertEquals(listOf(root.path), vm.coreFacade.settings.loadScanRoots())
    }
}

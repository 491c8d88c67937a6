package com.apps

import testsupport.awaitCondition
import testsupport.setAllFilesAccess
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Looper
import app.action.ActionFunction
import app.logging.DevLog
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val started = mutableListOf<ActivityController<LauncherActivity>>()

    // Each activity is destroyed after its test: one left running keeps its recomposer waiting for a
    // frame that never comes, and a later compose test in this sandbox never gets idle.
    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().also { started += it }

    @After
    fun destroyActivities() {
        started.forEach { it.pause().stop().destroy() }
        // The recomposers finish their shutdown on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    /** A document tree "Sakura" holding data.xp3: children list ids, any document its display name. */
    class TreeProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (uri.path!!.endsWith("/children")) {
                MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID)).apply { addRow(arrayOf("Sakura/data.xp3")) }
            } else {
                MatrixCursor(arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME)).apply { addRow(arrayOf(DocumentsContract.getDocumentId(uri).substringAfterLast('/'))) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun grantingTheStartFilesFolderImportsThatGame() {
        Robolectric.setupContentProvider(TreeProvider::class.java, "test.tree")
        val activity = start().get()
        val tree = DocumentsContract.buildTreeDocumentUri("test.tree", "Sakura")

        activity.handleTreeGranted(DocumentsContract.buildDocumentUriUsingTree(tree, "Sakura/data.xp3"), tree)
        awaitCondition { activity.viewModel.state.value.notice != null }

        assertEquals("已添加 Sakura", activity.viewModel.state.value.notice)
        val game = activity.viewModel.gameRepository.findByIdentity(tree.toString(), "data.xp3")!!
        assertEquals(EngineType.KIRIKIRI to "internal.krkr", game.engine to game.emulatorPackage)
    }

    @Test
    fun startupScanImportsTheScanRootsGamesAtStart() {
        val games = java.nio.file.Files.createTempDirectory("games").toFile().apply { File(this, "Sakura").mkdirs() }
        File(games, "Sakura/data.xp3").writeText("x")
        // auto_scan_on_startup is on by default.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        app.getSharedPreferences("yukihub_prefs", 0).edit().putString("scan_root_uris", games.path).commit()

        val activity = start().get()
        val found = { activity.viewModel.state.value.games.filter { it.rootUri.orEmpty().contains(games.path) } }
        awaitCondition { found().isNotEmpty() }

        assertEquals(listOf("Sakura" to EngineType.KIRIKIRI), found().map { it.title to it.engine })
        games.deleteRecursively()
    }

    @Test
    fun launchIntentWithoutAValidGameIdShowsTheMessage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java)
            .setAction("com.obretec.action.LAUNCH_GAME")
            .putExtra("com.obretec.extra.GAME_ID", 0L)
        val activity = start(intent).get()

        assertEquals("桌面快捷方式没有有效的游戏 ID。", activity.dialogState.value?.message)
        // The intent is neutralised so a second handling does nothing.
        assertEquals(Intent.ACTION_MAIN, activity.intent.action)
    }

    @Test
    fun resumeRunsAPendingReloadOnce() {
        val controller = start()
        val activity = controller.get()
        activity.reloadPending = true
        activity.pendingDelay = 1_000L
        activity.reloadWithSave = true

        controller.pause().resume()

        // The flags are cleared as the reload starts, so the next resume does a plain reload.
        assertEquals(false, activity.reloadPending)
        assertEquals(-1L, activity.pendingDelay)
        assertEquals(false, activity.reloadWithSave)
    }

    @Test
    fun krkrLaunchWithoutFileAccessKeepsTheGameForRetry() {
        val controller = start()
        val activity = controller.get()
        setAllFilesAccess(activity, false)
        val game = Game().apply { id = 7L; title = "KR"; engine = EngineType.KIRIKIRI }

        activity.launchGame(game)

        assertSame(game, activity.pendingGame)
        assertEquals("允许 KRKR 读取游戏", activity.dialogState.value?.title)
        // Returning without the grant keeps it for the next resume.
        controller.pause().resume()
        assertSame(game, activity.pendingGame)
        // Once access is granted, the next resume takes the game and posts the launch.
        setAllFilesAccess(activity, true)
        controller.pause().resume()
        assertNull(activity.pendingGame)
    }

    @Test
    fun permissionReportMarksAScanRootWithoutAGrant() {
        ShadowEnvironment.addExternalDir("storage")
        val activity = start().get()
        activity.getSharedPreferences("yukihub_prefs", 0).edit()
            .putString("scan_root_uris", "content://com.android.externalstorage.documents/tree/primary%3AGames").commit()

        action(activity, "checkPermissions", 15).invoke()

        assertEquals("权限检查", activity.dialogState.value?.title)
        assertTrue(activity.dialogState.value!!.message.contains("目录 1：需要重新授权 / 只读"))
    }

    @Test
    fun exportWritesTheLogWithTheBangumiTokenRedacted() {
        val activity = start().get()
        val logs = File(activity.cacheDir, "logs").apply { mkdirs() }
        DevLog.logFile = File(logs, "logcat.txt").apply { writeText("GET /v0/me Authorization: Bearer abc123\nsaved bangumi_token=xyz789 ok") }
        File(logs, "engine.log").writeText("engine up")

        action(activity, "exportDiagnosticLogs", 10).invoke()
        // The file is written before it is shared (FileProvider keeps the roots of the first test
        // that used it in this JVM, so the share itself is not checked here).
        waitForStartedActivity(activity)

        val exported = File(activity.cacheDir, "log-exports").listFiles()!!.single()
        assertTrue(exported.name.endsWith(".txt"))
        assertEquals("GET /v0/me Authorization: Bearer <redacted>\nsaved bangumi_token=<redacted> ok\nengine up", exported.readText().substringAfter("\n\n"))
    }

    /** The settings actions the launcher's screen binds (LauncherContent). */
    private fun action(activity: LauncherActivity, name: String, id: Int) =
        ActionFunction(0, activity, LauncherActivity::class.java, name, "$name()V", 0, id)

    /** The activity the action started, or null when it showed a message instead (or timed out). */
    private fun waitForStartedActivity(activity: LauncherActivity): Intent? {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        repeat(500) {
            app.peekNextStartedActivity()?.let { return it }
            if (activity.dialogState.value != null) return null
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return null
    }

    @Test
    fun pinningNeedsASavedGameThenRequestsOnceAndUpdatesAfter() {
        val activity = start().get()

        activity.pinGameShortcut(Game().apply { title = "New" })
        assertEquals("游戏尚未保存，无法添加桌面快捷方式。", activity.dialogState.value?.message)

        val game = Game().apply { id = 42L; title = " " }
        activity.pinGameShortcut(game)
        assertEquals("请在系统弹窗中确认添加到桌面", activity.viewModel.state.value.notice)
        val pinned = activity.getSystemService(ShortcutManager::class.java)!!.pinnedShortcuts.single()
        assertEquals("obretec-game-42", pinned.id)
        // A blank title takes the default label.
        assertEquals("ObreTec 游戏", pinned.shortLabel)
        activity.pinGameShortcut(game)
        assertEquals("已更新桌面快捷方式", activity.viewModel.state.value.notice)
    }

    @Test
    fun copyingLogsPutsTheDeviceLinesThenTheLogOnTheClipboard() {
        val activity = start().get()
        DevLog.logFile = File(activity.cacheDir, "logcat.txt")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!

        // Nothing captured yet: the copy says so and copies nothing.
        action(activity, "copyDiagnosticLogs", 9).invoke()
        awaitCondition { activity.dialogState.value != null }
        assertEquals("无法复制日志", activity.dialogState.value?.title)
        assertFalse(clipboard.hasPrimaryClip())

        DevLog.logFile!!.writeText("line 1\nline 2")
        action(activity, "copyDiagnosticLogs", 9).invoke()
        // The log is read on the IO dispatcher; the main looper then runs the rest.
        awaitCondition { clipboard.hasPrimaryClip() }

        val lines = clipboard.primaryClip!!.getItemAt(0).text.lines()
        assertEquals("设备：${Build.MANUFACTURER} ${Build.MODEL}", lines[0])
        assertEquals("Android：${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})", lines[1])
        assertEquals("ObreTec：0.5.0-alpha.15 (0)", lines[2])
        assertEquals(listOf("", "line 1", "line 2"), lines.drop(3))
        assertEquals("已复制诊断日志", activity.viewModel.state.value.notice)
    }
}


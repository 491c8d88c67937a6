package com.apps

import android.app.AppOpsManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Test
    fun launchIntentWithoutAValidGameIdShowsTheMessage() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LauncherActivity::class.java)
            .setAction("com.obretec.action.LAUNCH_GAME")
            .putExtra("com.obretec.extra.GAME_ID", 0L)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()

        assertEquals("桌面快捷方式没有有效的游戏 ID。", activity.dialogState.value?.message)
        // The intent is neutralised so a second handling does nothing.
        assertEquals(Intent.ACTION_MAIN, activity.intent.action)
    }

    @Test
    fun krkrLaunchWithoutFileAccessKeepsTheGameForRetry() {
        // Environment.isExternalStorageManager reads the primary storage directory.
        ShadowEnvironment.addExternalDir("storage")
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val activity = controller.get()
        val appOps = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        val uid = activity.applicationInfo.uid
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, activity.packageName, AppOpsManager.MODE_ERRORED)
        val game = Game().apply { id = 7L; title = "KR"; engine = EngineType.KIRIKIRI }

        activity.launchGame(game)

        assertSame(game, activity.pendingGame)
        assertEquals("允许 KRKR 读取游戏", activity.dialogState.value?.title)
        // Returning without the grant keeps it for the next resume.
        controller.pause().resume()
        assertSame(game, activity.pendingGame)
        // Once access is granted, the next resume takes the game and posts the launch.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, activity.packageName, AppOpsManager.MODE_ALLOWED)
        controller.pause().resume()
        assertNull(activity.pendingGame)
    }

    @Test
    fun permissionReportMarksAScanRootWithoutAGrant() {
        ShadowEnvironment.addExternalDir("storage")
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        activity.getSharedPreferences("yukihub_prefs", 0).edit()
            .putString("scan_root_uris", "content://com.android.externalstorage.documents/tree/primary%3AGames").commit()

        activity.checkPermissions()

        assertEquals("权限检查", activity.dialogState.value?.title)
        assertTrue(activity.dialogState.value!!.message.contains("目录 1：需要重新授权 / 只读"))
    }
}

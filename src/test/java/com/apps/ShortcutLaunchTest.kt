/*
 * Drives the launcher activity under Robolectric through shortcut cards and the shortcut picker,
 * both of which reach another app's pinned shortcut through Shizuku in shell mode. The helpers
 * register packages with the shadow package manager, insert a shortcut card as a game row, and set
 * up Shizuku's state plus one pinned shortcut. Each test first meets Shizuku in an unusable state,
 * then changes that state and repeats the same call so that it succeeds. ShadowShizuku keeps its
 * fields on the class rather than on an instance, so each test resets them at its start and again
 * in @After.
 */
package com.apps

import testsupport.awaitCondition
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.os.Process
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import app.ui.ExternalShortcutPickerEntry
import com.obretec.external.shortcut.ShizukuApi
import com.obretec.external.shortcut.ShortcutShellUserService
import testsupport.awaitState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ShadowPinnedLauncherApps
import standin.ShadowShizuku

/**
 * Registers the two shadows; instrumentedPackages makes Robolectric instrument the rikka.shizuku
 * classes so ShadowShizuku can replace their behaviour.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowShizuku::class, ShadowPinnedLauncherApps::class], instrumentedPackages = ["rikka.shizuku"])
class ShortcutLaunchTest {
    /**
     * Clears ShadowShizuku's class-level state so running, permission and requested codes do not
     * leak into the next test.
     */
    @After
    fun resetShizuku() = ShadowShizuku.reset()

    /**
     * Registers a PackageInfo whose ApplicationInfo carries the same package name, so package
     * lookups and createPackageContext for that package find it.
     */
    private fun LauncherActivity.install(pkg: String) = shadowOf(packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    /**
     * Inserts an ANDROID_APP game whose rootUri encodes Shizuku, user 0, the target package and
     * the shortcut id, for example ".../u0/org.example.vn/route_b" for id route_b.
     */
    private fun LauncherActivity.shortcutCard(id: String): Game {
        val game = Game(title = id, engine = EngineType.ANDROID_APP, rootUri = "android-shortcut://shizuku/u0/org.example.vn/$id")
        // insertIfNotExists returns the row id, and launchGame needs that id on the card, so it is
        // copied onto the game.
        game.id = GameRepository(this).insertIfNotExists(game)
        return game
    }

    /** Shizuku running in shell mode, and org.example.vn's shortcut route_b ("Route B") pinned. */
    private fun LauncherActivity.startShizukuWithRouteB(permissionGranted: Boolean) {
        // Installs the shell service's package as well as the target app, because the shortcut
        // launch goes through that user service.
        for (pkg in listOf(ShortcutShellUserService.SHELL_PACKAGE, "org.example.vn")) install(pkg)
        // uid 2000 is the Android shell uid, which the client accepts; ShizukuShortcutClientTest
        // shows that uid 0 yields INCOMPATIBLE_MODE instead.
        ShadowShizuku.running = true
        ShadowShizuku.version = 13
        ShadowShizuku.uid = 2000
        ShadowShizuku.permissionGranted = permissionGranted
        // Uses the LauncherApps service from the application context, which is the one
        // ShadowPinnedLauncherApps tracks.
        val launcherApps = application.getSystemService(LauncherApps::class.java)!!
        // The builder context belongs to org.example.vn, so the shortcut is owned by that package,
        // and its intent names RouteB, the component the launch test expects to see started.
        shadowOf(launcherApps).addDynamicShortcut(
            ShortcutInfo.Builder(createPackageContext("org.example.vn", Context.CONTEXT_IGNORE_SECURITY), "route_b")
                .setShortLabel("Route B")
                .setIntent(Intent(Intent.ACTION_VIEW).setClassName("org.example.vn", "org.example.vn.RouteB"))
                .build()
        )
        // Only pinned shortcuts are scanned and launched, as ShizukuShortcutClientTest shows, so
        // route_b must be pinned.
        launcherApps.pinShortcuts("org.example.vn", listOf("route_b"), Process.myUserHandle())
    }

    @Test
    fun aShortcutCardSaysWhyShizukuIsUnavailableThenLaunchesThroughTheShellService() {
        // Resets again at the start, so the test does not depend on an earlier test having run its
        // @After.
        ShadowShizuku.reset()
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The Shizuku manager is installed but Shizuku is not running, so the first launch stops
        // at the not-running message, the same one the client returns for NOT_RUNNING.
        activity.install("moe.shizuku.privileged.api")
        val card = activity.shortcutCard("route_b")

        // The launch fails into dialogState rather than throwing, so the test reads the message
        // from there.
        activity.launchGame(card)
        assertEquals("请先在 Shizuku 中完成无线调试配对并启动服务。", activity.dialogState.value?.message)

        // Starts Shizuku with permission already granted and pins route_b; the same card object is
        // then launched again.
        activity.startShizukuWithRouteB(permissionGranted = true)

        // This launch goes through the bound shell service and ends in a started activity, not in
        // a dialog.
        activity.launchGame(card)

        var started: Intent? = null
        // The launch completes asynchronously, so the test polls for up to 15 s;
        // nextStartedActivity removes the intent it returns, so it is kept in started as soon as
        // it is non-null.
        awaitCondition(timeoutMs = 15_000) { started = shadowOf(activity.application).nextStartedActivity; started != null }
        assertEquals(ComponentName("org.example.vn", "org.example.vn.RouteB"), started?.component)
    }

    @Test
    fun theShortcutPickerAsksForTheGrantAndScansOnceItIsGiven() {
        ShadowShizuku.reset()
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        activity.install("moe.shizuku.privileged.api")
        activity.startShizukuWithRouteB(permissionGranted = false)
        val vm = activity.viewModel

        // Not granted yet: the picker opens empty and asks, binding nothing.
        vm.openExternalShortcutPicker()
        // Opening the picker without a grant asks Shizuku for permission exactly once, with the
        // client's request code.
        assertEquals(listOf(ShizukuApi.PERMISSION_REQUEST_CODE), ShadowShizuku.requestedCodes)
        // The picker state exists but stays loading with no entries until the grant arrives.
        assertTrue(vm.state.value.externalShortcutPicker!!.let { it.loading && it.entries.isEmpty() })
        // No user service is bound while permission is missing.
        assertTrue(ShadowShizuku.userServices.isEmpty())

        // The grant flag is set before the listener fires, so the rescan started by the callback
        // sees Shizuku as ready.
        ShadowShizuku.permissionGranted = true
        // Calls the activity's listener directly, as Shizuku's permission result callback would.
        activity.shizukuPermissionListener.onRequestPermissionResult(ShizukuApi.PERMISSION_REQUEST_CODE, PackageManager.PERMISSION_GRANTED)
        // Waits until the view model reports the picker as no longer loading, which means the scan
        // has finished.
        val picker = vm.awaitState { it.externalShortcutPicker?.loading == false }.externalShortcutPicker!!
        assertEquals(null, picker.error)
        // Each entry is cast to ExternalShortcutPickerEntry to read its title; the only pinned
        // shortcut is Route B.
        assertEquals(listOf("Route B"), picker.entries.map { (it as ExternalShortcutPickerEntry).shortcut.title })
    }
}

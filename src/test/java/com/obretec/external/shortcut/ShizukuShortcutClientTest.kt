/*
 * Tests ShizukuShortcutClient against shadowed Shizuku, package manager and LauncherApps. The
 * first test moves status through NOT_INSTALLED, NOT_RUNNING, PERMISSION_REQUIRED, READY and
 * INCOMPATIBLE_MODE as the install and ShadowShizuku fields change, and shows how requestAccess
 * and queryShortcuts act without permission. The second binds the shell user service, scans pinned
 * shortcuts through the proxy, launches one, rebinds after a disconnect and unbinds on release;
 * bind must come before service().
 */
package com.obretec.external.shortcut

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.ShortcutInfo
import android.os.Bundle
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ShadowPinnedLauncherApps
import standin.ShadowShizuku

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowShizuku::class, ShadowPinnedLauncherApps::class], instrumentedPackages = ["rikka.shizuku"])
class ShizukuShortcutClientTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // Robolectric runs @Resetter only for its own shadows.
    @Before
    fun resetShizuku() = ShadowShizuku.reset()

    /**
     * The optional label becomes the application's nonLocalizedLabel, which the scan returns as
     * KEY_APP_NAME.
     */
    private fun install(packageName: String, label: String? = null) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        })
    }

    /**
     * Installs the Shizuku manager first, because status reports NOT_INSTALLED before it looks at
     * the running or permission fields.
     */
    private fun startShizuku(permissionGranted: Boolean) {
        install("moe.shizuku.privileged.api")
        ShadowShizuku.running = true
        ShadowShizuku.version = 13
        ShadowShizuku.uid = 2000
        ShadowShizuku.permissionGranted = permissionGranted
    }

    @Test
    fun statusFollowsShizukuInstallRunAndPermission() {
        val client = ShizukuShortcutClient(app)
        // Nothing is installed yet.
        assertEquals(ShortcutServiceStatus.NOT_INSTALLED, client.status())
        install("moe.shizuku.privileged.api")
        assertEquals(ShortcutServiceStatus.NOT_RUNNING, client.status())
        // Installed but not running: requestAccess fails with the not-running message instead of
        // asking for permission.
        assertEquals("请先在 Shizuku 中完成无线调试配对并启动服务。", client.requestAccess().exceptionOrNull()?.message)
        startShizuku(permissionGranted = false)
        assertEquals(ShortcutServiceStatus.PERMISSION_REQUIRED, client.status())
        // A required permission is asked for and is not an error.
        assertTrue(client.requestAccess().isSuccess)
        // The permission request is recorded once, with the client's request code.
        assertEquals(listOf(ShizukuApi.PERMISSION_REQUEST_CODE), ShadowShizuku.requestedCodes)
        // The scan asks too, then waits for the grant: nothing is bound and no bind is left open.
        assertEquals("需要先授权 ObreTec 使用 Shizuku。", client.queryShortcuts().exceptionOrNull()?.message)
        assertTrue(ShadowShizuku.userServices.isEmpty())
        // Asking does not change the status; it stays PERMISSION_REQUIRED until the grant flag is
        // set.
        assertEquals(ShortcutServiceStatus.PERMISSION_REQUIRED, client.status())
        ShadowShizuku.permissionGranted = true
        // READY needs running, permission and the shell uid 2000 together.
        assertEquals(ShortcutServiceStatus.READY, client.status())
        // A root-backed Shizuku runs as another uid.
        ShadowShizuku.uid = 0
        assertEquals(ShortcutServiceStatus.INCOMPATIBLE_MODE, client.status())
    }

    @Test
    fun scanAndLaunchGoThroughTheBoundShellService() {
        startShizuku(permissionGranted = true)
        install(ShortcutShellUserService.SHELL_PACKAGE)
        install("org.example.vn", "Example VN")
        val vnContext = app.createPackageContext("org.example.vn", Context.CONTEXT_IGNORE_SECURITY)
        val launcherApps = app.getSystemService(LauncherApps::class.java)!!
        // Adds two dynamic shortcuts with the same Main activity and different intents; only
        // route_b is pinned below.
        for ((id, title) in listOf("route_a" to "Route A", "route_b" to "Route B")) {
            shadowOf(launcherApps).addDynamicShortcut(
                ShortcutInfo.Builder(vnContext, id)
                    .setShortLabel(title)
                    .setActivity(ComponentName("org.example.vn", "org.example.vn.Main"))
                    .setIntent(Intent(Intent.ACTION_VIEW).setClassName("org.example.vn", "org.example.vn.$id"))
                    .build()
            )
        }
        val userId = Process.myUserHandle().identifier
        launcherApps.pinShortcuts("org.example.vn", listOf("route_b"), Process.myUserHandle())

        val client = ShizukuShortcutClient(app)
        // Binds the shell user service; service() is read only after this.
        client.bind()
        val service = client.service()
        // The binder comes as if from the shell process, so calls go through the proxy.
        assertTrue(service is ShortcutShellServiceProxy)
        assertTrue(service.canReadPinnedShortcuts(userId))
        // Each scan row is cast to a Bundle read through the KEY_ constants; only the pinned
        // shortcut appears.
        val rows = service.scan(userId).map { it as Bundle }
        assertEquals(listOf("route_b"), rows.map { it.getString(ShortcutShellUserService.KEY_ID) })
        val row = rows.single()
        assertEquals("org.example.vn", row.getString(ShortcutShellUserService.KEY_PACKAGE))
        assertEquals("Example VN", row.getString(ShortcutShellUserService.KEY_APP_NAME))
        assertEquals("Route B", row.getString(ShortcutShellUserService.KEY_TITLE))
        // KEY_ACTIVITY comes from setActivity, not from the intent's class name.
        assertEquals("org.example.vn.Main", row.getString(ShortcutShellUserService.KEY_ACTIVITY))
        assertTrue(row.getBoolean(ShortcutShellUserService.KEY_PINNED))

        client.launchShortcut(service, ParsedShortcut(userId, "org.example.vn", "route_b", false))
        // The launch starts the shortcut's own intent, whose class name is the package plus the
        // shortcut id.
        assertEquals("org.example.vn.route_b", shadowOf(app).nextStartedActivity.component?.className)
        // An unpinned shortcut is not held, so the service gives no intent.
        val expired = runCatching {
            client.launchShortcut(service, ParsedShortcut(userId, "org.example.vn", "route_a", false))
        }
        // The launch fails with the expired-shortcut message, asking for a rescan.
        assertEquals("快捷方式已失效，请重新扫描。", expired.exceptionOrNull()?.message)
        // A shell service that dies is bound again by the next scan.
        client.connection!!.onServiceDisconnected(null)
        assertEquals(ShortcutServiceStatus.SERVICE_DISCONNECTED, client.status())
        // queryShortcuts binds again and returns the same pinned shortcut.
        assertEquals(listOf("Route B"), client.queryShortcuts().getOrThrow().map { it.title })
        client.release()
        // release unbinds, leaving no user service registered.
        assertTrue(ShadowShizuku.userServices.isEmpty())
    }
}

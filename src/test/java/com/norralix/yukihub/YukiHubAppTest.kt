/*
 * Checks that the application's onCreate removes the stored kr_scoped_save_dir preference and sets
 * AppCompat's default night mode from launcher_dark_mode, calling onCreate twice to cover false
 * and true.
 */
package com.norralix.yukihub

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YukiHubAppTest {
    @Test
    fun onCreateClearsScopedSaveDirAndAppliesTheStoredTheme() {
        val app = ApplicationProvider.getApplicationContext<YukiHubApp>()
        val prefs = app.getSharedPreferences("yukihub_prefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so onCreate reads both values.
        prefs.edit().putString("kr_scoped_save_dir", "content://tree/saves").putBoolean("launcher_dark_mode", false).commit()

        app.onCreate()

        assertFalse(prefs.contains("kr_scoped_save_dir"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Flipping the flag and calling onCreate again shows that the night mode is read again on
        // each call and not kept from the first one.
        prefs.edit().putBoolean("launcher_dark_mode", true).commit()
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}

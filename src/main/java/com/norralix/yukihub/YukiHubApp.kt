/*
 * Sets up process-wide state once at startup: it clears one stored preference, points DevLog at a
 * logs folder in app storage, starts or stops log capture according to a saved flag, and applies
 * the saved light or dark theme to AppCompat.
 */
package com.norralix.yukihub

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.logging.DevLog
import app.logging.LogSettings
import com.apps.LauncherActivity
import launcher.ThemePrefs
import java.io.File

class YukiHubApp : Application() {

    override fun onCreate() {
        super.onCreate()

        getSharedPreferences(
            "yukihub_prefs",
            MODE_PRIVATE
        )
            .edit()
            .remove("kr_scoped_save_dir")
            .apply()

        // Uses internal storage when getExternalFilesDir returns null, meaning external app
        // storage is unavailable.
        val logsDirectory = File(
            getExternalFilesDir(null) ?: filesDir,
            "logs"
        )

        val preferences = getSharedPreferences(
            "yukihub_prefs",
            MODE_PRIVATE
        )

        val startRequest = LogSettings(0)
        DevLog.enabled = preferences.getBoolean(
            "dev_log_enabled",
            false
        )
        if (!logsDirectory.exists()) {
            logsDirectory.mkdirs()
        }
        DevLog.logFile = File(logsDirectory, "logcat.txt")
        if (DevLog.enabled) {
            DevLog.startCapture(startRequest)
        } else {
            // stopCapture runs while holding the DevLog class lock and returns the capture thread,
            // if there is one. The join below then happens outside that lock and waits at most 1.5
            // seconds.
            val thread = synchronized(DevLog::class.java) {
                DevLog.stopCapture()
            }
            // Give a running capture thread a short moment to finish.
            if (thread != null && thread !== Thread.currentThread()) {
                try {
                    thread.join(1500L)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag so the interruption is not lost.
                    Thread.currentThread().interrupt()
                }
            }
        }

        // Reading a static field makes sure LauncherActivity is initialized.
        LauncherActivity.DEFAULT_MODE
        val nightMode = if (ThemePrefs.isDarkMode(this)) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}

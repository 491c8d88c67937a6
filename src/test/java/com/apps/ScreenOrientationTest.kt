/*
 * Checks through the Compose rule, on a fixed phone-sized configuration, that each OrientationMode
 * set on the view model becomes the launcher activity's requestedOrientation. The download queue
 * is paused and startup awaited before the first change.
 */
package com.apps

import android.content.pm.ActivityInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.dashboard.OrientationMode
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.awaitCondition
import testsupport.awaitStartup

/** 屏幕方向: the stored choice is the launcher activity's requested orientation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ScreenOrientationTest {
    @get:Rule val rule = createAndroidComposeRule<LauncherActivity>()

    @Test
    fun theStoredScreenOrientationIsTheActivitysRequestedOrientation() {
        val vm = rule.activity.viewModel
        vm.downloadQueue.pause()
        // Startup is awaited first, so the mode changes apply to a settled view model.
        vm.awaitStartup(rule)
        for ((mode, requested) in listOf(
            OrientationMode.LANDSCAPE to ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
            OrientationMode.PORTRAIT to ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            OrientationMode.AUTO to ActivityInfo.SCREEN_ORIENTATION_SENSOR,
        )) {
            vm.setOrientationMode(mode)
            // Polls, because the request reaches the activity after the stored mode changes; AUTO
            // maps to SENSOR rather than UNSPECIFIED.
            awaitCondition(rule) { rule.activity.requestedOrientation == requested }
        }
    }
}

/*
 * Starts DrarilinActivity with an intent from EngineIntents for a temporary folder that holds
 * index.html, using game id 5. It checks that the WebView loaded that page's file URL, then calls
 * the JavaScript bridge registered under JS_INTERFACE to save and load through files under
 * filesDir/drarilin_saves/5.
 */
package com.norralix.yukihub.drarilin

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.engine.EngineIntents
import drarilin.DrarilinJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DrarilinActivityTest {
    @Test
    fun webGameLoadsItsPageAndSavesThroughTheBridge() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val root = Files.createTempDirectory("web").toFile()
        File(root, "index.html").writeText("<html></html>")
        val intent = EngineIntents.drarilinIntent(app, Uri.fromFile(root).toString(), "[游戏目录]")
            .putExtra(EnginePlaySessionJournal.EXTRA_GAME_ID, 5L)
        val activity = Robolectric.buildActivity(DrarilinActivity::class.java, intent).setup().get()
        val web = shadowOf(activity.webView)
        assertEquals(Uri.fromFile(File(root, "index.html")).toString(), web.lastLoadedUrl)

        // The shadow WebView returns the object the activity registered under that name.
        val bridge = web.getJavascriptInterface(DrarilinActivity.JS_INTERFACE) as DrarilinJsBridge
        bridge.setStorage("slot1", "{\"page\":3}")
        // A key is stored as <key>.sav in the game's folder, holding the raw string value.
        assertEquals("{\"page\":3}", File(activity.filesDir, "drarilin_saves/5/slot1.sav").readText())
        assertEquals("{\"page\":3}", bridge.getStorage("slot1"))
        // A key that leaves the save folder is refused.
        bridge.setStorage("../escape", "x")
        // A refused key reads back as an empty string.
        assertEquals("", bridge.getStorage("../escape"))
        assertFalse(File(activity.filesDir, "drarilin_saves/escape.sav").exists())
        // Only slot1.sav exists in the game's folder, so the refused write left no file there.
        assertTrue(File(activity.filesDir, "drarilin_saves/5").list()!!.contentEquals(arrayOf("slot1.sav")))
    }
}

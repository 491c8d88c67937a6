/*
 * Shows a web-page game from a local folder in a WebView and connects it to the JS bridge, the
 * play-session base class and the system bars. onCreate resolves the folder and its index.html. If
 * either is missing, it shows an error screen and stops, leaving webView and startPage null.
 * Otherwise it builds the WebView, registers the bridge with a per-game save folder, and posts two
 * DrarilinPostRunnable tasks: kind 0 loads the page and kind 1 hides the bars. Back, loadGamePage
 * and the lifecycle hooks all check those nullable fields, so they behave safely on the error
 * path.
 */
package com.norralix.yukihub.drarilin

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.engine.EngineIntents
import app.storage.tree.TreeFiles
import com.cyvidex.tyranoemu.remote.ActionClickListener
import drarilin.DrarilinJsBridge
import drarilin.DrarilinPostRunnable
import drarilin.GameExitMode
import org.cocos2dx.lib.EngineSessionActivity
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import java.io.File

/**
 * Hosts a web-page (Drarilin) game: its folder's index.html in a WebView, with the JS bridge for
 * saves, exit and links. Play time is counted in the session journal while the game is in front.
 */
class DrarilinActivity : EngineSessionActivity() {
    /**
     * Holds whichever view is the content, the WebView or the error frame, so regaining focus can
     * post the bar-hiding task on either one.
     */
    @JvmField var rootView: View? = null
    var webView: WebView? = null
        private set
    var startPage: File? = null
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = TreeFiles.localPath(intent.getStringExtra(EngineIntents.EXTRA_ROOT_URI))
        // Drarilin games always start from the folder's index.html.
        val page = root?.let { File(it, "index.html") }?.takeIf { it.isFile }
        // A missing folder or page shows only the error screen and returns before webView is set,
        // so back falls through to the default behaviour.
        if (root == null || page == null) {
            showError("找不到 index.html：${root?.path ?: "游戏目录不可用"}")
            return
        }
        startPage = page
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.allowFileAccess = true
        web.settings.mediaPlaybackRequiresUserGesture = false
        // The bridge receives this activity and the game's save folder, and page scripts reach it
        // under the JS_INTERFACE name.
        web.addJavascriptInterface(DrarilinJsBridge(this, saveDirectory(root)), JS_INTERFACE)
        webView = web
        setContentView(web)
        rootView = web
        // Both tasks are posted to run later on the UI thread in this order: kind 0 loads the
        // page, then kind 1 hides the system bars.
        web.post(DrarilinPostRunnable(this, 0))
        web.post(DrarilinPostRunnable(this, 1))
    }

    /** Saves live under the app's files, one folder per game (by game id, else by folder name). */
    private fun saveDirectory(root: File): File {
        val gameId = intent.getLongExtra(EnginePlaySessionJournal.EXTRA_GAME_ID, -1L)
        // Any id of 0 or below falls back to the folder name; for example, id 12 gives
        // drarilin_saves/12.
        val dir = File(filesDir, "drarilin_saves/" + if (gameId > 0L) gameId.toString() else root.name)
        dir.mkdirs()
        return dir
    }

    fun loadGamePage() {
        // On the error path startPage is null, so nothing loads.
        val page = startPage ?: return
        webView?.loadUrl(Uri.fromFile(page).toString())
    }

    fun hideSystemBars() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe shows the bars briefly, and they hide again on their own.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showError(message: String) {
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val text = TextView(this)
        text.text = message
        val close = Button(this)
        close.text = "关闭"
        close.setOnClickListener(ActionClickListener(this, 1))
        layout.addView(text)
        layout.addView(close)
        val frame = FrameLayout(this)
        frame.addView(layout)
        setContentView(frame)
        rootView = frame
    }

    /** Asks before leaving; the game keeps running when the player declines. */
    fun exitAfterConfirmation(mode: GameExitMode) {
        if (isFinishing || isDestroyed) return
        // The when needs no else branch because it covers both GameExitMode values.
        val message = when (mode) {
            GameExitMode.TITLE -> "退出游戏并返回 ObreTec？"
            GameExitMode.FINISH_GAME -> "游戏已结束，返回 ObreTec？"
        }
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("退出") { _, _ -> finish() }
            .setNegativeButton("继续游戏", null)
            .show()
    }

    /** Opens a web link in another app after the player agrees; only http and https links. */
    fun confirmExternalOpen(url: String?) {
        val uri = url?.trim()?.let(Uri::parse) ?: return
        // A null url has already returned, and this check drops every scheme except http and
        // https.
        if (uri.scheme != "http" && uri.scheme != "https") return
        if (isFinishing || isDestroyed) return
        // The ACTION_VIEW start is wrapped in runCatching, so a failed start leaves the game
        // running.
        AlertDialog.Builder(this)
            .setTitle("打开外部链接？")
            .setMessage(uri.toString())
            .setPositiveButton("打开") { _, _ -> runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) } }
            .setNegativeButton("取消", null)
            .show()
    }

    @Deprecated("Back asks before leaving the game.")
    override fun onBackPressed() {
        // With no WebView (the error screen), back closes as usual; otherwise it goes through the
        // exit confirmation.
        if (webView == null) super.onBackPressed() else exitAfterConfirmation(GameExitMode.TITLE)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the bars again whenever focus returns, for example after a dialog closes.
        if (hasFocus) rootView?.post(DrarilinPostRunnable(this, 1))
    }

    /**
     * The WebView resumes here, and pauses in onEnterBackground, before the base class does its
     * own handling.
     */
    override fun onEnterForeground() {
        webView?.onResume()
        super.onEnterForeground()
    }

    override fun onEnterBackground() {
        webView?.onPause()
        super.onEnterBackground()
    }

    override fun onDestroy() {
        // The WebView is torn down before the base class's onDestroy.
        webView?.destroy()
        super.onDestroy()
    }

    companion object {
        const val JS_INTERFACE = "Drarilin"
    }
}

/*
 * Splits a launch between the UI thread and one worker thread: onCreate builds the views, starts
 * the launch log and hands the steps to a "kr-launch" thread. The worker records its progress in
 * the volatile stage, failure and entryCount fields and posts numbered actions to the UI thread.
 * The static handlers on the UI thread read those fields and change the views. Every new log line
 * also posts a log refresh, until onDestroy removes the listener.
 */
package com.cyvidex.tyranoemu.remote

import app.saves.SaveUtils
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.EngineIntents
import app.game.files.Xp3Entries
import app.storage.tree.TreeFiles
import com.cyvidex.tyranoemu.remote.KrLaunchLogger.Stage
import org.cocos2dx.lib.EngineSessionActivity
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import org.zalsavan.kirikiri2.KrkrCore
import java.io.File

/**
 * Runs a KiriKiri game: checks the folder, picks the start archive, opens it in the KR core and
 * shows the launch stages with the progress ring and the launch log. The play session journal
 * counts time while the game is in front. UI steps are posted as ActivityActionRunnable kinds
 * (0 progress, 1 failure, 2 ready, 3 close, 4 log text, 5 no game, 6 foreground, 7 background).
 */
open class KirikiroidLauncherBaseActivity : EngineSessionActivity() {
    lateinit var progressView: KrLaunchProgressView
    lateinit var statusView: TextView
    lateinit var logView: TextView
    lateinit var closeButton: Button
    lateinit var overlay: View
    /**
     * This field is written on the worker thread and read by the UI handlers, hence volatile. It
     * starts at the first stage, so an early refresh shows CHECK_PATH.
     */
    @Volatile var stage: Stage = Stage.CHECK_PATH
    /**
     * Stays null until the worker catches an error; runAction1 then shows it.
     */
    @Volatile var failure: String? = null
    @Volatile var entryCount: Int = 0
    /**
     * The listener only hands the refresh to the UI thread, so logView is touched only there,
     * whatever thread logs the line.
     */
    private val logListener = KrLaunchLogger.Listener { _, _ -> runOnUiThread(ActivityActionRunnable(this, 4)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are built before the worker starts, because every posted action dereferences
        // these lateinit fields.
        buildViews()
        // A session id above zero tags the log as "session-<id>"; a missing extra gives -1 and an
        // untagged log.
        val sessionId = intent.getLongExtra(EnginePlaySessionJournal.EXTRA_SESSION_ID, -1L)
        KrLaunchLogger.start(this, if (sessionId > 0L) "session-$sessionId" else null)
        KrLaunchLogger.addListener(logListener)
        // The steps run off the UI thread, so the views keep updating while the core opens the
        // archive.
        Thread({ runLaunch() }, "kr-launch").start()
    }

    private fun buildViews() {
        progressView = KrLaunchProgressView(this)
        progressView.setColors(Color.rgb(120, 170, 255), Color.argb(60, 255, 255, 255), Color.WHITE)
        statusView = TextView(this)
        statusView.setTextColor(Color.WHITE)
        logView = TextView(this)
        logView.setTextColor(Color.LTGRAY)
        logView.textSize = 11f
        closeButton = Button(this)
        closeButton.text = "关闭"
        // The close button stays hidden until the launch fails (runAction1) or finds no game
        // (runAction5).
        closeButton.visibility = View.GONE
        closeButton.setOnClickListener { ActivityActionRunnable(this, 3).run() }
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER_HORIZONTAL
        // These LayoutParams sizes are 240 by 240 pixels, not dp.
        column.addView(progressView, LinearLayout.LayoutParams(240, 240))
        column.addView(statusView)
        column.addView(closeButton)
        column.addView(logView)
        // The column is kept as the overlay so runAction2 can hide all launch views at once.
        overlay = column
        val frame = FrameLayout(this)
        frame.setBackgroundColor(Color.BLACK)
        frame.addView(column)
        setContentView(frame)
    }

    /** The launch steps, on a worker thread; each stage is logged and shown. */
    private fun runLaunch() {
        try {
            step(Stage.CHECK_PATH, "检查游戏目录")
            val rootUri = intent.getStringExtra(EngineIntents.EXTRA_ROOT_URI)
            // Only a standalone launch with no root folder waits for a choice; it returns without
            // setting failure, so no error is shown. A blank root without the standalone flag goes
            // on and fails the path check below.
            if (rootUri.isNullOrBlank() && intent.getBooleanExtra(EngineIntents.EXTRA_STANDALONE, false)) {
                KrLaunchLogger.info(Stage.CHECK_PATH, "未指定游戏，等待选择")
                runOnUiThread(ActivityActionRunnable(this, 5))
                return
            }
            // The native core reads files directly, so the folder must be a real path.
            val root = TreeFiles.localPath(rootUri)?.takeIf { it.isDirectory }
                ?: throw IllegalStateException("无法访问游戏目录：$rootUri")
            // Each step is announced before its work, so an exception is logged under the stage
            // that was running. For example, a failing core.open reports RENDERER, and a failing
            // KrkrCore constructor reports LOAD_NATIVE.
            step(Stage.SELECT_ENGINE, "引擎版本 ${intent.getStringExtra(EngineIntents.EXTRA_ENGINE_VERSION) ?: "auto"}")
            val startFile = startFile(root)
            step(Stage.LOAD_NATIVE, "启动文件 ${startFile ?: "[目录模式]"}")
            // Native output lines from the core go into the same launch log, so they also reach
            // logView through logListener.
            val core = KrkrCore { line -> KrLaunchLogger.nativeLine(line) }
            step(Stage.INIT_BRIDGE, "KR 内核已载入")
            val saveDir = File(root, "savedata")
            // mkdirs is tried only when the folder is missing. If it cannot be created, the launch
            // only logs a warning and goes on, skipping the storage step and the save migration.
            if (!saveDir.isDirectory && !saveDir.mkdirs()) {
                KrLaunchLogger.warning(Stage.STORAGE, "savedata 无法创建，进度将无法保存")
            } else {
                step(Stage.STORAGE, "存档目录 ${saveDir.path}")
                // A non-null result of the writability check is a warning text; it is logged, and
                // the launch continues.
                SaveUtils.checkSavedataWritable(saveDir)?.let { KrLaunchLogger.warning(Stage.STORAGE, it) }
                // Saves left in the older save folders are copied in once per game.
                runCatching { SaveUtils.migrateLegacySaves(this, root, saveDir) }
                    .onFailure { KrLaunchLogger.warning(Stage.STORAGE, it.message ?: "旧存档迁移失败") }
            }
            step(Stage.RENDERER, "渲染器就绪")
            entryCount = core.open(root, startFile)
            // After open returns, the last three stages are announced back to back with no work in
            // between.
            step(Stage.SCENE_READY, "场景已载入")
            step(Stage.DISPATCH, "开始执行")
            step(Stage.GAME_READY, "游戏已启动")
            // The overlay comes down only after GAME_READY has been logged.
            runOnUiThread(ActivityActionRunnable(this, 2))
        } catch (e: Throwable) {
            // Throwable is caught, so Errors as well as Exceptions end on the failure screen. A
            // throwable without a message shows its class name, such as "NullPointerException".
            failure = e.message ?: e.javaClass.simpleName
            // The stage logged here is the last one set by step.
            KrLaunchLogger.error(stage, failure)
            runOnUiThread(ActivityActionRunnable(this, 1))
        }
    }

    private fun step(next: Stage, message: String) {
        // The stage is set before the UI post, but runAction0 reads stage when it runs. After
        // quick steps it may therefore show a later stage than the one that posted it.
        stage = next
        KrLaunchLogger.info(next, message)
        runOnUiThread(ActivityActionRunnable(this, 0))
    }

    /** The stored target when it is a file, else the start archive picked from the folder (null: directory mode). */
    private fun startFile(root: File): String? {
        // For example, " data.xp3 " becomes "data.xp3" and is used as is; a missing extra becomes
        // "".
        val target = intent.getStringExtra(EngineIntents.EXTRA_LAUNCH_TARGET)?.trim().orEmpty()
        // A value that starts with "[" counts as no file and falls back to picking from the
        // folder.
        if (target.isNotEmpty() && !target.startsWith("[")) return target
        // Only plain files at the top of the folder are candidates; an unreadable folder
        // (listFiles gives null) yields an empty list.
        val names = root.listFiles()?.filter { it.isFile }?.map { it.name }.orEmpty()
        return Xp3Entries.pickStartupArchive(names, root.name, null)
    }

    /**
     * Foreground and background run kinds 6 and 7 directly on the calling thread instead of
     * posting them.
     */
    override fun onEnterForeground() = ActivityActionRunnable(this, 6).run()

    override fun onEnterBackground() = ActivityActionRunnable(this, 7).run()

    override fun onDestroy() {
        // The listener is removed first, so log lines after destruction post no more refreshes
        // here; the ring's animations also stop before super runs.
        KrLaunchLogger.removeListener(logListener)
        progressView.stopAnimations()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun runAction0(activity: KirikiroidLauncherBaseActivity) {
            // stage.progress drives the ring, while statusView shows the enum constant's name,
            // e.g. "RENDERER", not the log message.
            activity.progressView.setProgressAnimated(activity.stage.progress)
            activity.statusView.text = activity.stage.name
        }

        @JvmStatic
        fun runAction1(activity: KirikiroidLauncherBaseActivity) {
            // The ring takes the error colour, and the close button becomes the way out; the log
            // stays visible.
            activity.progressView.setErrorColor(Color.rgb(255, 90, 90))
            activity.statusView.text = "启动失败：${activity.failure}"
            activity.closeButton.visibility = View.VISIBLE
        }

        @JvmStatic
        fun runAction2(activity: KirikiroidLauncherBaseActivity) {
            activity.progressView.stopAnimations()
            // Hides the whole launch column, leaving the black frame behind it.
            activity.overlay.visibility = View.GONE
        }

        @JvmStatic
        fun runAction3(activity: KirikiroidLauncherBaseActivity) {
            activity.finish()
        }

        @JvmStatic
        fun runAction4(activity: KirikiroidLauncherBaseActivity) {
            // Rewrites the whole log text each time, not just the newest line.
            activity.logView.text = KrLaunchLogger.allText()
        }

        @JvmStatic
        fun runAction5(activity: KirikiroidLauncherBaseActivity) {
            activity.statusView.text = "KRKR 模拟器：未选择游戏"
            activity.closeButton.visibility = View.VISIBLE
        }

        @JvmStatic
        fun runAction6(activity: KirikiroidLauncherBaseActivity) {
            // The journal can be null, in which case nothing is resumed.
            activity.journal?.resume()
        }

        @JvmStatic
        fun runAction7(activity: KirikiroidLauncherBaseActivity) {
            activity.journal?.pause()
        }
    }
}

/*
 * Builds a plain column with a status line and two buttons, then loads the game at once. Loading
 * reads the engine id, folder and launch target from the intent every time, so retry repeats the
 * whole lookup and open.
 */
package com.cyvidex.tyranoemu.remote

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.EngineIntents
import app.engine.variant.ArtemisVariant
import app.storage.tree.TreeFiles
import org.cocos2dx.lib.ArtemisCore
import org.cocos2dx.lib.EngineSessionActivity

/**
 * Runs an Artemis game in the core variant its engine id names: finds and opens the start
 * archive and shows the outcome; "重试" opens it again, "关闭" leaves. The play session journal
 * counts time while the game is in front.
 */
open class ArtemisLauncherBaseActivity : EngineSessionActivity() {
    lateinit var statusView: TextView
    lateinit var retryButton: Button
    lateinit var closeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusView = TextView(this)
        retryButton = Button(this)
        retryButton.text = "重试"
        // Both buttons get the same listener kind. onViewClicked below tells retry apart only by
        // identity and finishes for any other view.
        retryButton.setOnClickListener(ActionClickListener(this, 0))
        closeButton = Button(this)
        closeButton.text = "关闭"
        closeButton.setOnClickListener(ActionClickListener(this, 0))
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.addView(statusView)
        column.addView(retryButton)
        column.addView(closeButton)
        setContentView(column)
        loadGame()
    }

    fun loadGame() {
        val variant = ArtemisVariant.fromPackage(intent.getStringExtra(EngineIntents.EXTRA_ENGINE_ID))
        val root = TreeFiles.localPath(intent.getStringExtra(EngineIntents.EXTRA_ROOT_URI))?.takeIf { it.isDirectory }
        val archive = root?.let { ArtemisCore.findArchive(it, intent.getStringExtra(EngineIntents.EXTRA_LAUNCH_TARGET)) }
        // The checks run in order: an inaccessible folder wins over a missing archive, and only
        // when both exist is the archive opened, giving for example "data.pfs：120 个文件".
        // runCatching covers only the open, so an exception there becomes the "启动失败" line.
        val message = when {
            root == null -> "无法访问游戏目录"
            archive == null -> "找不到 Artemis 归档 (.pfs)"
            else -> runCatching { "${archive.name}：${ArtemisCore(variant.archiveVersions).open(archive)} 个文件" }
                .getOrElse { "启动失败：${it.message}" }
        }
        // The engine id goes on the first line and the outcome on the second.
        statusView.text = "${variant.engineId}\n$message"
    }

    companion object {
        @JvmStatic
        fun onViewClicked(activity: ArtemisLauncherBaseActivity, view: View) {
            if (view === activity.retryButton) activity.loadGame() else activity.finish()
        }
    }
}

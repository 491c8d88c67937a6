package com.cyvidex.tyranoemu.remote

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.engine.EngineIntents
import app.storage.tree.TreeFiles
import org.cocos2dx.lib.EngineSessionActivity
import java.io.File

/**
 * Runs an ONScripter game: reads its script in the ONS core and shows the outcome; saves go to a
 * per-game folder. The play session journal counts time while the game is in front.
 */
class OnsLauncherActivity : EngineSessionActivity() {
    lateinit var statusView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusView = TextView(this)
        val close = Button(this)
        close.text = "关闭"
        close.setOnClickListener { finish() }
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        column.addView(statusView)
        column.addView(close)
        setContentView(column)
        val root = TreeFiles.localPath(intent.getStringExtra(EngineIntents.EXTRA_ROOT_URI))?.takeIf { it.isDirectory }
        val saveDir = File(filesDir, "ons_saves/" + intent.getLongExtra(EngineIntents.EXTRA_GAME_ID, 0L))
        statusView.text = if (root == null) {
            "无法访问游戏目录"
        } else {
            runCatching {
                saveDir.mkdirs()
                val script = OnsScriptCore().open(root)
                "${script.fileName}：${script.lines} 行，${script.labels} 个标签\n存档：${saveDir.path}"
            }.getOrElse { "启动失败：${it.message}" }
        }
    }
}

/*
 * Exposes methods that JavaScript in a WebView can call. Exit and link requests are posted to the
 * activity on the UI thread, because bridge calls arrive on a background thread. Save reads and
 * writes run on the calling thread against files under storageDir, through SaveFiles.
 */
package drarilin

import android.util.Log
import android.webkit.JavascriptInterface
import com.norralix.yukihub.drarilin.DrarilinActivity
import java.io.File
import drarilin.SaveFiles.SAVE_MAX_BYTES

private const val TAG = "DemoDrarilin"

/**
 * DrarilinScript から呼ばれる JS ブリッジ。
 * セーブデータの読み書き、ゲーム終了、URL オープンを受け付ける。
 */
class DrarilinJsBridge(
    val activity: DrarilinActivity,
    val storageDir: File
) {
    @JavascriptInterface
    fun closeGame() {
        // The activity decides whether to exit after asking for confirmation, so the game does not
        // close as soon as this method is called.
        activity.runOnUiThread { activity.exitAfterConfirmation(GameExitMode.TITLE) }
    }

    @JavascriptInterface
    fun finishGame() {
        activity.runOnUiThread { activity.exitAfterConfirmation(GameExitMode.FINISH_GAME) }
    }

    @JavascriptInterface
    fun setStorage(key: String?, data: String?) {
        SaveFiles.writeSaveFile(storageDir, key, data)
    }

    @JavascriptInterface
    fun getStorage(key: String?): String {
        return try {
            // A null, malformed or unsafe key yields no file, and the read returns an empty
            // string, just like a missing file.
            val file = SaveFiles.resolveSaveFile(storageDir, key) ?: return ""
            if (!file.isFile) return ""
            val len = file.length()
            // The length is checked before reading, so the buffer sized from it below stays within
            // 8 MiB and fits in an Int.
            if (len < 0 || len > SAVE_MAX_BYTES) return ""
            file.inputStream().buffered().use { input ->
                val out = java.io.ByteArrayOutputStream(file.length().toInt())
                val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    // TOCTOU の無い再確認(ファイル側が長さ検査後に伸びた場合の防御)
                    if (out.size() + n > SAVE_MAX_BYTES) return ""
                    out.write(buf, 0, n)
                }
                // Any bytes that are not valid UTF-8 are replaced rather than raising an error.
                String(out.toByteArray(), Charsets.UTF_8)
            }
        } catch (t: Throwable) {
            // Every failure, including I/O errors and Errors, gives the same empty string, so
            // JavaScript cannot tell a failure apart from empty save data.
            Log.w(TAG, "getStorage failed key=$key", t)
            ""
        }
    }

    @JavascriptInterface
    fun openUrl(url: String?) {
        activity.runOnUiThread {
            activity.confirmExternalOpen(url)
        }
    }

    // 呼び出しは受け付けるが何もしない
    @JavascriptInterface
    fun stopMovie() {
    }

    // 呼び出しは受け付けるが何もしない
    @JavascriptInterface
    fun audio(action: String?) {
    }
}

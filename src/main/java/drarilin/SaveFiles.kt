/*
 * Maps a save key to a .sav file directly inside a base directory and writes UTF-8 data there. It
 * rejects keys and files that fail the checks or the size cap.
 */
package drarilin

import android.util.Log
import java.io.File
import java.io.IOException

private const val TAG = "DemoDrarilin"

/**
 * キーごとのセーブデータを <baseDir>/<key>.sav に読み書きする保管庫。
 */
object SaveFiles {
    // サイズ上限 (8MiB)
    internal const val SAVE_MAX_BYTES = 8 * 1024 * 1024

    // キーに使える文字
    val keyRegex = Regex("[A-Za-z0-9._-]+")

    /**
     * key → <baseDir>/<key>.sav の実体ファイル。
     * 不正キーは null。
     */
    @Throws(IOException::class)
    fun resolveSaveFile(baseDir: File?, key: String?): File? {
        if (baseDir == null || key == null) return null
        val k = key.trim()
        // For example, " slot1 " trims to "slot1" and maps to base/slot1.sav, while "a/b" fails
        // the regex and "a..b" is rejected outright.
        if (k.isEmpty() || k.length > 128 || k.contains("..") || !keyRegex.matches(k)) return null
        val canonicalBase = baseDir.canonicalFile
        // Canonicalising resolves symlinks, so a link that points outside the base directory fails
        // the prefix check below.
        val file = File(canonicalBase, "$k.sav").canonicalFile
        // 正規化後もベース配下であること(最終防衛線)
        if (!file.path.startsWith(canonicalBase.path + File.separator)) return null
        return file
    }

    /**
     * key に対応するファイルへ data を UTF-8 で書き込む。失敗はログに残すだけ。
     */
    fun writeSaveFile(baseDir: File?, key: String?, data: String?) {
        try {
            val file = resolveSaveFile(baseDir, key) ?: return
            // Null data writes an empty file, which replaces any earlier save.
            val bytes = (data ?: "").toByteArray(Charsets.UTF_8)
            if (bytes.size > SAVE_MAX_BYTES) return // 上限超過は黙って無視
            file.outputStream().use { it.write(bytes) }
        } catch (t: Throwable) {
            Log.w(TAG, "setStorage failed key=$key", t)
        }
    }
}

/*
 * Looks up one text column of a document through the content resolver.
 */
package provider

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log

object DocumentQueries {
    /** 读文档的一列文字；查不到、值为空或查询出错都返回 null。 */
    @JvmStatic
    fun queryString(context: Context, uri: Uri, column: String): String? {
        var cursor: Cursor? = null
        return try {
            cursor = context.contentResolver.query(uri, arrayOf(column), null, null, null)
            // Only the first row is read. Index 0 is the requested column because the projection
            // holds just that one.
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) null else cursor.getString(0)
        } catch (e: Exception) {
            Log.w("DocumentQueries", "Failed query: $e")
            null
        } finally {
            // Runs on every path, including after an exception.
            cursor?.close()
        }
    }
}

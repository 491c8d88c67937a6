package app.storage.tree

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.storage.StorageFile
import java.io.File

/**
 * Opens a game's root folder from its stored URI: a SAF tree (content://), a file:// URI or a
 * plain path.
 */
object TreeFiles {
    /** The root folder, or null when it is gone, unreadable or not a folder. */
    fun open(context: Context, rootUri: String): StorageFile? {
        val document = runCatching {
            val uri = Uri.parse(rootUri)
            when (uri.scheme) {
                "content" -> DocumentFile.fromTreeUri(context, uri)
                "file" -> DocumentFile.fromFile(File(uri.path ?: return null))
                null -> DocumentFile.fromFile(File(rootUri))
                else -> null
            }
        }.getOrNull() ?: return null
        if (!document.exists() || !document.isDirectory || !document.canRead()) return null
        return StorageFile(document)
    }

    /** The folder as a path the native engines read, or null for SAF trees outside shared storage. */
    fun localPath(rootUri: String?): File? {
        if (rootUri.isNullOrBlank()) return null
        val uri = Uri.parse(rootUri)
        return when (uri.scheme) {
            "file" -> uri.path?.let(::File)
            null -> File(rootUri)
            // A tree on primary storage ("primary:Games/X") maps to /storage/emulated/0/Games/X.
            "content" -> runCatching {
                val docId = android.provider.DocumentsContract.getTreeDocumentId(uri)
                if (!docId.startsWith("primary:")) return null
                File(android.os.Environment.getExternalStorageDirectory(), docId.removePrefix("primary:"))
            }.getOrNull()
            else -> null
        }
    }
}

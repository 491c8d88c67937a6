package files

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Turns a scan root into a walkable node: content:// as a SAF tree, file:// or a bare path as a
 * file tree.
 */
object StorageResolver {
    fun resolve(context: Context, uri: Uri): Node {
        val document = when (uri.scheme) {
            "content" -> DocumentFile.fromTreeUri(context, uri)
            "file", null -> uri.path?.let { DocumentFile.fromFile(File(it)) }
            else -> null
        } ?: throw IllegalArgumentException("unsupported scan root: $uri")
        return Node(document)
    }

    class Node(val document: DocumentFile) {
        val uri: Uri get() = document.uri
        val name: String get() = document.name.orEmpty()
        val isDirectory: Boolean get() = document.isDirectory

        fun isReadableDirectory(): Boolean = document.isDirectory && document.canRead()

        fun listFiles(): List<Node> = document.listFiles().map(::Node)
    }
}

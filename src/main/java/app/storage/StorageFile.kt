package app.storage

import android.net.Uri
import androidx.documentfile.provider.DocumentFile

/**
 * One file or folder of a game's storage, a SAF document or a plain file alike. The call forms
 * child/children/name()/isDirectory()/isValid() are the ones GameFileSearch walks with.
 */
class StorageFile(val document: DocumentFile) {
    val name: String get() = document.name.orEmpty()
    val uri: Uri get() = document.uri
    val isFile: Boolean get() = document.isFile
    val length: Long get() = document.length()

    fun listFiles(): List<StorageFile> = document.listFiles().map(::StorageFile)

    // A name with another case is a different entry, as on the engines' own file systems.
    fun child(name: String): StorageFile? = document.findFile(name)?.let(::StorageFile)

    fun children(): List<StorageFile> = listFiles()

    fun name(): String = name

    fun isDirectory(): Boolean = document.isDirectory

    fun isValid(): Boolean = document.exists()
}

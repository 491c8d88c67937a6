package app.ui

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import java.io.File
import kotlin.jvm.internal.Ref

/** A game's root folder from its stored URI: a document tree, a file URI or a plain path. */
object RootFolderResolver {
    fun resolve(context: Context, uri: String): DocumentFile? {
        val parsed = Uri.parse(uri)
        return when (parsed.scheme) {
            null, "" -> DocumentFile.fromFile(File(uri))
            "file" -> parsed.path?.let { DocumentFile.fromFile(File(it)) }
            else -> DocumentFile.fromTreeUri(context, parsed)
        }
    }
}

// At most this many names are listed, so a huge folder can't stall the page.
private const val MAX_ENTRIES = 500

/**
 * Adds the names under [dir] to [names], folders with a trailing slash, going [depth] levels
 * further into subfolders; [count] counts the names across the walk.
 */
fun collectEntries(names: MutableList<String>, count: Ref.IntRef, dir: DocumentFile, prefix: String, depth: Int) {
    for (child in dir.listFiles()) {
        if (count.element >= MAX_ENTRIES) return
        val name = child.name ?: continue
        count.element++
        if (child.isDirectory) {
            names.add("$prefix$name/")
            if (depth > 0) collectEntries(names, count, child, "$prefix$name/", depth - 1)
        } else {
            names.add(prefix + name)
        }
    }
}

/*
 * Accepts only regular files whose names end in ".log", so directories are excluded.
 */
package app.launcher

import java.io.File
import java.io.FileFilter

class LogFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".log")
}

package app.ui

import java.io.File

/**
 * Deletes the File passed as p2. p1 and p3 are ignored, and the Boolean from delete() is not
 * returned.
 */
object DeleteFileAction : u5.f_2 {

    override fun b(p1: Any?, p2: Any?, p3: Any?): Any {
        val deliveredFile = p2 as File
        deliveredFile.delete()
        return h5.o_2.a
    }
}

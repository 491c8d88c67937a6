/*
 * Deletes the File passed as the second argument; the other arguments and the boolean result of
 * delete are ignored.
 */
package app.ui

import java.io.File

object DeleteFileAction : (Any?, Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val deliveredFile = p2 as File
        deliveredFile.delete()
        return Unit
    }
}

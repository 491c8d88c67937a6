/*
 * Maps a list item to its key: Game id for kind 0, else File path.
 */
package app.ui

import com.norralix.yukihub.model.Game
import java.io.File

internal class ItemKeyMapper(private val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = when (kind) {
        0 -> (item as Game).id
        else -> (item as File).path
    }
}

/*
 * Kind 0 tests a String for two or more characters; any other kind returns a Game's id.
 */
package app.match

import com.norralix.yukihub.model.Game

class GameSelector(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (value as String).length >= 2
        else -> (value as Game).id
    }
}

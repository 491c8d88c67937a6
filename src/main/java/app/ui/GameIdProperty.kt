/*
 * Property reference for Game's id, using the JVM getter signature getId()J; get casts its
 * receiver to Game and returns id, and instance is shared through the companion.
 */
package app.ui

import com.norralix.yukihub.model.Game
import kotlin.jvm.internal.PropertyReference1Impl

class GameIdProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as Game).id

    companion object {
        @JvmField
        val instance = GameIdProperty(Game::class.java, "id", "getId()J", 0)
    }
}

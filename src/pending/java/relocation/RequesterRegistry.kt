/*
 * Holds the attached requester nodes and scrolls content into view through each of them in turn.
 */
package relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.foundation.relocation.scrollIntoView
import androidx.compose.ui.geometry.Rect as RectBounds

class RequesterRegistry {
    public final val requesters = mutableVectorOf<RequesterNode>()

    public suspend fun bringIntoView(bounds: RectBounds?) {
        // Each suspending scroll finishes before the next node starts.
        this.requesters.forEach {
            it.scrollIntoView(bounds)
        }
    }
}

package relocation

import androidx.compose.runtime.collection.mutableVectorOf
import geometry.RectBounds
import scrolling.ShortcutLauncher

class RequesterRegistry {
    public final val requesters = mutableVectorOf<RequesterNode>()

    /**
     * Requesters run one after another, each call finishing before the next starts.
     */
    public suspend fun bringIntoView(bounds: RectBounds?) {
        this.requesters.forEach {
            ShortcutLauncher.bringNodeIntoView(it, bounds)
        }
    }
}

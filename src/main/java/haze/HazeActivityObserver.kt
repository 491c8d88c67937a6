package haze

import androidx.activity.ComponentActivity
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.lifecycle.Lifecycle

/**
 * Releases the node's content layer each time the activity is stopped; the next draw finds it
 * released and records a new one. Runs until the node's scope is cancelled on detach.
 */
internal suspend fun observeActivity(activity: ComponentActivity, node: HazeEffectNode) {
    activity.lifecycle.currentStateFlow.collect { state ->
        if (state <= Lifecycle.State.CREATED) {
            node.area.contentLayer?.let { node.currentValueOf(LocalGraphicsContext).releaseGraphicsLayer(it) }
        }
    }
}

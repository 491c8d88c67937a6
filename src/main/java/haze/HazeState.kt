package haze

import androidx.compose.runtime.mutableStateListOf

/**
 * The areas of every haze source node attached to this state; nodes add theirs on attach and
 * remove it on detach.
 */
class HazeState {
    val areas = mutableStateListOf<HazeArea>()
}

package haze

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Where one haze source sits on screen and the layer its content was last recorded into.
 * Position and size stay unspecified until the node is first placed.
 */
class HazeArea {
    var zIndex by mutableFloatStateOf(0f)
    var positionOnScreen by mutableStateOf(Offset.Unspecified)
    var size by mutableStateOf(Size.Unspecified)
    var contentLayer by mutableStateOf<GraphicsLayer?>(null)

    // True only while the node draws its content.
    var contentDrawing = false
}

package haze

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalGraphicsContext
import androidx.compose.ui.unit.toIntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Modifier node that records its content into a graphics layer and keeps the
 * position and size of its [HazeArea] up to date.
 */
internal class HazeEffectNode(state: HazeState) : Modifier.Node(),
    CompositionLocalConsumerModifierNode,
    DrawModifierNode,
    LayoutAwareModifierNode,
    GlobalPositionAwareModifierNode,
    TraversableNode {

    val area = HazeArea().apply {
        zIndex = 0f
    }

    var state: HazeState = state

    /**
     * With this false, updating the node does not invalidate it automatically.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        // Register on attach
        state.areas.add(area)

        // Look for the hosting activity behind any context wrappers
        var context: Context = currentValueOf(LocalContext)
        // Unwraps context wrappers until a ComponentActivity is found; with none, nothing is observed, though
        // the area stays registered.
        while (context is ContextWrapper && context !is ComponentActivity) {
            context = context.baseContext
        }
        val activity = context as? ComponentActivity ?: return
        // This scope belongs to the node and is cancelled on detach, which ends the observation.
        coroutineScope.launch {
            observeActivity(activity, this@HazeEffectNode)
        }
    }

    override fun onDetach() {
        // Cleanup on detach
        with(area) {
            // An unspecified position lets onPlaced fill in the geometry again after a later
            // attach.
            positionOnScreen = Offset.Unspecified
            size = Size.Unspecified
            contentDrawing = false
        }
        // The layer goes back to the graphics context before the reference is dropped, so draw
        // creates a new one.
        area.contentLayer?.let { result ->
            currentValueOf(LocalGraphicsContext).releaseGraphicsLayer(result)
        }
        area.contentLayer = null
        state.areas.remove(area)
    }

    /**
     * Unlike detach, this keeps the layer and the registration in state.areas.
     */
    override fun onReset() {
        with(area) {
            positionOnScreen = Offset.Unspecified
            size = Size.Unspecified
            contentDrawing = false
        }
    }

    override fun ContentDrawScope.draw() {
        try {
            area.contentDrawing = true

            // Content under one pixel after rounding, such as 0.4 by 100, is drawn directly with
            // no layer.
            if (size.minDimension.roundToInt() >= 1) {
                val source = currentValueOf(LocalGraphicsContext)
                // Reuse the current layer unless it has been released
                val hazeResult = area.contentLayer?.let { result ->
                    if (result.isReleased) source.createGraphicsLayer().also {
                        area.contentLayer = it
                    } else result
                } ?: source.createGraphicsLayer().also {
                    area.contentLayer = it
                }
                val invoke: DrawScope.() -> Unit = { this@draw.drawContent() }
                // Record the content into the layer
                hazeResult.record(size.toIntSize(), invoke)
                // Draw the recorded layer
                drawLayer(hazeResult)
            } else {
                drawContent()
            }
        } finally {
            // Runs even if drawing throws, so contentDrawing is only true during draw.
            area.contentDrawing = false
        }
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        // Fill in the position and size only while the position is unspecified,
        // without observing the state read

        Snapshot.withoutReadObservation {
            with(area) {
                // Only the first placement fills in the geometry; later moves arrive through
                // onGloballyPositioned.
                if (positionOnScreen.isUnspecified) {
                    positionOnScreen = coordinates.localToWindow(Offset.Zero)
                    size = coordinates.size.toSize()
                }
            }
        }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {

        area.positionOnScreen = coordinates.localToWindow(Offset.Zero)
        val c1 = coordinates.size
        area.size = c1.toSize()
    }

    override val traverseKey: Any
        get() = CoroutineLocals.Source
}

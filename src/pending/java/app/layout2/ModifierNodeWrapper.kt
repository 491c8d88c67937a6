/*
 * Wraps an item in a layout tree and sends intrinsic sizing and measurement through a measure
 * policy that must also be a ModifierNode, passing the wrapped item on every call. Measuring
 * stores the constraints and the result, then returns the wrapper itself as the Placeable. Both
 * placement paths end in notifyPlaced, which invalidates drawing. Alignment lines come from a
 * LayoutScope when one exists. A policy whose node has the 0x200 kind flag is refused with
 * ClassCastException, both in the constructor and in setMeasurePolicy.
 */
package app.layout2

import app.callbacks.Consumer2
import app.graphics.Canvas
import app.graphics.Colors
import app.graphics.Paint
import app.graphics.Paints
import app.layer.DrawLayer
import app.measure.AlignmentLine
import app.measure.Placeable
import app.modifier.ModifierNode

import app.platform.OwnerView

/**
 * Measures, draws and places its wrapped item through a [MeasurePolicy] node.
 */
class ModifierNodeWrapper(
    layoutContext: LayoutContext,
    @JvmField var measurePolicy: MeasurePolicy
) : ItemRef(layoutContext) {
    /**
     * Set in the constructor only when the context has a parent; otherwise it stays null until
     * ensureAlignmentLines creates it.
     */
    @JvmField
    var alignmentLines: LayoutScope? = null

    init {
        alignmentLines = if (layoutContext.parent != null) LayoutScope(this) else null
        // Nodes flagged with 0x200 are not supported here
        if (((measurePolicy as ModifierNode).node.kindFlags and 0x200) != 0) {
            throw ClassCastException()
        }
    }

    override val nodeInfo: ModifierNode
        get() = (measurePolicy as ModifierNode).node

    override fun getAlignmentLines(): LayoutScopeBase? = alignmentLines

    override fun ensureAlignmentLines() {
        if (alignmentLines == null) {
            alignmentLines = LayoutScope(this)
        }
    }

    /**
     * Every intrinsic query needs wrapped to be set; a null wrapped throws NullPointerException.
     */
    override fun measureMinIntrinsicWidth(height: Int): Int =
        measurePolicy.minIntrinsicWidth(this, wrapped!!, height)

    override fun measureMinIntrinsicHeight(width: Int): Int =
        measurePolicy.minIntrinsicHeight(this, wrapped!!, width)

    override fun measureMaxIntrinsicHeight(width: Int): Int =
        measurePolicy.maxIntrinsicHeight(this, wrapped!!, width)

    override fun measure(constraints: Long): Placeable {
        // The constraints are stored before the policy runs, and the result is stored before
        // finishMeasure, so the finish step sees both.
        setConstraints(constraints)
        val measureResult = measurePolicy.measure(this, wrapped!!, constraints)
        setMeasureResult(measureResult)
        finishMeasure()
        return this
    }

    override fun measureMaxIntrinsicWidth(height: Int): Int =
        measurePolicy.maxIntrinsicWidth(this, wrapped!!, height)

    override fun drawNodeWithBounds(canvas: Canvas, graphicsContext: DrawLayer?) {
        // The wrapped content is drawn first, so the bounds outline lands on top of it.
        wrapped!!.drawContent(canvas, graphicsContext)
        if ((LayoutOwners.requireOwner(layoutContext) as OwnerView).showLayoutBounds) {
            drawBounds(canvas, boundsPaint)
        }
    }

    override fun placeAt(position: Long, zIndex: Float, layerBlock: DrawLayer?) {
        placeSelf(position, zIndex, null, layerBlock)
        notifyPlaced()
    }

    override fun placeWithLayer(position: Long, zIndex: Float, layerBlock: Consumer2) {
        // Works like placeAt but passes a layer block instead of a DrawLayer; the other argument
        // gets null.
        placeSelf(position, zIndex, layerBlock, null)
        notifyPlaced()
    }

    fun notifyPlaced() {
        // A detached wrapper skips invalidating both its layer and its owner.
        if (isDetached) return
        invalidateLayer()
        owner().invalidate()
        wrapped!!
    }

    override fun getAlignmentLine(line: AlignmentLine): Int {
        val localLines = alignmentLines
        return if (localLines != null) {
            // A line missing from the stored values reads as Integer.MIN_VALUE.
            localLines.alignmentLineValues[line] ?: Integer.MIN_VALUE
        } else {
            AlignmentLineUtils.computeAlignmentLine(this, line)
        }
    }

    fun setMeasurePolicy(measurePolicy: MeasurePolicy) {
        // Setting the current policy again skips the flag check; any other policy must be a
        // ModifierNode without that flag.
        if (measurePolicy != this.measurePolicy &&
            ((measurePolicy as ModifierNode).node.kindFlags and 0x200) != 0
        ) {
            throw ClassCastException()
        }
        this.measurePolicy = measurePolicy
    }

    companion object {
        @JvmField
        val boundsPaint: Paint = Paints.create().apply {
            setColor(Colors.boundsColor)
            setStrokeWidth(1.0f)
            setStyle(1)
        }
    }
}

package app.ui

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope


/**
 * One function object serves many call sites, and caseId picks the branch. callback and items are
 * cast per branch, so a type that does not match throws ClassCastException. Any caseId without its
 * own branch, including negative ones, runs the last branch (in DispatchLambda.library.kt).
 */
class DispatchLambda(private val caseId: Int, private val callback: Any?, private val items: Any?) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (this.caseId) {
            // Cases 0 to 7 read input as any Number, truncated by toInt, and use it as an index
            // into items. An index outside the list throws IndexOutOfBoundsException.
            0 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as List<*>)[index])
            }

            1 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as List<*>)[index])
            }

            // Here items must be an ArrayList rather than any List, or the cast fails. Case 5 has
            // the same rule.
            2 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as ArrayList<*>)[index])
            }

            3 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as List<*>)[index])
            }

            4 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as List<*>)[index])
            }

            5 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as ArrayList<*>)[index])
            }

            // Only this case passes the index to the callback together with the item.
            6 -> {
                val index = (input as Number).toInt()
                (callback as (Int, Any?) -> Any?).invoke(index, (items as List<*>)[index])
            }

            7 -> {
                val index = (input as Number).toInt()
                (callback as (Any?) -> Any?).invoke((items as List<*>)[index])
            }

            15 -> {
                val drawScope = input as ContentDrawScope
                drawScope.drawContent()
                drawScope.drawPath((callback as Outline.Generic).path, items as Brush)
                Unit
            }

            16 -> {
                val drawScope = input as ContentDrawScope
                drawScope.drawContent()
                drawScope.drawPath(callback as Path, items as Brush)
                Unit
            }

            // Cases 8 to 14 and 17 on (Compose placement, Transition, interaction, pointer and
            // window bodies) wait in DispatchLambda.library.kt.
            else -> throw IllegalArgumentException("caseId $caseId")
        }
    }
}

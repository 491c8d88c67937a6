package haze

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Animations
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.ui.graphics.vector.PathNode
import okhttp3.Headers

/**
 * List-backed builder. Depending on how it is used, [segments] holds path nodes,
 * header name/value pairs, a max-heap of ints, the most recent items or one spring
 * spec per animation dimension.
 */
class PathBuilder private constructor(
    val segments: ArrayList<Any?>,
) : Animations {

    /**
     * In this mode segments is a max-heap. A value equal to the root or the last entry is skipped,
     * but a duplicate deeper in the heap is still added; pollMin removes every copy.
     */
    fun offerMax(i: Int) {
        val h = segments
        if (h.isNotEmpty() && ((h[0] as Number).toInt() == i || (h[h.size - 1] as Number).toInt() == i)) {
            return
        }

        var j = h.size

        // Append i, then move it up past every smaller parent.
        h.add(i)
        while (j > 0) {
            // Parent index, e.g. j = 4 gives (5 ushr 1) - 1 = 1, the same as (j - 1) / 2.
            val p = ((j + 1) ushr 1) - 1
            val e: Int = (h[p] as Number).toInt()
            if (i <= e) {
                break
            }
            // Smaller parents move down into the gap, and i is written once where the climb stops.
            h[j] = e
            j = p
        }
        h[j] = i
    }

    /**
     * Closes the current contour.
     */
    fun close() {
        segments.add(PathNode.Close)
    }

    /**
     * Adds a cubic curve through the two control points to the end point.
     */
    fun curveTo(
        cX1: Float,
        cY1: Float,
        cX2: Float,
        cY2: Float,
        x1: Float,
        y1: Float,
    ) {
        segments.add(
            PathNode.CurveTo(
                cX1,
                cY1,
                cX2,
                cY2,
                x1,
                y1,
            ),
        )
    }

    /**
     * Adds a cubic curve whose control points and end point are relative to the
     * current point.
     * @param dcX1 the x coordinate of the first control point
     * @param dcY1 the y coordinate of the first control point
     * @param dcX2 the x coordinate of the second control point
     * @param dcY2 the y coordinate of the second control point
     * @param dx1 the x coordinate of the end point
     * @param dy1 the y coordinate of the end point
     */
    fun relativeCurveTo(
        dcX1: Float,
        dcY1: Float,
        dcX2: Float,
        dcY2: Float,
        dx1: Float,
        dy1: Float,
    ) {
        segments.add(
            PathNode.RelativeCurveTo(
                dcX1,
                dcY1,
                dcX2,
                dcY2,
                dx1,
                dy1,
            ),
        )
    }

    /**
     * Returns the spring spec stored at the specified [index].
     */
    override fun get(index: Int): FloatAnimationSpec = segments[index] as FloatSpringSpec

    /**
     * Draws a horizontal line to the provided x coordinate.
     */
    fun horizontalTo(x: Float) {
        segments.add(PathNode.HorizontalTo(x))
    }

    /**
     * Draws a horizontal line by the provided relative distance.
     */
    fun verticalTo(y: Float) {
        segments.add(PathNode.RelativeHorizontalTo(y))
    }

    /**
     * Draws a line from the last point to the specified point.
     */
    fun lineTo(x1: Float, y1: Float) {
        segments.add(PathNode.LineTo(x1, y1))
    }

    /**
     * Draws a line to a point relative to the last point.
     */
    fun relativeLineTo(dx1: Float, dy1: Float) {
        segments.add(PathNode.RelativeLineTo(dx1, dy1))
    }

    /**
     * Starts a new contour at the specified point.
     */
    fun moveTo(x: Float, y: Float) {
        segments.add(PathNode.MoveTo(x, y))
    }

    fun controlCurveTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        segments.add(PathNode.QuadTo(x1, y1, x2, y2))
    }

    fun relativeControlCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {
        segments.add(PathNode.RelativeQuadTo(dx1, dy1, dx2, dy2))
    }

    /**
     * Appends [item] and keeps only the three most recent items.
     */
    fun addRecent(item: k1.i_2) {
        val list = segments
        list.add(item)
        // The oldest item sits at index 0 and is dropped first, so at most three items remain
        // after each call.
        while (list.size > 3) {
            list.removeAt(0)
        }
    }

    /**
     * Draws a vertical line to the provided y coordinate.
     */
    fun smoothCurveTo(y: Float) {
        segments.add(PathNode.VerticalTo(y))
    }

    /**
     * Draws a vertical line by the provided relative distance.
     */
    fun relativeSmoothCurveTo(dy: Float) {
        segments.add(PathNode.RelativeVerticalTo(dy))
    }

    /**
     * Builds the headers from the name/value pairs collected so far.
     */
    fun build(): Headers {
        // Expects segments to hold only strings, alternating name then value.
        @Suppress("UNCHECKED_CAST")
        return Headers((segments as List<String>).toTypedArray())
    }

    /**
     * Creates one spring spec per dimension of [visibilityThreshold].
     */
    constructor(
        dampingRatio: Float,
        stiffness: Float,
        visibilityThreshold: AnimationVector,
    ) : this(
        (0 until visibilityThreshold.size).mapTo(ArrayList<Any?>()) { index ->
            FloatSpringSpec(dampingRatio, stiffness, visibilityThreshold[index])
        },
    )

    /**
     * Capacities 1 and 2 presize the list to 20 and 32 slots; any other value uses the default.
     */
    constructor(capacity: Int) : this(
        when (capacity) {
            1 -> ArrayList<Any?>(20)
            2 -> ArrayList<Any?>(32)
            else -> ArrayList<Any?>()
        },
    )

    /**
     * Adds the provided [name] and [value] pair after validating both.
     */
    fun addHeader(name: String, value: String) {
        // Both checks run before the pair is stored.
        n2.e_2.z(name)
        n2.e_2.A(value, name)
        name.let {
            n2.e_2.j(
                this,
                it,
                value,
            )
        }
    }

    /**
     * Adds the provided [name] and [value] pair without validating them.
     */
    fun appendHeader(name: String, value: String) {
        name.let { n2.e_2.j(this, it, value) }
    }

    /**
     * Removes every name/value pair whose name matches [name], ignoring case.
     */
    fun removeHeader(name: String) {
        var i = 0
        // Names sit at even indices, each followed by its value.
        while (i < segments.size) {
            if (name.equals(segments[i] as String, ignoreCase = true)) {
                segments.let {
                    // The same index is removed twice: first the name, then the value that shifts
                    // into its place.
                    it.removeAt(i)
                    it.removeAt(i)
                }
                // Cancels the step below, so the pair that moved into i is checked too.
                i -= 2
            }
            i += 2
        }
    }

    /**
     * Removes and returns the largest value, together with any duplicates of it.
     */
    fun pollMin(): Int {
        val list = segments
        if (list.size <= 0) {
            r0.d_2.x("Set is empty")
        }
        val value = (list[0] as Number).toInt()
        // Each pass removes one copy; the loop stops at an empty list or at a smaller root.
        while (list.isNotEmpty() && (list[0] as Number).toInt() == value) {
            // Move the last entry to the root, then sift it down
            list[0] = list.last()
            list.removeAt(list.size - 1)
            val size = list.size
            // Only indices below half have a left child, e.g. size 5 gives half 2, so indices 0
            // and 1.
            val half = list.size ushr 1
            var index = 0
            while (index < half) {
                val current = (list[index] as Number).toInt()
                // For index 1, right is 4 and left is 3.
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = (list[left] as Number).toInt()
                if (right < size) {
                    val rightValue = (list[right] as Number).toInt()
                    // On a tie, the left child is compared instead.
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            list[index] = rightValue
                            list[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                // Sift-down stops once the larger child is not above the current value.
                if (leftValue <= current) {
                    break
                }
                list[index] = leftValue
                list[left] = current
                index = left
            }
        }
        return value
    }
}

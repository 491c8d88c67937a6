/*
 * Static helpers that compute vertical offsets from measurements that may be negative, treating a
 * negative or NaN boxed measurement as absent and clamping plain values at zero.
 */
package app.ui;

public final class LayoutSizes {
    /**
     * Clamps negatives to zero; NaN is returned unchanged because NaN < 0 is false.
     */
    public static float nonNegative(float f) {
        return f < 0.0f ? 0.0f : f;
    }

    /**
     * Starts from nonNegative(f) + 56 and raises it to f2 or f3 when either is non-null and
     * non-negative, returning the largest. Example: f = -10, f2 = 80, f3 = null gives max(56, 80)
     * = 80.
     */
    public static float topOffset(float f, Float f2, Float f3) {
        float offset = nonNegative(f) + 56.0f;
        if (offset < 0.0f) {
            offset = 0.0f;
        }
        if (f2 != null) {
            Float extra = f2;
            // A NaN f2 fails the >= 0 test and is dropped, as is any negative value.
            if (!(extra.floatValue() >= 0.0f)) {
                extra = null;
            }
            if (extra != null) {
                offset = Math.max(offset, extra.floatValue());
            }
        }
        if (f3 != null) {
            Float extra2 = f3.floatValue() >= 0.0f ? f3 : null;
            if (extra2 != null) {
                return Math.max(offset, extra2.floatValue());
            }
        }
        return offset;
    }

    // Pushes the header below the anchor when either overlay touches the padded anchor bounds.
    public static float headerOffset(HeaderMeasure measure, OverlayBounds overlays) {
        Float measured = measure.measured;
        Float fallback = measure.fallback;
        // measured is unboxed here, so it must be non-null; fallback is unboxed only when measured
        // is negative or NaN.
        Float validMeasured = measured.floatValue() >= 0.0f ? measured : null;
        float offset;
        if (validMeasured != null) {
            // A valid measurement gets 5 added, otherwise the fallback clamped at zero is used:
            // measured 30 gives 35, and measured -1 with fallback -4 gives 0.
            offset = validMeasured.floatValue() + 5.0f;
        } else {
            offset = fallback.floatValue();
            if (offset < 0.0f) {
                offset = 0.0f;
            }
        }
        LayoutRect anchor = measure.anchor;
        if (anchor == null) {
            return offset;
        }
        // The anchor is padded by 6 on every side before the overlap test.
        float left = anchor.left - 6.0f;
        float top = anchor.top - 6.0f;
        float right = anchor.right + 6.0f;
        float bottom = anchor.bottom + 6.0f;
        LayoutRect first = overlays.first;
        boolean overlaps;
        // The comparisons are strict, so an overlay that only shares an edge with the padded
        // anchor does not count; overlays.second is read only when first does not overlap.
        if (first.left < right && first.right > left && first.top < bottom && first.bottom > top) {
            overlaps = true;
        } else {
            LayoutRect second = overlays.second;
            overlaps = second.left < right && second.right > left && second.top < bottom && second.bottom > top;
        }
        if (!overlaps) {
            if (!(measured.floatValue() >= 0.0f)) {
                measured = null;
            }
            float base;
            if (measured != null) {
                base = measured.floatValue();
            } else {
                base = fallback.floatValue();
                if (base < 0.0f) {
                    base = 0.0f;
                }
            }
            // Without overlap the base measurement is capped at 20 and 3 is added, so measured 30
            // gives 23 and measured 10 gives 13; the +5 offset is not used on this path.
            return Math.min(base, 20.0f) + 3.0f;
        }
        // With overlap the result is at least the padded anchor bottom, for example offset 35 and
        // anchor bottom 100 give max(35, 106) = 106.
        return Math.max(offset, bottom);
    }
}

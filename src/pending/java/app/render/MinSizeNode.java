/*
 * Layout node whose measure pass measures its child with the incoming constraints, then widens and
 * heightens the result to a minimum size read from MinSizeDefaults.localMinimumSize. This only
 * happens when p is true and that size is a positive number. The child keeps its own measured size
 * inside the possibly larger box.
 */
package app.render;

public final class MinSizeNode extends d1.p_2 implements b2.k, b2.x_2 {
    @Override
    public final z1.e0_2 i(z1.f0_2 measureScope, z1.c0_2 measurable, long j) {
        float f = ((w2.e_2) b2.f_2.i(this, MinSizeDefaults.localMinimumSize)).d;
        int minSize = 0;
        // A negative size becomes 0, which then fails the positive check and disables enforcement.
        // A NaN size is not caught here and is handled below.
        if (f < 0) {
            f = 0;
        }
        z1.l0_2 placeable = measurable.e(j);
        boolean enforce = p && !Float.isNaN(f) && Float.compare(f, 0) > 0;
        if (!Float.isNaN(f)) {
            minSize = measureScope.L(f);
        }
        // For example, a 30 by 50 child with a 48 minimum yields a 48 by 50 box; without
        // enforcement the child's size passes through.
        int i = enforce ? Math.max(placeable.d, minSize) : placeable.d;
        int max = enforce ? Math.max(placeable.e, minSize) : placeable.e;
        return measureScope.k0(i, max, i5.w_2.d, new i0.a_2(i, max, placeable));
    }
}

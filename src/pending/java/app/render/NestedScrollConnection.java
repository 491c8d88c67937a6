/*
 * Nested scroll handler that ties a ScrollState's page state to a float callback. Y and n0 pass a
 * vertical delta from source 1 into pageState.e and store the amount taken in its offset
 * animation. They report only the change since the previous stored amount. D and Z hand a velocity
 * component to the callback; Z does so only under its own condition.
 */
package app.render;

public final class NestedScrollConnection implements u1.a_2 {
    public final u5.c_2 callback;
    public final ScrollState scrollState;

    public NestedScrollConnection(ScrollState scrollState, u5.c_2 callback) {
        this.scrollState = scrollState;
        this.callback = callback;
    }

    @Override
    public final Object D(long j, long j2, l5.c_2 continuation) {
        // The callback receives one component of j2, and the whole j2 is reported as consumed.
        this.callback.invoke(new Float(w2.o_2.c(j2)));
        return new w2.o_2(j2);
    }

    @Override
    public final long Y(long j, long j2, int source) {
        // Any source other than 1 consumes nothing.
        if (source != 1) {
            return 0;
        }
        p0.p_2 pageState = this.scrollState.pageState;
        float consumed = pageState.e(j1.c_2.e(j2));
        r0.x0_2 offsetAnimation = pageState.j;

        // A NaN previous offset counts as 0, so the first call reports the full consumed amount.
        float f2 = Float.isNaN(offsetAnimation.g()) ? 0.0f : offsetAnimation.g();
        offsetAnimation.h(consumed);

        // For example, a stored 10 and a new consumed 25 report (0, 15) and store 25.
        return x4.o_2.c(0.0f, consumed - f2);
    }

    @Override
    public final Object Z(long j, l5.c_2 continuation) {
        float x = w2.o_2.c(j);

        ScrollState scrollState = this.scrollState;

        float value = scrollState.pageState.f();
        float f = scrollState.pageState.d().c();

        // Only a negative x with pageState.f() above d().c() triggers the callback and reports j
        // as consumed; otherwise a zero value reports nothing consumed.
        if (x < 0.0f && value > f) {
            this.callback.invoke(new Float(x));
        } else {
            j = 0L;
        }
        return new w2.o_2(j);
    }

    @Override
    public final long n0(int source, long j) {
        float y = j1.c_2.e(j);
        // Only negative vertical deltas from source 1 are handled here; all other input returns 0.
        if (y < 0.0f && source == 1) {
            p0.p_2 pageState = this.scrollState.pageState;

            float consumed = pageState.e(y);
            r0.x0_2 offsetAnimation = pageState.j;
            float f = Float.isNaN(offsetAnimation.g()) ? 0.0f : offsetAnimation.g();

            offsetAnimation.h(consumed);

            // As in Y, the reported amount is the consumed value minus the previous stored offset,
            // with the y part only.
            return x4.o_2.c(0.0f, consumed - f);
        }
        return 0;
    }
}

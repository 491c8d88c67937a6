/*
 * Computes count divided by total as a float on each invoke, and returns 0 when total is 0 instead
 * of dividing. For example, a count of 3 out of a total of 4 gives 0.75.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ProgressRatio implements Function0<Object> {

    public final int total;
    public final int count;

    public ProgressRatio(int total, int count) {
        this.total = total;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        int total = this.total;
        return total == 0 ? 0.0F : (float) this.count / total;
    }
}

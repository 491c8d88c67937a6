/*
 * Carries only a result and a label for GameRowsKt.refreshInBackground; l saves the result, sets
 * label's sign bit and re-enters refreshInBackground with itself.
 */
package app.ui;

public final class StateContinuation extends n5.c_2 {
    public Object result;
    public int label;

    public StateContinuation(l5.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GameRowsKt.refreshInBackground(this);
    }
}

/*
 * Carries only a result and a label for GameRowsKt.loadInBackground; l saves the result, sets
 * label's sign bit and re-enters loadInBackground with two null arguments and itself.
 */
package app.ui;

public final class ResumableContinuation extends n5.c_2 {
    public Object result;
    public int label;

    public ResumableContinuation(l5.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GameRowsKt.loadInBackground(null, null, this);
    }
}

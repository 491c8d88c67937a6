/*
 * Stores the suspended state of AppPickerContent.loadCoverPreview. On resumption it keeps the
 * result and calls that method again with itself as the continuation.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public CoverImageRequest dev;
    public Object result;
    public int label;

    public ContinuationWrapper(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and keeps the lower bits before re-entering loadCoverPreview.
        this.label |= Integer.MIN_VALUE;
        return AppPickerContent.loadCoverPreview(null, null, this);
    }
}

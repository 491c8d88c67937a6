package app.ui;

public final class ContinuationWrapper extends n5.c_2 {
    public CoverImageRequest dev;
    public Object result;
    public int label;

    public ContinuationWrapper(l5.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // The sign bit of label marks a resume. loadCoverPreview is re-entered with null arguments
        // and this continuation.
        this.label |= Integer.MIN_VALUE;
        return AppPickerContent.loadCoverPreview(null, null, this);
    }
}

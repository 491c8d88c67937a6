/*
 * Holds resume data for CarouselController.animateScrollTo: fields matching its float, int,
 * boolean and long parameters, plus the last result and a label.
 */
package app.ui;

public final class AnimationContinuation2 extends n5.c_2 {
    public float offset;
    public int index;
    public boolean animate;
    public long time;
    public Object result;
    public int label;
    public final CarouselController controller;

    public AnimationContinuation2(CarouselController carouselController, n5.c_2 continuation) {
        super(continuation);
        this.controller = carouselController;
    }

    /**
     * Stores the incoming result, sets the sign bit of label, and re-enters animateScrollTo with
     * 0, 0, false and 0L and itself as the last argument.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CarouselController.animateScrollTo(this.controller, 0.0f, 0, false, 0L, this);
    }
}

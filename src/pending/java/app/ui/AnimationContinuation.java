/*
 * The suspension record of CarouselController.animateTo, holding its label, target, duration and
 * resumed result. When l receives a result it stores it, sets the top bit of label and calls
 * animateTo again with this object, 0.0f and 0L.
 */
package app.ui;

public final class AnimationContinuation extends n5.c_2 {
    public int label;
    public float target;
    public final CarouselController controller;
    public long duration;
    public Object result;

    public AnimationContinuation(CarouselController controller, n5.c_2 continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return CarouselController.animateTo(this.controller, 0.0f, 0L, this);
    }
}

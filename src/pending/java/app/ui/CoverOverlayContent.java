package app.ui;

import app.core.UnitValue;
import app.functions.ActionCallback;
import r0.d_2;
import r0.o_2;

/**
 * Compose content that forwards the stored start value, end value and enabled flag to
 * AppPickerContent.gradientBackground.
 */
public final class CoverOverlayContent implements ActionCallback {
    public final float startValue;
    public final float endValue;
    public final boolean enabled;

    public CoverOverlayContent(float startValue, float endValue, int i, boolean enabled) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // The flags are always d_2.Y(1), whatever was passed to the constructor.
        int flags = d_2.Y(1);
        AppPickerContent.gradientBackground(this.startValue, this.endValue, this.enabled, composer, flags);
        return UnitValue.INSTANCE;
    }
}

/*
 * Adapts a gradient background call to a two-argument Compose function: the first argument is cast
 * to Composer and the second is not read.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoverOverlayContent implements Function2 {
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
        Composer composer = (Composer) obj;
        // The flags are always updateChangedFlags(1), whatever was passed to the constructor.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Passes the stored start value, end value and enabled flag straight through, in that
        // order, together with the current composer.
        AppPickerContent.gradientBackground(this.startValue, this.endValue, this.enabled, composer, flags);
        return Unit.INSTANCE;
    }
}

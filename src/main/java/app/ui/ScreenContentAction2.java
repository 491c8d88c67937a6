/*
 * Captures a resource int, ThemeColors, a Modifier and two ints, and when invoked with a Composer
 * renders CoverScreensKt.CoverTaskBadge with them, returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentAction2 implements Function2 {
    public final int variant;
    public final int $descriptorRes;
    public final ThemeColors $colors;
    public final Modifier $x;
    public final int $value;
    public final int $defaults;

    /**
     * The last parameter becomes variant, while i2 and i3 become $value and $defaults, so argument
     * order differs from field declaration order.
     */
    public ScreenContentAction2(int i, ThemeColors kireiColors, Modifier modifier, int i2, int i3, int i4) {
        this.variant = i4;
        this.$descriptorRes = i;
        this.$colors = kireiColors;
        this.$x = modifier;
        this.$value = i2;
        this.$defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The 0 branch and the default branch make the same call, so variant does not change what
        // is rendered.
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                // $value is ORed with 1 before updateChangedFlags, so bit 0 is always set: $value
                // 6 passes 7. $defaults goes through unchanged.
                CoverScreensKt.CoverTaskBadge(this.$descriptorRes, this.$colors, this.$x, composer, RecomposeScopeImplKt.updateChangedFlags(this.$value | 1), this.$defaults);
                break;
            default:
                ((Integer) obj2).getClass();
                CoverScreensKt.CoverTaskBadge(this.$descriptorRes, this.$colors, this.$x, composer, RecomposeScopeImplKt.updateChangedFlags(this.$value | 1), this.$defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}

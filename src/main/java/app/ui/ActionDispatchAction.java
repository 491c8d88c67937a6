/*
 * Wraps an ImmersivePalette and a callback as a two-argument function that renders one of two
 * ImmersiveHomeKt placeholders when invoked with a Composer and an Integer, then returns Unit. The
 * constructor used fixes the variant: the palette-first one sets 0 and the callback-first one sets
 * 1.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ActionDispatchAction implements Function2 {
    public final int variant;
    public final ImmersivePalette $palette;
    public final Function0 $onDone;

    /**
     * The trailing int is not stored in either constructor, so only the argument order decides the
     * variant.
     */
    public ActionDispatchAction(ImmersivePalette immersivePalette, Function0 actionRef, int i) {
        this.variant = 0;
        this.$palette = immersivePalette;
        this.$onDone = actionRef;
    }

    public ActionDispatchAction(Function0 actionRef, ImmersivePalette immersivePalette, int i) {
        this.variant = 1;
        this.$onDone = actionRef;
        this.$palette = immersivePalette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The Integer argument is only cast and null-checked by getClass, so a null or non-Integer
        // second argument throws before anything is rendered.
        int i = this.variant;
        ((Integer) obj2).getClass();
        // Variant 0 renders SelectGamePlaceholder and any other value falls to NoGamesPlaceholder;
        // both pass updateChangedFlags(1) as the changed mask.
        switch (i) {
            case 0:
                ImmersiveHomeKt.SelectGamePlaceholder(this.$palette, this.$onDone, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                ImmersiveHomeKt.NoGamesPlaceholder(this.$palette, this.$onDone, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}

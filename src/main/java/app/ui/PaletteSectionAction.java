/*
 * Captures two HeroCoverVisual values, two floats, a SliderLayout, a flag, a Density and an
 * ImmersivePalette, and when invoked with a Composer forwards them in that order to
 * ImmersiveHomeKt.ImmersiveBackdropCrossfade with updateChangedFlags(1), returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.Density;

public final class PaletteSectionAction implements Function2 {
    public final HeroCoverVisual $state;
    public final HeroCoverVisual $contentPadding;
    public final float $value;
    public final SliderLayout $slot;
    public final boolean $include;
    public final float $actualProgress;
    public final Density $insets;
    public final ImmersivePalette $palette;

    /**
     * The trailing int is accepted but not stored.
     */
    public PaletteSectionAction(HeroCoverVisual heroCoverVisual, HeroCoverVisual heroCoverVisual2, float f, SliderLayout immersiveHomeLayout, boolean z, float f2, Density density, ImmersivePalette immersivePalette, int i) {
        this.$state = heroCoverVisual;
        this.$contentPadding = heroCoverVisual2;
        this.$value = f;
        this.$slot = immersiveHomeLayout;
        this.$include = z;
        this.$actualProgress = f2;
        this.$insets = density;
        this.$palette = immersivePalette;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only cast and null-checked; its value does not reach the call,
        // which always passes updateChangedFlags(1).
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        ImmersiveHomeKt.ImmersiveBackdropCrossfade(this.$state, this.$contentPadding, this.$value, this.$slot, this.$include, this.$actualProgress, this.$insets, this.$palette, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

package app.ui;

/**
 * $state and $contentPadding are both HeroCoverVisual, so swapping the first two constructor
 * arguments still compiles but swaps them in the crossfade call.
 */
public final class PaletteSectionAction implements u5.e_2 {
    public final HeroCoverVisual $state;
    public final HeroCoverVisual $contentPadding;
    public final float $value;
    public final ImmersiveHomeLayout $slot;
    public final boolean $include;
    public final float $actualProgress;
    public final w2.b_2 $insets;
    public final ImmersivePalette $palette;

    public PaletteSectionAction(HeroCoverVisual heroCoverVisual, HeroCoverVisual heroCoverVisual2, float f, ImmersiveHomeLayout immersiveHomeLayout, boolean z, float f2, w2.b_2 density, ImmersivePalette immersivePalette, int i) {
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
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        ((Integer) obj2).getClass();
        ImmersiveHomeKt.ImmersiveBackdropCrossfade(this.$state, this.$contentPadding, this.$value, this.$slot, this.$include, this.$actualProgress, this.$insets, this.$palette, composer, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}

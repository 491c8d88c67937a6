/*
 * Restart wrapper that re-invokes one of two composables with captured arguments. The first
 * constructor always sets mode 0, which renders ImmersiveHomeKt.ImmersivePlayButton. The second
 * always sets mode 1, which renders AppPickerContent.tabPager. The generic fields hold different
 * types in each mode, and each branch casts them back before the call. Both constructors ignore
 * their trailing int.
 */
package app.ui;

public final class ComposeAction implements u5.e_2 {
    /**
     * The field names do not describe the contents. For example, this field holds a String in mode
     * 0 and a LibraryViewModel in mode 1, and icon holds GestureBounds in one mode and UiState in
     * the other.
     */
    public final Object $renderFrame;
    public final float $snapTarget;
    public final Object colors;
    public final Object icon;
    public final Enum modifier;
    public final int value;
    public final Object sizePx;
    public final Object sizeDp;

    /**
     * Stores the arguments so the mode-0 branch can pass them to ImmersivePlayButton in this same
     * order.
     */
    public ComposeAction(GestureBounds gestureBounds, w2.b_2 density, float f, String str, Orientation orientation, ImmersivePalette immersivePalette, u5.a_2 actionRef, int i) {
        this.value = 0;
        this.icon = gestureBounds;
        this.sizePx = density;
        this.$snapTarget = f;
        this.$renderFrame = str;
        this.modifier = orientation;
        this.colors = immersivePalette;
        this.sizeDp = actionRef;
    }

    /**
     * $snapTarget is the one slot that keeps its type in both modes. Here it carries the float
     * that becomes tabPager's sixth argument.
     */
    public ComposeAction(UiState uiState, KireiColors kireiColors, LibraryViewModel libraryViewModel, FocusAnimation focusAnimation, z.c0_2 contentPadding, float f, AdaptiveUiMetrics adaptiveUiMetrics, int i) {
        this.value = 1;
        this.icon = uiState;
        this.sizePx = kireiColors;
        this.$renderFrame = libraryViewModel;
        this.modifier = focusAnimation;
        this.colors = contentPadding;
        this.$snapTarget = f;
        this.sizeDp = adaptiveUiMetrics;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                GestureBounds gestureBounds = (GestureBounds) this.icon;
                w2.b_2 density = (w2.b_2) this.sizePx;
                String str = (String) this.$renderFrame;
                Orientation orientation = (Orientation) this.modifier;
                ImmersivePalette immersivePalette = (ImmersivePalette) this.colors;
                u5.a_2 actionRef = (u5.a_2) this.sizeDp;
                r0.o_2 composer = (r0.o_2) obj;
                ((Integer) obj2).getClass();
                // The arguments are passed back in the first constructor's order, with the float
                // read straight from the field.
                ImmersiveHomeKt.ImmersivePlayButton(gestureBounds, density, this.$snapTarget, str, orientation, immersivePalette, actionRef, composer, r0.d_2.Y(1));
                return h5.o_2.a;
            default:
                UiState uiState = (UiState) this.icon;
                KireiColors kireiColors = (KireiColors) this.sizePx;
                LibraryViewModel libraryViewModel = (LibraryViewModel) this.$renderFrame;
                FocusAnimation focusAnimation = (FocusAnimation) this.modifier;
                z.c0_2 contentPadding = (z.c0_2) this.colors;
                AdaptiveUiMetrics adaptiveUiMetrics = (AdaptiveUiMetrics) this.sizeDp;
                r0.o_2 composer2 = (r0.o_2) obj;
                ((Integer) obj2).getClass();
                // The arguments are passed back in the second constructor's order, with the float
                // in sixth position.
                AppPickerContent.tabPager(uiState, kireiColors, libraryViewModel, focusAnimation, contentPadding, this.$snapTarget, adaptiveUiMetrics, composer2, r0.d_2.Y(1));
                return h5.o_2.a;
        }
    }
}

package app.ui;

import java.util.List;

/**
 * Re-invocation callback for ImmersiveCarouselIndicators. The changed constructor argument is not
 * stored.
 */
public final class GalleryLayoutAction implements u5.e_2 {
   public final int branch;
   public final List items;
   public final int selectedIndex;
   public final Orientation layout;
   public final ImmersiveHomeLayout style;
   public final w2.b_2 palette;
   public final float scale;
   public final ImmersivePalette callbacks;
   public final u5.c_2 onEvent;

   public GalleryLayoutAction(List items, int selectedIndex, Orientation layout, ImmersiveHomeLayout style, w2.b_2 palette, float scale, ImmersivePalette callbacks, u5.c_2 onEvent, int changed, int branch) {
      this.branch = branch;
      this.items = items;
      this.selectedIndex = selectedIndex;
      this.layout = layout;
      this.style = style;
      this.palette = palette;
      this.scale = scale;
      this.callbacks = callbacks;
      this.onEvent = onEvent;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      // Both branches are identical. Each forwards the eight captured values in constructor order,
      // followed by the composer.
      switch (this.branch) {
            case 0: {
                  r0.o_2 composerImpl = (r0.o_2) composer;
                  // A constant 1 is used here, never the changed value given to the constructor.
                  int $changed = r0.d_2.Y(1);
                  ImmersiveHomeKt.ImmersiveCarouselIndicators(this.items, this.selectedIndex, this.layout, this.style, this.palette, this.scale, this.callbacks, this.onEvent, composerImpl, $changed);
                  break;
            }
            default: {
                  r0.o_2 composerImpl = (r0.o_2) composer;
                  int $changed = r0.d_2.Y(1);
                  ImmersiveHomeKt.ImmersiveCarouselIndicators(this.items, this.selectedIndex, this.layout, this.style, this.palette, this.scale, this.callbacks, this.onEvent, composerImpl, $changed);
                  break;
            }
      }

      return h5.o_2.a;
   }
}

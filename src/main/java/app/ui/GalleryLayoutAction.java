/*
 * Function2 callback that, when invoked with a Composer, calls
 * ImmersiveHomeKt.ImmersiveCarouselIndicators with the eight values captured at construction and
 * returns Unit.INSTANCE. The branch field selects a switch case, but both cases make the same
 * call, so the result does not depend on it.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class GalleryLayoutAction implements Function2 {
   public final int branch;
   public final List items;
   public final int selectedIndex;
   public final Orientation layout;
   public final SliderLayout style;
   public final Density palette;
   public final float scale;
   public final ImmersivePalette callbacks;
   public final Function1 onEvent;

   /**
    * The changed argument is accepted but not stored; only branch and the eight call arguments are
    * kept.
    */
   public GalleryLayoutAction(List items, int selectedIndex, Orientation layout, SliderLayout style, Density palette, float scale, ImmersivePalette callbacks, Function1 onEvent, int changed, int branch) {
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
   public final Object invoke(Object composer, Object changed) {
      switch (this.branch) {
            case 0: {
                  Composer composerImpl = (Composer) composer;
                  // The flags come from updateChangedFlags(1), not from the second invoke
                  // argument, which is never read, so every call passes the same changed value
                  // whatever the caller supplies.
                  int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                  ImmersiveHomeKt.ImmersiveCarouselIndicators(this.items, this.selectedIndex, this.layout, this.style, this.palette, this.scale, this.callbacks, this.onEvent, composerImpl, $changed);
                  break;
            }
            default: {
                  Composer composerImpl = (Composer) composer;
                  int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
                  ImmersiveHomeKt.ImmersiveCarouselIndicators(this.items, this.selectedIndex, this.layout, this.style, this.palette, this.scale, this.callbacks, this.onEvent, composerImpl, $changed);
                  break;
            }
      }

      return Unit.INSTANCE;
   }
}

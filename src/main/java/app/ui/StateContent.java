/*
 * Compose content lambda that draws one of two empty-state placeholders for a captured
 * ImmersivePalette. Mode 0 draws the play-history placeholder, and any other value, negative ones
 * included, draws the favorites one.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Empty-state placeholder lambda; mode 0 shows the play-history placeholder,
 * any other mode the favorites placeholder.
 */
public final class StateContent implements Function2 {

    public final int mode;
    public final ImmersivePalette state;

    /**
     * Parameter order is state, flags, mode, so the mode is the last argument and flags plays no
     * part in the choice.
     */
    public StateContent(ImmersivePalette state, int flags, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object changedParam) {
        int mode = this.mode;
        Composer c = (Composer) composer;
        ((Integer) changedParam).intValue();
        switch (mode) {
            case 0: {
                // Both branches pass updateChangedFlags(1) instead of the incoming value, which is
                // only unboxed.
                ImmersiveHomeKt.EmptyPlayHistoryPlaceholder(this.state, c, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                ImmersiveHomeKt.EmptyFavoritesPlaceholder(this.state, c, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

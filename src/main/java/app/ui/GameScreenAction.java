/*
 * Holds every argument of ImmersiveGameCard so that, when called as a Compose Function2 with a
 * Composer and an Integer, it can call that composable again with the same game, frame, slot,
 * orientation, density, scale, selection, progress and action. The only values not taken from the
 * fields are the Composer passed in and a change mask derived from a fixed constant.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.unit.Density;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import com.norralix.yukihub.model.Game;

public final class GameScreenAction implements Function2 {
    public final Game game;
    public final ImmersiveCardFrame cardFrame;
    public final ImmersiveSlot slot;
    public final Orientation orientation;
    public final Density modifierProvider;
    public final float scale;
    public final boolean selected;
    public final float progress;
    public final Function0 actionRef;

    /**
     * The trailing changed argument is accepted but not stored, so it has no effect on later
     * invocations.
     */
    public GameScreenAction(Game game, ImmersiveCardFrame immersiveCardFrame, ImmersiveSlot immersiveSlot, Orientation orientation, Density modifierProvider, float f, boolean z, float f2, Function0 actionRef, int changed) {
        this.game = game;
        this.cardFrame = immersiveCardFrame;
        this.slot = immersiveSlot;
        this.orientation = orientation;
        this.modifierProvider = modifierProvider;
        this.scale = f;
        this.selected = z;
        this.progress = f2;
        this.actionRef = actionRef;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer color = (Composer) obj;
        ((Integer) obj2).intValue();
        // The change mask comes from the constant 1 run through updateChangedFlags, not from the
        // caller's Integer or the constructor's changed value.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        ImmersiveHomeKt.ImmersiveGameCard(
            this.game,
            this.cardFrame,
            this.slot,
            this.orientation,
            this.modifierProvider,
            this.scale,
            this.selected,
            this.progress,
            this.actionRef,
            color,
            i);
        return Unit.INSTANCE;
    }
}

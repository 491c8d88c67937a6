/*
 * Captures the inputs of ImmersiveHomeKt.ImmersivePlayTimeLabel: the game, orientation, anchor,
 * density, visual spec, palette, a flag and a callback. It can then be invoked later as Compose
 * content, with invoke taking the Composer as its first argument.
 */
package app.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Density;

import androidx.compose.runtime.Composer;
import com.norralix.yukihub.model.Game;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GameActionLambda implements Function2 {
    public final /* synthetic */ Game f$0;
    public final /* synthetic */ Orientation f$1;
    public final /* synthetic */ ImmersivePlayTimeAnchor f$2;
    public final /* synthetic */ Density f$3;
    public final /* synthetic */ ImmersivePlayTimeVisualSpec f$4;
    public final /* synthetic */ ImmersivePalette f$5;
    public final /* synthetic */ boolean f$6;
    public final /* synthetic */ Function0 f$7;

    public /* synthetic */ GameActionLambda(Game game, Orientation orientation, ImmersivePlayTimeAnchor immersivePlayTimeAnchor, Density imageSource, ImmersivePlayTimeVisualSpec immersivePlayTimeVisualSpec, ImmersivePalette immersivePalette, boolean z, Function0 actionRef, int i) {
        this.f$0 = game;
        this.f$1 = orientation;
        this.f$2 = immersivePlayTimeAnchor;
        this.f$3 = imageSource;
        this.f$4 = immersivePlayTimeVisualSpec;
        this.f$5 = immersivePalette;
        this.f$6 = z;
        this.f$7 = actionRef;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Dereferencing obj2 makes a null second argument throw NullPointerException; its value is
        // not otherwise read.
        obj2.getClass();
        // Flags come from the constant 1 rather than from any captured value, so every invocation
        // passes the same flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments are forwarded in the order they were captured, f$0 through f$7, followed by
        // the Composer and the flags.
        ImmersiveHomeKt.ImmersivePlayTimeLabel(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

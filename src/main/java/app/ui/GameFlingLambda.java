/*
 * Captures a game, slider layout, density, a float and a palette, and renders them through
 * ImmersiveHomeKt.ImmersiveGameInfo when Compose invokes it with a Composer.
 */
package app.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.Density;

import androidx.compose.runtime.Composer;
import com.norralix.yukihub.model.Game;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GameFlingLambda implements Function2 {
    public final /* synthetic */ Game f$0;
    public final /* synthetic */ SliderLayout f$1;
    public final /* synthetic */ Density f$2;
    public final /* synthetic */ float f$3;
    public final /* synthetic */ ImmersivePalette f$4;

    public /* synthetic */ GameFlingLambda(Game game, SliderLayout immersiveHomeLayout, Density imageSource, float f, ImmersivePalette immersivePalette, int i) {
        this.f$0 = game;
        this.f$1 = immersiveHomeLayout;
        this.f$2 = imageSource;
        this.f$3 = f;
        this.f$4 = immersivePalette;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Dereferencing obj2 makes a null second argument throw NullPointerException; its value is
        // not otherwise read.
        obj2.getClass();
        // Flags are derived from the constant 1, independent of the captured values.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ImmersiveHomeKt.ImmersiveGameInfo(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

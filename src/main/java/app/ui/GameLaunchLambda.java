/*
 * Captures a game, theme colors, a string and two callbacks, and renders GameRowsKt.GameCardItem
 * with them when Compose invokes it with a Composer. The $r8$classId chosen at construction picks
 * the branch in invoke.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import com.norralix.yukihub.model.Game;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class GameLaunchLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Game f$0;
    public final /* synthetic */ ThemeColors f$1;
    public final /* synthetic */ String f$2;
    public final /* synthetic */ Function0 f$3;
    public final /* synthetic */ Function0 f$4;

    public /* synthetic */ GameLaunchLambda(Game game, ThemeColors kireiColors, String str, Function0 actionRef, Function0 actionRef2, int i, int i2) {
        // The last constructor argument selects the branch: 0 takes the first case, and any other
        // value takes the default.
        this.$r8$classId = i2;
        this.f$0 = game;
        this.f$1 = kireiColors;
        this.f$2 = str;
        this.f$3 = actionRef;
        this.f$4 = actionRef2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Both branches forward the same five captured values with flags from the constant 1 and
        // null-check obj2 first.
        switch (this.$r8$classId) {
            case 0:
                obj2.getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                GameRowsKt.GameCardItem(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (Composer) obj, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                obj2.getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                GameRowsKt.GameCardItem(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (Composer) obj, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}

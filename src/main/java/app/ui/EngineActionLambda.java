/*
 * Defers a call to GameRowsKt.engineBadge until Compose supplies a Composer. The constructor
 * captures an engine type, a modifier, a flag and an int, and invoke forwards them with flags
 * derived from the fixed value 49. The constructor's last int argument is the one kept in f$3,
 * which invoke passes after the flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.norralix.yukihub.model.EngineType;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class EngineActionLambda implements Function2 {
    public final /* synthetic */ EngineType f$0;
    public final /* synthetic */ Modifier f$1;
    public final /* synthetic */ boolean f$2;
    public final /* synthetic */ int f$3;

    public /* synthetic */ EngineActionLambda(EngineType engineType, Modifier modifier, boolean z, int i, int i2) {
        this.f$0 = engineType;
        this.f$1 = modifier;
        this.f$2 = z;
        this.f$3 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Dereferencing obj2 makes a null second argument throw NullPointerException before
        // anything is drawn; its value is not otherwise read.
        obj2.getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
        GameRowsKt.engineBadge(this.f$0, this.f$1, this.f$2, (Composer) obj, updateChangedFlags, this.f$3);
        return Unit.INSTANCE;
    }
}

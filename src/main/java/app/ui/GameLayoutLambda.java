/*
 * Captures a game, modifier, content scale, a float, a launch image type, a flag and two ints, and
 * renders GameRowsKt.GameThumbnail with them when Compose invokes it with a Composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.norralix.yukihub.model.Game;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.layout.ContentScale;

public final class GameLayoutLambda implements Function2 {
    public final /* synthetic */ Game f$0;
    public final /* synthetic */ Modifier f$1;
    public final /* synthetic */ ContentScale f$2;
    public final /* synthetic */ float f$3;
    public final /* synthetic */ LaunchImageType f$4;
    public final /* synthetic */ boolean f$5;
    public final /* synthetic */ int f$6;
    public final /* synthetic */ int f$7;

    public /* synthetic */ GameLayoutLambda(Game game, Modifier modifier, ContentScale galleryScrollState, float f, LaunchImageType cardStyle, boolean z, int i, int i2) {
        this.f$0 = game;
        this.f$1 = modifier;
        this.f$2 = galleryScrollState;
        this.f$3 = f;
        this.f$4 = cardStyle;
        this.f$5 = z;
        this.f$6 = i;
        this.f$7 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Dereferencing obj2 makes a null second argument throw NullPointerException; its value is
        // not otherwise read.
        obj2.getClass();
        // ORs the low bit into the captured f$6 before adjusting it; for example, 4 becomes 5 and
        // 0 becomes 1.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$6 | 1);
        // f$7 is passed in the slot after the flags, separate from the f$6 value the flags come
        // from.
        GameRowsKt.GameThumbnail(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, (Composer) obj, updateChangedFlags, this.f$7);
        return Unit.INSTANCE;
    }
}

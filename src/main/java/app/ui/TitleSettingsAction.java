/*
 * Captures a label, a flag, theme colors, a callback and an int, and renders
 * GameRowsKt.ToggleOption with them when Compose invokes it with a Composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TitleSettingsAction implements Function2 {
    public final /* synthetic */ String f$0;
    public final /* synthetic */ boolean f$1;
    public final /* synthetic */ ThemeColors f$2;
    public final /* synthetic */ Function0 f$3;
    public final /* synthetic */ int f$4;

    public /* synthetic */ TitleSettingsAction(String str, boolean z, ThemeColors kireiColors, Function0 actionRef, int i) {
        this.f$0 = str;
        this.f$1 = z;
        this.f$2 = kireiColors;
        this.f$3 = actionRef;
        this.f$4 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casting and unboxing obj2 throws ClassCastException for a non-Integer and
        // NullPointerException for null.
        int intValue = ((Integer) obj2).intValue();
        // ORs the low bit into the captured f$4; for example, 2 becomes 3.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.f$4 | 1);
        GameRowsKt.ToggleOption(this.f$0, this.f$1, this.f$2, this.f$3, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Captures two ints, a long, theme colors, a modifier, a flag, a string, a callback and a flags
 * base, and renders GameRowsKt.renderRows with them when Compose invokes it with a Composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import r0.d_2;

public final class PageSettingsAction implements Function2 {
    public final /* synthetic */ int f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ long f$2;
    public final /* synthetic */ KireiColors f$3;
    public final /* synthetic */ Modifier f$4;
    public final /* synthetic */ boolean f$5;
    public final /* synthetic */ String f$6;
    public final /* synthetic */ Function0 f$7;
    public final /* synthetic */ int f$8;

    public /* synthetic */ PageSettingsAction(int i, int i2, long j, KireiColors kireiColors, Modifier modifier, boolean z, String str, Function0 actionRef, int i3) {
        this.f$0 = i;
        this.f$1 = i2;
        this.f$2 = j;
        this.f$3 = kireiColors;
        this.f$4 = modifier;
        this.f$5 = z;
        this.f$6 = str;
        this.f$7 = actionRef;
        this.f$8 = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Dereferencing obj2 makes a null second argument throw NullPointerException; its value is
        // not otherwise read.
        obj2.getClass();
        // ORs the low bit into f$8 before passing it to d_2.updateChangedFlags; for example, 8
        // becomes 9.
        int updateChangedFlags = d_2.updateChangedFlags(this.f$8 | 1);
        // The captured values are forwarded in the order f$0 to f$7, followed by the Composer and
        // the flags.
        GameRowsKt.renderRows(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

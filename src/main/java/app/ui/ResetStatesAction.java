/*
 * A no-argument callback that resets three captured states, two to false and one to null. The int
 * given at construction decides which slot receives null.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStatesAction implements Function0 {
    public final /* synthetic */ MutableState f$0;
    public final /* synthetic */ MutableState f$1;
    public final /* synthetic */ MutableState f$2;
    public final /* synthetic */ int f$3;

    public /* synthetic */ ResetStatesAction(MutableState mutableState2, MutableState mutableState22, MutableState mutableState23, int i) {
        // f$3 selects the variant: 0 nulls f$1, and any other value nulls f$0.
        this.f$3 = i;
        this.f$0 = mutableState2;
        this.f$1 = mutableState22;
        this.f$2 = mutableState23;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.f$3;
        Unit unitValue = Unit.INSTANCE;
        MutableState mutableState2 = this.f$2;
        MutableState mutableState22 = this.f$1;
        MutableState mutableState23 = this.f$0;
        switch (i) {
            case 0:
                Boolean bool = Boolean.FALSE;
                // Variant 0: f$0 and f$2 become false and f$1 becomes null.
                mutableState23.setValue(bool);
                mutableState22.setValue(null);
                mutableState2.setValue(bool);
                return unitValue;
            default:
                // Default variant: f$0 becomes null while f$1 and f$2 become false.
                mutableState23.setValue(null);
                Boolean bool2 = Boolean.FALSE;
                mutableState22.setValue(bool2);
                mutableState2.setValue(bool2);
                return unitValue;
        }
    }
}

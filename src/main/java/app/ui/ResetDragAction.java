/*
 * A no-argument callback that ends a drag: it sets a boolean state to false and zeroes two float
 * states. The int given at construction picks whether the floats are cleared through GameRowsKt
 * helpers or written directly.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ResetDragAction implements Function0 {
    public final /* synthetic */ MutableState f$0;
    public final /* synthetic */ MutableFloatState f$1;
    public final /* synthetic */ MutableFloatState f$2;
    public final /* synthetic */ int f$3;

    public /* synthetic */ ResetDragAction(MutableState mutableState2, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, int i) {
        // f$3 selects the branch in invoke: 0 and 1 use the GameRowsKt setters, and any other
        // value uses setFloatValue.
        this.f$3 = i;
        this.f$0 = mutableState2;
        this.f$1 = mutableFloatState;
        this.f$2 = mutableFloatState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.f$3;
        Unit unitValue = Unit.INSTANCE;
        // f$2 is the state passed to setPosition and f$1 the one passed to setFraction, so
        // swapping constructor arguments swaps which value each helper clears.
        MutableFloatState mutableFloatState = this.f$2;
        MutableFloatState mutableFloatState2 = this.f$1;
        MutableState mutableState2 = this.f$0;
        switch (i) {
            case 0:
                ProvidableCompositionLocal compositionLocal = GameRowsKt.LocalCardStyle;
                // The boolean state is cleared before the floats in every branch, so any reader
                // that checks it first sees the drag as ended.
                mutableState2.setValue(Boolean.FALSE);
                GameRowsKt.setFraction(mutableFloatState2, 0.0f);
                GameRowsKt.setPosition(mutableFloatState, 0.0f);
                return unitValue;
            case 1:
                ProvidableCompositionLocal compositionLocal2 = GameRowsKt.LocalCardStyle;
                mutableState2.setValue(Boolean.FALSE);
                GameRowsKt.setFraction(mutableFloatState2, 0.0f);
                GameRowsKt.setPosition(mutableFloatState, 0.0f);
                return unitValue;
            default:
                ProvidableCompositionLocal compositionLocal3 = GameRowsKt.LocalCardStyle;
                mutableState2.setValue(Boolean.FALSE);
                // Writes 0 straight into both states, bypassing the GameRowsKt setters used by the
                // other branches.
                mutableFloatState2.setFloatValue(0.0f);
                mutableFloatState.setFloatValue(0.0f);
                return unitValue;
        }
    }
}

/*
 * Pointer drag handler that accumulates horizontal and vertical drag into two float states and
 * turns a crossing of a threshold into step callbacks of +1 or -1. In single-axis mode it reports
 * one direction for the dominant axis. Otherwise it reports each axis on its own through a
 * two-argument callback, and every firing resets the totals involved and calls the captured haptic
 * provider.
 */
package app.ui;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputChange;
import j1.c_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import r0.e2_2;
import app.haptic.a_2;
import app.haptic.b_2;

public final class DragSettleLambda implements Function2 {
    public final /* synthetic */ boolean f$0;
    public final /* synthetic */ float f$1;
    public final /* synthetic */ Function1 f$2;
    public final /* synthetic */ a_2 f$3;
    public final /* synthetic */ Function2 f$4;
    public final /* synthetic */ MutableFloatState f$5;
    public final /* synthetic */ MutableFloatState f$6;

    /**
     * Parameters: single-axis mode flag, threshold, single-axis callback, haptic provider,
     * two-axis callback, then the horizontal and vertical totals.
     */
    public /* synthetic */ DragSettleLambda(boolean z, float f, Function1 consumer2, a_2 hapticProvider, Function2 actionCallback, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2) {
        this.f$0 = z;
        this.f$1 = f;
        this.f$2 = consumer2;
        this.f$3 = hapticProvider;
        this.f$4 = actionCallback;
        this.f$5 = mutableFloatState;
        this.f$6 = mutableFloatState2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange pointerInputChange = (PointerInputChange) obj;
        c_2 dragDelta = (c_2) obj2;
        // The change is consumed before any totals are updated.
        pointerInputChange.consume();
        e2_2 compositionLocal = GameRowsKt.LocalCardStyle;
        MutableFloatState mutableFloatState = this.f$5;
        float floatValue = mutableFloatState.getFloatValue();
        // The two components read from dragDelta are added to f$5 and f$6 through the GameRowsKt
        // setters, so the totals build up across events until a threshold resets them.
        float unpackX = c_2.d(dragDelta.a);
        GameRowsKt.setFraction(mutableFloatState, floatValue + unpackX);
        MutableFloatState mutableFloatState2 = this.f$6;
        float floatValue2 = mutableFloatState2.getFloatValue();
        float unpackY = c_2.e(dragDelta.a);
        GameRowsKt.setPosition(mutableFloatState2, floatValue2 + unpackY);
        boolean z = this.f$0;
        float f = this.f$1;
        a_2 hapticProvider = this.f$3;
        if (z) {
            // Picks the axis with the larger absolute total, and a tie goes to the vertical one.
            // For example, with X = 30 and Y = -45, Y wins and -45 is tested.
            float floatValue3 = Math.abs(mutableFloatState2.getFloatValue()) >= Math.abs(mutableFloatState.getFloatValue()) ? mutableFloatState2.getFloatValue() : mutableFloatState.getFloatValue();
            // A total at or above the threshold fires: with a threshold of 40, -45 invokes f$2
            // with -1. Both totals are then zeroed, so leftover movement on the other axis is
            // dropped. A total of exactly zero that still reaches the threshold counts as -1.
            if (Math.abs(floatValue3) >= f) {
                ((Function1) this.f$2).invoke(Integer.valueOf(floatValue3 > 0.0f ? 1 : -1));
                GameRowsKt.setFraction(mutableFloatState, 0.0f);
                GameRowsKt.setPosition(mutableFloatState2, 0.0f);
                ((b_2) hapticProvider).a(9);
            }
        } else {
            // Two-axis mode tests each axis separately. Horizontal crossings invoke f$4 with the
            // direction first and 0 second, and only the horizontal total is reset.
            if (Math.abs(mutableFloatState.getFloatValue()) >= f) {
                ((Function2) this.f$4).invoke(Integer.valueOf(mutableFloatState.getFloatValue() > 0.0f ? 1 : -1), 0);
                GameRowsKt.setFraction(mutableFloatState, 0.0f);
                ((b_2) hapticProvider).a(9);
            }
            // Vertical crossings invoke f$4 with 0 first and the direction second. Both axes can
            // fire in one event, which calls the haptic provider twice. With a threshold of 40, X
            // = 30 and Y = -45, only f$4(0, -1) fires and X stays 30.
            if (Math.abs(mutableFloatState2.getFloatValue()) >= f) {
                ((Function2) this.f$4).invoke(0, Integer.valueOf(mutableFloatState2.getFloatValue() > 0.0f ? 1 : -1));
                GameRowsKt.setPosition(mutableFloatState2, 0.0f);
                ((b_2) hapticProvider).a(9);
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * Wraps a MutableState and a numeric kind into a no-argument callback, and each invoke switches on
 * kind to decide what to write into that state. Most kinds store a fixed Boolean or null. Kinds 3,
 * 12, 17 and 22 flip the current Boolean, and kind 5 sets true only when the value is false. Kinds
 * 7, 8 and 11 hand the state to AppPickerContent.writePending. Many call sites share this one
 * class, so changing a case changes what every caller that passed that number gets.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanStateAction implements Function0<Unit> {

    /**
     * Selects the branch in invoke. Any value outside the listed cases, including negatives, falls
     * to the default branch.
     */
    public final int kind;
    public final MutableState state;

    public BooleanStateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
            case 12:
            case 17:
            case 22:
                // The value is read and written back through the same state, so true becomes false
                // and false becomes true.
                MutableState state = this.state;
                // The current value is cast to Boolean and unboxed, so the state must hold a
                // non-null Boolean here. Null throws NullPointerException and any other type
                // throws ClassCastException.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                MutableState state2 = this.state;
                // The write happens only when the value is false; a state that is already true is
                // left untouched.
                if (!(Boolean) state2.getValue()) {
                    state2.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                // Passes the state together with true to AppPickerContent.writePending, which
                // decides the actual write.
                AppPickerContent.writePending(this.state, true);
                return Unit.INSTANCE;
            case 8:
                AppPickerContent.writePending(this.state, true);
                return Unit.INSTANCE;
            case 9:
                // Clears the state to null rather than false, so readers of this state must accept
                // null as well as a Boolean.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                AppPickerContent.writePending(this.state, false);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Every kind without its own case ends here and sets true.
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

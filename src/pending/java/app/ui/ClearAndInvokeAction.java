package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import app.functions.Consumer2;
import r0.u0_2;

/**
 * Clears the flag, then hands the stored string to the callback. Both kinds behave the same.
 */
public final class ClearAndInvokeAction implements ActionRef {
    public final int kind;
    public final Consumer2 callback;
    public final String value;
    public final u0_2 state;

    public ClearAndInvokeAction(Consumer2 consumer2, String str, u0_2 state, int i) {
        this.kind = i;
        this.callback = consumer2;
        this.value = str;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is cleared first, so it stays false even if the callback throws.
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.value);
                return UnitValue.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.value);
                return UnitValue.INSTANCE;
        }
    }
}

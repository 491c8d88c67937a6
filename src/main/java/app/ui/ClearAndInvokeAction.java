/*
 * Sets a flag held in Compose state to false and then passes a stored string to a one-argument
 * callback, all wrapped as a no-argument function.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class ClearAndInvokeAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final String value;
    public final MutableState state;

    public ClearAndInvokeAction(Function1 consumer2, String str, MutableState state, int i) {
        this.kind = i;
        this.callback = consumer2;
        this.value = str;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind does not change the result. The state is set to
        // false before the callback runs, so a callback that reads the state already sees false.
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
        }
    }
}

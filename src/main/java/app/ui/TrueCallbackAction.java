/*
 * Calls a one-argument callback with Boolean.TRUE each time it runs, turning it into a no-argument
 * action. The kind value does not change the call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TrueCallbackAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public TrueCallbackAction(int i, Function1 consumer2) {
        this.kind = i;
        this.callback = consumer2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}

package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import app.functions.Consumer2;

/**
 * Calls the stored callback with Boolean.TRUE. The kind does not change the value passed.
 */
public final class TrueCallbackAction implements ActionRef {
    public final int kind;
    public final Consumer2 callback;

    public TrueCallbackAction(int i, Consumer2 consumer2) {
        this.kind = i;
        this.callback = consumer2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.TRUE);
                return UnitValue.INSTANCE;
            default:
                this.callback.invoke(Boolean.TRUE);
                return UnitValue.INSTANCE;
        }
    }
}

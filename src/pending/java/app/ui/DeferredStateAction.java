package app.ui;

import app.core.FunctionBase;
import app.core.UnitValue;
import app.function.ActionRef;
import app.function.Consumer2;
import app.runtime.MutableState2;

public final class DeferredStateAction implements ActionRef {
    public final int id;
    public final boolean flag;
    public final FunctionBase callback;
    public final Object target;

    /**
     * type selects how callback and target are cast in run; a mismatched pair fails with
     * ClassCastException there.
     */
    public DeferredStateAction(int type, FunctionBase extra, Object target, boolean flag) {
        this.id = type;
        this.flag = flag;
        this.callback = extra;
        this.target = target;
    }

    @Override
    public final Object run() {
        switch (id) {
            case 0: {
                Consumer2 callback = (Consumer2) this.callback;
                FocusCard card = (FocusCard) target;
                if (flag) {
                    callback.invoke(card);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ActionRef callback = (ActionRef) this.callback;
                MutableState2 state = (MutableState2) target;
                // Exactly one happens: flag true sets the state to true, otherwise the callback
                // runs.
                if (flag) {
                    state.setValue(Boolean.TRUE);
                } else {
                    callback.run();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}

/*
 * Starts a fetch through AppPickerContent.startFetch with the captured scope, three state holders,
 * index and follow-up action. Kind only decides the final boolean argument.
 */
package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import j6.c_2;
import r0.u0_2;

public final class ToggleLayoutAction implements ActionRef {
    public final int kind;
    public final c_2 scope;
    public final u0_2 stateA;
    public final u0_2 stateB;
    public final u0_2 stateC;
    public final int index;
    public final ActionRef action;

    public ToggleLayoutAction(c_2 scope, u0_2 stateA, u0_2 stateB, u0_2 stateC, int i, ActionRef actionRef, int i2) {
        this.kind = i2;
        this.scope = scope;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.index = i;
        this.action = actionRef;
    }

    @Override
    public final Object invoke() {
        ActionRef actionRef = this.action;
        // Kind 1 passes true as the last argument, while kind 0 and any other value pass false, so
        // only 1 differs. The action is read into a local once, before the switch.
        switch (this.kind) {
            case 0:
                AppPickerContent.startFetch(this.scope, this.stateA, this.stateB, this.stateC, this.index, actionRef, false);
                return UnitValue.INSTANCE;
            case 1:
                AppPickerContent.startFetch(this.scope, this.stateA, this.stateB, this.stateC, this.index, actionRef, true);
                return UnitValue.INSTANCE;
            default:
                AppPickerContent.startFetch(this.scope, this.stateA, this.stateB, this.stateC, this.index, actionRef, false);
                return UnitValue.INSTANCE;
        }
    }
}

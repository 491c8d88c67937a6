package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import r0.u0_2;

/**
 * Closes the stored flag, then asks for the opposite of the current dark mode. Both kinds behave
 * the same.
 */
public final class ToggleFlagAction implements ActionRef {
    public final int kind;
    public final KireiActions actions;
    public final KireiColors colors;
    public final u0_2 state;

    public ToggleFlagAction(KireiActions kireiActions, KireiColors kireiColors, u0_2 state, int i) {
        this.kind = i;
        this.actions = kireiActions;
        this.colors = kireiColors;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                // isDark is read from the colors captured when this action was built, so the
                // toggle is relative to that value.
                this.actions.setDarkMode.invoke(Boolean.valueOf(!this.colors.isDark));
                return UnitValue.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.actions.setDarkMode.invoke(Boolean.valueOf(!this.colors.isDark));
                return UnitValue.INSTANCE;
        }
    }
}

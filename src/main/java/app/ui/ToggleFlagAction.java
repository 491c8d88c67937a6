/*
 * Switches the theme between dark and light and clears a flag. The stored state is set to false
 * first, then setDarkMode receives the opposite of the colors' current isDark value.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ToggleFlagAction implements Function0 {
    public final int kind;
    public final KireiActions actions;
    public final ThemeColors colors;
    public final MutableState state;

    public ToggleFlagAction(KireiActions kireiActions, ThemeColors kireiColors, MutableState state, int i) {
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
                // The new mode is read from the captured colors when the action runs: isDark true
                // sends false, and isDark false sends true.
                this.actions.setDarkMode.invoke(Boolean.valueOf(!this.colors.isDark()));
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                this.actions.setDarkMode.invoke(Boolean.valueOf(!this.colors.isDark()));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Resets an input panel in one step. It clears focus, empties the query text, sets both the
 * expanded and visible flags to false, and settles the drawer at position 0.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFocusAction implements Function0 {
    public final int kind;
    public final FocusManager focusTarget;
    public final DrawerController drawer;
    public final MutableState query;
    public final MutableState expanded;
    public final MutableState visible;

    public ResetFocusAction(int i, FocusManager focusTarget, MutableState query, MutableState expanded, MutableState visible, DrawerController drawerController) {
        this.kind = i;
        this.focusTarget = focusTarget;
        this.drawer = drawerController;
        this.query = query;
        this.expanded = expanded;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the same steps in the same order, so kind does not affect the outcome.
        switch (this.kind) {
            case 0:
                // Passing true forces focus to be cleared even where the focused node would
                // otherwise keep it. This happens before the query is emptied.
                this.focusTarget.clearFocus(true);
                this.query.setValue("");
                this.expanded.setValue(Boolean.FALSE);
                this.visible.setValue(Boolean.FALSE);
                this.drawer.settleTo(0.0f);
                return Unit.INSTANCE;
            default:
                this.focusTarget.clearFocus(true);
                this.query.setValue("");
                this.expanded.setValue(Boolean.FALSE);
                this.visible.setValue(Boolean.FALSE);
                this.drawer.settleTo(0.0f);
                return Unit.INSTANCE;
        }
    }
}

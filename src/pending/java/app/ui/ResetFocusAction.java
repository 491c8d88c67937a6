package app.ui;

import androidx.compose.ui.focus.b_2;
import app.core.UnitValue;
import app.functions.ActionRef;
import i1.g_2;
import r0.u0_2;

/**
 * Resets the search and drawer. Both kinds run the same steps.
 */
public final class ResetFocusAction implements ActionRef {
    public final int kind;
    public final g_2 focusTarget;
    public final DrawerController drawer;
    public final u0_2 query;
    public final u0_2 expanded;
    public final u0_2 visible;

    public ResetFocusAction(int i, g_2 focusTarget, u0_2 query, u0_2 expanded, u0_2 visible, DrawerController drawerController) {
        this.kind = i;
        this.focusTarget = focusTarget;
        this.drawer = drawerController;
        this.query = query;
        this.expanded = expanded;
        this.visible = visible;
    }

    @Override
    public final Object invoke() {
        // The focus call runs first. Then the query is emptied, the expanded and visible flags are
        // cleared, and the drawer settles to 0.
        switch (this.kind) {
            case 0:
                ((b_2) this.focusTarget).a(8, true, true);
                this.query.setValue("");
                this.expanded.setValue(Boolean.FALSE);
                this.visible.setValue(Boolean.FALSE);
                this.drawer.settleTo(0.0f);
                return UnitValue.INSTANCE;
            default:
                ((b_2) this.focusTarget).a(8, true, true);
                this.query.setValue("");
                this.expanded.setValue(Boolean.FALSE);
                this.visible.setValue(Boolean.FALSE);
                this.drawer.settleTo(0.0f);
                return UnitValue.INSTANCE;
        }
    }
}

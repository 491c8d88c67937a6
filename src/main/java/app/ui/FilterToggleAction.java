/*
 * Click action that rewrites a shared dashboard layout state for one category. It reads the
 * current DashboardLayout, passes it with the captured filter to WidgetLayouts.arrangeLayout, and
 * stores the result back. Value 0 passes true; any other value passes false.
 */
package app.ui;

import app.dashboard.DashboardLayout;
import app.dashboard.GameCategory;
import app.dashboard.WidgetLayouts;

public final class FilterToggleAction implements kotlin.jvm.functions.Function0 {
    public final int value;
    public final GameCategory $filter;
    public final androidx.compose.runtime.MutableState $layoutState;

    public FilterToggleAction(GameCategory gameCategory, androidx.compose.runtime.MutableState mutableState2, int i) {
        this.value = i;
        this.$filter = gameCategory;
        this.$layoutState = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.value) {
            case 0:
                androidx.compose.runtime.MutableState mutableState2 = this.$layoutState;
                // The same MutableState is read and then written, and the cast requires that the
                // state holds a DashboardLayout.
                mutableState2.setValue(WidgetLayouts.arrangeLayout((DashboardLayout) mutableState2.getValue(), this.$filter, true));
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState mutableState22 = this.$layoutState;
                // Identical to the first branch except that the boolean passed to arrangeLayout is
                // false.
                mutableState22.setValue(WidgetLayouts.arrangeLayout((DashboardLayout) mutableState22.getValue(), this.$filter, false));
                return kotlin.Unit.INSTANCE;
        }
    }
}

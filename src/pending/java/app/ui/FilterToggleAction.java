package app.ui;

import app.dashboard.DashboardLayout;
import app.dashboard.GameCategory;
import app.dashboard.WidgetLayouts;

public final class FilterToggleAction implements u5.a_2 {
    public final int value;
    public final GameCategory $filter;
    public final r0.u0_2 $layoutState;

    public FilterToggleAction(GameCategory gameCategory, r0.u0_2 mutableState2, int i) {
        this.value = i;
        this.$filter = gameCategory;
        this.$layoutState = mutableState2;
    }

    @Override
    public final Object a() {
        // Value 0 arranges with true and any other value with false. The current layout is read
        // and then replaced by the result.
        switch (this.value) {
            case 0:
                r0.u0_2 mutableState2 = this.$layoutState;
                mutableState2.setValue(WidgetLayouts.arrangeLayout((DashboardLayout) mutableState2.getValue(), this.$filter, true));
                return h5.o_2.a;
            default:
                r0.u0_2 mutableState22 = this.$layoutState;
                mutableState22.setValue(WidgetLayouts.arrangeLayout((DashboardLayout) mutableState22.getValue(), this.$filter, false));
                return h5.o_2.a;
        }
    }
}

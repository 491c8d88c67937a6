package app.ui;

import app.dashboard.DashboardWidgetSpec;

public final class SourceStateSetter implements u5.a_2 {
    public final DashboardWidgetSpec $source;
    public final r0.u0_2 $target;
    public final int value;

    public SourceStateSetter(DashboardWidgetSpec dashboardWidgetSpec, r0.u0_2 mutableState2, int i) {
        this.value = i;
        this.$source = dashboardWidgetSpec;
        this.$target = mutableState2;
    }

    @Override
    public final Object a() {
        // Every branch writes the same instanceId to the target, so the value given to the
        // constructor does not change the result.
        switch (this.value) {
            case 0:
                this.$target.setValue(this.$source.instanceId);
                return h5.o_2.a;
            case 1:
                this.$target.setValue(this.$source.instanceId);
                return h5.o_2.a;
            default:
                this.$target.setValue(this.$source.instanceId);
                return h5.o_2.a;
        }
    }
}

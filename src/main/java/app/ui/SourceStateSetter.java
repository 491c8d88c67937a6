/*
 * Action that writes the instance id of a captured DashboardWidgetSpec into a MutableState. All
 * three branches make the same assignment, so the stored value does not change the effect.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import app.dashboard.DashboardWidgetSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SourceStateSetter implements Function0<Unit> {
    public final DashboardWidgetSpec $source;
    public final MutableState $target;
    public final int value;

    public SourceStateSetter(DashboardWidgetSpec dashboardWidgetSpec, MutableState mutableState2, int i) {
        this.value = i;
        this.$source = dashboardWidgetSpec;
        this.$target = mutableState2;
    }

    @Override
    public final Unit invoke() {
        switch (this.value) {
            case 0:
                // getInstanceId() is called at the moment the action runs, not when it is built,
                // and the result replaces whatever the state held before.
                this.$target.setValue(this.$source.getInstanceId());
                return Unit.INSTANCE;
            case 1:
                this.$target.setValue(this.$source.getInstanceId());
                return Unit.INSTANCE;
            default:
                this.$target.setValue(this.$source.getInstanceId());
                return Unit.INSTANCE;
        }
    }
}

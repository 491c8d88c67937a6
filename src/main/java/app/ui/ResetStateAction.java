/*
 * Two-way callback chosen by mode. Both branches set the second state to true, while the first is
 * either cleared to false or pointed at the play-time navigation target.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class ResetStateAction implements Function0 {
    public final MutableState first;
    public final MutableState second;
    public final int mode;

    public ResetStateAction(MutableState mutableState2, MutableState mutableState22, int i3) {
        this.mode = i3;
        this.first = mutableState2;
        this.second = mutableState22;
    }

    @Override // functions.ActionRef
    public final Object invoke() {
        // Mode 0 is the only boolean case. Every other value, negative ones included, writes a
        // NavigationTarget into first, so first must accept that type.
        switch (this.mode) {
            case 0:
                this.first.setValue(Boolean.FALSE);
                this.second.setValue(Boolean.TRUE);
                break;
            default:
                NavigationTarget navigationTarget = NavigationTarget.PLAY_TIME;
                this.first.setValue(navigationTarget);
                this.second.setValue(Boolean.TRUE);
                break;
        }
        return Unit.INSTANCE;
    }
}

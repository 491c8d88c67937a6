/*
 * A zero-argument action that clears a boolean Compose state and then runs a callback. Both
 * variant values take exactly the same path.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAndRunAction implements Function0<Unit> {
    public final int variant;
    public final Function0 callback;
    public final MutableState flag;

    public DismissAndRunAction(Function0 callback, MutableState flag, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                // The flag is written before the callback runs, so anything the callback reads
                // from this state already sees false.
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                break;
            default:
                this.flag.setValue(Boolean.FALSE);
                this.callback.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}

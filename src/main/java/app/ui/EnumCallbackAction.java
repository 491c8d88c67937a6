/*
 * Click handler that passes the enum held in source.value to callback and returns Unit. Both
 * branches do the same, so switchIndex never changes the effect.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnumCallbackAction implements Function0 {
    public final int switchIndex;
    public final Function1 callback;
    public final HomeContentChoice source;

    public EnumCallbackAction(Function1 callback, HomeContentChoice source, int switchIndex) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (switchIndex) {
            case 0: {
                // The value is read when invoke runs, not when the action is built.
                Enum value = source.value;
                callback.invoke(value);
                break;
            }
            default: {
                Enum value = source.value;
                callback.invoke(value);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

/*
 * No-argument callback whose behaviour is chosen by id, with the callback and target casts
 * depending on it. Callers must pair each id with matching callback and target types, because a
 * mismatch throws ClassCastException when invoke runs.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredStateAction implements Function0<Object> {
    public final int id;
    public final boolean flag;
    public final Function<?> callback;
    public final Object target;

    /**
     * The parameter order (type, callback, target, flag) differs from the field order, so
     * positional calls must follow this signature.
     */
    public DeferredStateAction(int type, Function<?> extra, Object target, boolean flag) {
        this.id = type;
        this.flag = flag;
        this.callback = extra;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0: {
                Function1<Object, Object> callback = (Function1<Object, Object>) this.callback;
                FocusCard card = (FocusCard) target;
                // For id 0, the FocusCard is handed to the callback only when flag is true;
                // otherwise nothing happens.
                if (flag) {
                    callback.invoke(card);
                }
                return Unit.INSTANCE;
            }
            default: {
                Function0<Object> callback = (Function0<Object>) this.callback;
                MutableState<Boolean> state = (MutableState<Boolean>) target;
                // For any other id, a true flag sets the state to TRUE and does not call the
                // callback, and a false flag only calls the callback.
                if (flag) {
                    state.setValue(Boolean.TRUE);
                } else {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}

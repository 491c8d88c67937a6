/*
 * No-argument callback that passes the captured Game to the captured one-argument function only
 * when the captured boolean is true, and returns Unit in every case.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.norralix.yukihub.model.Game;

public final class ConditionalInvoke implements Function0 {
    public final int id;
    public final boolean combination;
    public final Function1 consumer;
    public final Game uiState;

    public ConditionalInvoke(boolean state, Function1 checked, Game ui, int result) {
        combination = state;
        consumer = checked;
        uiState = ui;
        id = result;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so the value of id does not change the result.
        switch (id) {
            case 0:
                if (combination) {
                    consumer.invoke(uiState);
                }
                return Unit.INSTANCE;
            default:
                if (combination) {
                    consumer.invoke(uiState);
                }
                return Unit.INSTANCE;
        }
    }
}

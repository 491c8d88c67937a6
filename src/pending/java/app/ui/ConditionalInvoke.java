package app.ui;

import app.core.UnitValue;
import app.function.ActionRef;
import app.function.Consumer2;
import com.norralix.yukihub.model.Game;

public final class ConditionalInvoke implements ActionRef {
    public final int id;
    public final boolean combination;
    public final Consumer2 consumer;
    public final Game uiState;

    public ConditionalInvoke(boolean state, Consumer2 checked, Game ui, int result) {
        combination = state;
        consumer = checked;
        uiState = ui;
        id = result;
    }

    @Override
    public final Object run() {
        // Every id behaves the same: the consumer gets the game only when combination is true, and
        // the result is always UnitValue.
        switch (id) {
            case 0:
                if (combination) {
                    consumer.invoke(uiState);
                }
                return UnitValue.INSTANCE;
            default:
                if (combination) {
                    consumer.invoke(uiState);
                }
                return UnitValue.INSTANCE;
        }
    }
}

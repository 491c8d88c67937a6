/*
 * Action that, when run, hands the captured entry's game id to the onValue consumer. Each branch
 * of the switch on kind does the same thing.
 */
package app.ui;

import core.UnitValue;
import data.GameEntry;
import functions.ActionRef;
import functions.Consumer2;

public final class LongValueAction implements ActionRef {

    public final int kind;
    public final Consumer2 onValue;
    public final GameEntry entry;

    public LongValueAction(Consumer2 onValue, GameEntry entry, int kind) {
        this.kind = kind;
        this.onValue = onValue;
        this.entry = entry;
    }

    @Override
    public final Object run() {
        switch (this.kind) {
            case 0: {
                // The id is read from the entry at run time, not when the action is built, so
                // onValue sees the entry's gameId as it is when run is called.
                Long l = this.entry.gameId;
                this.onValue.invoke(l);
                return UnitValue.INSTANCE;
            }
            case 1: {
                Long l = this.entry.gameId;
                this.onValue.invoke(l);
                return UnitValue.INSTANCE;
            }
            case 2: {
                Long l = this.entry.gameId;
                this.onValue.invoke(l);
                return UnitValue.INSTANCE;
            }
            default: {
                Long l = this.entry.gameId;
                this.onValue.invoke(l);
                return UnitValue.INSTANCE;
            }
        }
    }
}

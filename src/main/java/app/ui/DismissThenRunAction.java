/*
 * Click handler that first sets the pending state to false through AppPickerContent.writePending
 * and then runs one chooser from KireiActions. switchIndex picks the chooser: 0 for directory, 1
 * for launch file, 2 for Android app, and any other value for external shortcuts.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissThenRunAction implements Function0<Unit> {
    public final int switchIndex;
    public final KireiActions actions;
    public final MutableState state;

    public DismissThenRunAction(KireiActions actions, MutableState state, int switchIndex) {
        this.switchIndex = switchIndex;
        this.actions = actions;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        switch (switchIndex) {
            case 0: {
                MutableState writePending = state;
                // The write comes before the chooser call in every branch, so the state already
                // reads false while the chooser runs.
                AppPickerContent.writePending(writePending, false);
                actions.chooseDirectory.invoke();
                break;
            }
            case 1: {
                MutableState writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseLaunchFile.invoke();
                break;
            }
            case 2: {
                MutableState writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseAndroidApp.invoke();
                break;
            }
            // Catches 3 and every other index, negative ones included.
            default: {
                MutableState writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseExternalShortcuts.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

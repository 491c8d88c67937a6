package app.ui;

/**
 * Clears the pending flag, then starts one picker: 0 directory, 1 launch file, 2 Android app, any
 * other index external shortcuts.
 */
public final class DismissThenRunAction implements u5.a_2 {
    public final int switchIndex;
    public final KireiActions actions;
    public final r0.u0_2 state;

    public DismissThenRunAction(KireiActions actions, r0.u0_2 state, int switchIndex) {
        this.switchIndex = switchIndex;
        this.actions = actions;
        this.state = state;
    }

    @Override
    public final Object a() {
        switch (switchIndex) {
            case 0: {
                r0.u0_2 writePending = state;
                // The flag is cleared before the action runs, so if the action sets it again, it
                // stays set.
                AppPickerContent.writePending(writePending, false);
                actions.chooseDirectory.a();
                break;
            }
            case 1: {
                r0.u0_2 writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseLaunchFile.a();
                break;
            }
            case 2: {
                r0.u0_2 writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseAndroidApp.a();
                break;
            }
            default: {
                r0.u0_2 writePending = state;
                AppPickerContent.writePending(writePending, false);
                actions.chooseExternalShortcuts.a();
                break;
            }
        }
        return h5.o_2.a;
    }
}

/*
 * Forwards haptic requests to the host view, passing only the constants 0 and 9 to
 * performHapticFeedback and silently ignoring every other value.
 */
package app.haptic;

import android.view.View;

import app.platform.HostView;

public final class HapticFeedbackHelper implements HapticFeedback {
    public final HostView view;

    public HapticFeedbackHelper(HostView view) {
        this.view = view;
    }

    @Override
    public final void performFeedback(int i) {
        View view = this.view;
        if (i == 0) {
            view.performHapticFeedback(0);
        } else {
            if (i != 9) {
                return;
            }
            view.performHapticFeedback(9);
        }
    }
}

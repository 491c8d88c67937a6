/*
 * Unbinds the activity's Shizuku shortcut client and then refreshes the view model's Shizuku
 * status, skipping the refresh when no view model is set.
 */
package app.launcher;

import com.apps.LauncherActivity;
import com.obretec.external.shortcut.ShizukuShortcutClient;

import app.ui.LibraryViewModel;

public final class ShortcutCleanupAction {
    public final LauncherActivity activity;

    public ShortcutCleanupAction(LauncherActivity activity) {
        this.activity = activity;
    }

    public final void cleanupShortcuts() {
        int mode = LauncherActivity.DEFAULT_MODE;
        // getShizukuService must return a non-null client here, since unbind is called on it
        // without a check.
        ShizukuShortcutClient client = this.activity.getShizukuService();
        client.unbind();
        LibraryViewModel vm = this.activity.viewModel;
        if(vm != null) {
            vm.updateShizukuStatus();
        }
    }
}

/*
 * Refreshes the activity's view-model Shizuku status when cancelPending is called, and skips the
 * refresh while the activity has no view model.
 */
package app.launcher;

import com.apps.LauncherActivity;

import app.ui.LibraryViewModel;

public final class ActivityTaskCanceller {
    public final LauncherActivity activity;

    public ActivityTaskCanceller(LauncherActivity activity) {
        this.activity = activity;
    }

    public final void cancelPending() {
        LibraryViewModel vm = this.activity.viewModel;
        if(vm != null) {
            vm.updateShizukuStatus();
        }
    }
}

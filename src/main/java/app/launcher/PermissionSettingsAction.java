/*
 * Performs one of two actions on a payload whose type depends on kind. Kind 0 treats the payload
 * as the launcher activity and opens permission settings. With the flag set it tries the all-files
 * access screens and then the app details page; without it, it tries only the app details page,
 * and in both cases it shows a message when nothing opens. Any other kind treats the payload as
 * the library view model and uses the flag to close or open the task center.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;

import com.apps.LauncherActivity;

import kotlin.Result;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function0;

import kotlin.ResultKt;

import app.ui.LibraryViewModel;
import app.ui.UiState;

public final class PermissionSettingsAction implements Function0<Unit> {
    public final int kind;
    public final boolean flag;
    public final Object payload;

    /**
     * The payload must match kind: a LauncherActivity for kind 0 and a LibraryViewModel otherwise,
     * or the cast in invoke throws ClassCastException.
     */
    public PermissionSettingsAction(int kind, Object payload, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final Unit invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        boolean allFiles = this.flag;
        switch (kind) {
            case 0: {
                LauncherActivity activity = (LauncherActivity) payload;
                int i = LauncherActivity.DEFAULT_MODE;
                // The app details intent is built up front because both branches use it: as the
                // only target without the flag, and as the final fallback with it.
                Intent appDetails = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                appDetails.setData(Uri.parse("package:" + activity.getPackageName()));
                if (allFiles) {
                    Intent manageAllFiles = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    manageAllFiles.setData(Uri.parse("package:" + activity.getPackageName()));
                    // Try each settings screen in turn until one can be opened.
                    Object res;
                    try {
                        activity.startActivity(manageAllFiles);
                        res = unit;
                    } catch (Throwable e) {
                        // A start that throws becomes a Result.Failure, and each later step runs
                        // only while res is still a failure, so the first screen that opens ends
                        // the chain.
                        res = ResultKt.createFailure(e);
                    }
                    if (res instanceof Result.Failure) {
                        try {
                            activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                            res = unit;
                        } catch (Throwable e) {
                            res = ResultKt.createFailure(e);
                        }
                    }
                    if (res instanceof Result.Failure) {
                        try {
                            activity.startActivity(appDetails);
                            res = unit;
                        } catch (Throwable e) {
                            res = ResultKt.createFailure(e);
                        }
                    }
                    if (res instanceof Result.Failure) {
                        // This is reached only when all three intents threw; the message, shown
                        // through the activity, asks the user to grant all-files access by hand.
                        activity.showMessage("无法打开设置", "请在系统设置中手动允许 ObreTec 的“所有文件访问”后再试。");
                    }
                } else {
                    Object res;
                    try {
                        activity.startActivity(appDetails);
                        res = unit;
                    } catch (Throwable e) {
                        res = ResultKt.createFailure(e);
                    }
                    if (res instanceof Result.Failure) {
                        // Without the flag, the fallback message asks for the storage permission
                        // instead.
                        activity.showMessage("无法打开设置", "请在系统设置中手动允许 ObreTec 的“存储”权限后再试。");
                    }
                }
                break;
            }
            default: {
                LibraryViewModel vm = (LibraryViewModel) payload;
                // In the view-model kind, a true flag closes the task center (what callers elsewhere
                // name clearError); false writes a copy with it open back to the state holder.
                if (allFiles) {
                    vm.closeTaskCenter();
                } else {
                    MutableStateFlow stateFlow = vm.state;
                    // The one field the copy sets is taskCenterOpen (true); the rest are kept.
                    stateFlow.setValue(UiStateCopies.withTaskCenterOpen((UiState) stateFlow.getValue()));
                }
                break;
            }
        }
        return unit;
    }
}

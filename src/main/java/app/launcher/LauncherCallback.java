/*
 * Bundles the launcher activity's small no-argument actions into one Function0, with kind picking
 * the action on each invoke. Kinds 0 and 1 ask the activity to check access for a directory or
 * launch-file browser, and kinds 2 and 3 clear the dialog or browser state. Kind 4 moves from the
 * built-in browser request to the system file picker, and kind 5 opens storage permission
 * settings. Kind 6 and any other kind act as factories, returning a new UpdateChecker or
 * ShizukuShortcutClient for the activity instead of Unit.
 */
package app.launcher;

import android.content.Intent;
import android.net.Uri;

import com.apps.LauncherActivity;
import com.obretec.external.shortcut.ShizukuShortcutClient;

import kotlin.Result;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.ResultKt;

import app.ui.BuiltinFileBrowserRequest;
import app.ui.FileBrowserMode;

import app.update.UpdateChecker;

public final class LauncherCallback implements Function0 {
    public final int kind;
    public final LauncherActivity activity;

    public LauncherCallback(LauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                int mode = LauncherActivity.DEFAULT_MODE;
                activity.checkAccessAndRequest(FileBrowserMode.DIRECTORY);
                return Unit.INSTANCE;
            }
            case 1: {
                int mode = LauncherActivity.DEFAULT_MODE;
                activity.checkAccessAndRequest(FileBrowserMode.LAUNCH_FILE);
                return Unit.INSTANCE;
            }
            case 2:
                activity.dialogState.setValue(null);
                return Unit.INSTANCE;
            case 3:
                activity.browserState.setValue(null);
                return Unit.INSTANCE;
            case 4: {
                FileBrowserMode mode = null;
                // The pending request's mode is read before browserState is cleared, because after
                // setValue(null) it would be gone; with no pending request the state is still
                // cleared and no picker opens.
                BuiltinFileBrowserRequest current = (BuiltinFileBrowserRequest) activity.browserState.getValue();
                if (current != null) {
                    mode = current.mode;
                }
                activity.browserState.setValue(null);
                if (mode != null) {
                    activity.launchFilePicker(mode);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                LauncherActivity activity = this.activity;
                int mode = LauncherActivity.DEFAULT_MODE;
                // The first choice is the per-app all-files access screen, addressed by a package:
                // URI built from this app's package name.
                Intent allFilesIntent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                allFilesIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                // Try each settings screen in turn until one can be opened.
                Object res;
                try {
                    activity.startActivity(allFilesIntent);
                    res = Unit.INSTANCE;
                } catch (Throwable e) {
                    // A start that throws, such as when no activity handles the intent, is wrapped
                    // as a Kotlin Result.Failure so the checks below can test for it and fall
                    // through.
                    res = ResultKt.createFailure(e);
                }
                if (res instanceof Result.Failure) {
                    try {
                        activity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                        res = Unit.INSTANCE;
                    } catch (Throwable e) {
                        res = ResultKt.createFailure(e);
                    }
                }
                if (res instanceof Result.Failure) {
                    try {
                        // The last fallback is the app's details page; if that also throws, the
                        // failure is discarded and Unit is still returned.
                        Intent appDetails = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        appDetails.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(appDetails);
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                LauncherActivity activity2 = this.activity;
                int mode2 = LauncherActivity.DEFAULT_MODE;
                // Each invoke of kind 6 builds a fresh checker, and nothing here caches it.
                return new UpdateChecker(activity2);
            }
            default: {
                LauncherActivity activity3 = this.activity;
                int mode3 = LauncherActivity.DEFAULT_MODE;
                return new ShizukuShortcutClient(activity3);
            }
        }
    }
}

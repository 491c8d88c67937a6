/*
 * Builds the launcher activity's Compose screen. It gathers handlers from the activity and its
 * view model into one KireiActions bundle, remembers the callbacks that are passed on their own,
 * and keeps the activity's requested orientation in step with the stored setting. Everything then
 * goes to ContentPanel.Content. The bundle is rebuilt when the activity or view model instance
 * changes, and the standalone callbacks only when the activity changes.
 */
package launcher

import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.dashboard.OrientationMode
import app.action.ActionFunction
import app.launcher.LauncherCallback
import app.launcher.LauncherSettingCallback
import app.ui.KireiActions
import com.apps.LauncherActivity
import ui.ContentPanel

/**
 * The activity's screen: the action bundle built from the activity and its view model, then the
 * root panel. Each callback is remembered until its receiver changes. (The same body stands,
 * lowered, as ComposeLambda kind 3.)
 */
@Composable
fun LauncherContent(activity: LauncherActivity) {
    val viewModel = activity.viewModel
    // Keyed on both, so a new view model instance yields a bundle whose bound references target
    // it, not the old one.
    val actions = remember(activity, viewModel) {
        // The arguments are positional, so their order must match KireiActions' parameters; moving
        // one shifts every handler after it.
        KireiActions(
            LauncherCallback(activity, 0) as () -> Unit,
            LauncherCallback(activity, 1) as () -> Unit,
            viewModel::openAndroidAppPicker,
            viewModel::openExternalShortcutPicker,
            activity::launchGame,
            activity::pinGameShortcut,
            viewModel::selectedGame,
            ActionFunction(0, activity, LauncherActivity::class.java, "launchKrkrNative", "launchKrkrNative()V", 0, 14) as () -> Unit,
            ActionFunction(0, activity, LauncherActivity::class.java, "checkPermissions", "checkPermissions()V", 0, 15) as () -> Unit,
            activity::repairPermission,
            ActionFunction(0, activity, LauncherActivity::class.java, "copyDiagnosticLogs", "copyDiagnosticLogs()V", 0, 9) as () -> Unit,
            ActionFunction(0, activity, LauncherActivity::class.java, "exportDiagnosticLogs", "exportDiagnosticLogs()V", 0, 10) as () -> Unit,
            LauncherSettingCallback(activity, 0),
            ActionFunction(0, activity, LauncherActivity::class.java, "showAbout", "showAbout()V", 0, 11) as () -> Unit,
            activity::installUpdate,
        )
    }
    // Keyed on the activity alone, so these survive a view model change but not a new activity
    // instance.
    val closePrompt = remember(activity) { LauncherCallback(activity, 2) as () -> Unit }
    val closeBrowser = remember(activity) { LauncherCallback(activity, 3) as () -> Unit }
    val useSystemPicker = remember(activity) { LauncherCallback(activity, 4) as () -> Unit }
    val pickFromBrowser = remember(activity) { LauncherSettingCallback(activity, 1) }
    // Remembering keeps one reference instance across recompositions.
    val applyStatusBarTone = remember(activity) { activity::applyStatusBarTone }
    // The stored screen orientation (屏幕方向) is the activity's requested orientation once loaded.
    val orientation = viewModel.state.collectAsState().value.settings?.forcedOrientation
    // The effect reruns only when the value changes. While settings are still null it returns
    // early and leaves the current orientation untouched.
    LaunchedEffect(orientation) {
        activity.requestedOrientation = when (orientation ?: return@LaunchedEffect) {
            OrientationMode.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            OrientationMode.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // SENSOR lets the device's orientation sensor choose.
            OrientationMode.AUTO -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
    // The dialog and browser states are read here, on each recomposition.
    ContentPanel.Content(
        viewModel,
        actions,
        activity.dialogState.value,
        closePrompt,
        activity.browserState.value,
        closeBrowser,
        useSystemPicker,
        pickFromBrowser,
        applyStatusBarTone,
    )
}

/*
 * Handles values sent back from launcher settings and the in-app file browser, with kotlinFile
 * choosing the branch. 0 treats the value as the dark-mode flag, saves it and restyles the window.
 * Any other value is a URI picked in the browser. The browser mode is read, the browser state is
 * cleared, and then the import for that mode starts on the IO dispatcher.
 */
package app.launcher

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ui.FileBrowserMode
import app.ui.GameImporter
import com.apps.LauncherActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LauncherSettingCallback(
    val activity: LauncherActivity,
    val kotlinFile: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kotlinFile) {
            0 -> {
                val isDarkMode = value as Boolean
                activity.viewModel.apply {
                    coreFacade.settings.set("launcher_dark_mode", isDarkMode)
                    startPolling()
                }
                activity.configureWindow(isDarkMode)
            }

            else -> {
                val uri = (value as Uri)
                val browserState = activity.browserState
                val state = browserState.value
                val mode = state?.mode
                // The mode is read before the state is cleared; a null mode means there was no
                // browser state, and the URI is ignored.
                browserState.value = null
                when (mode) {
                    FileBrowserMode.DIRECTORY -> {
                        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                            importShortcutFromUri(
                                viewModel = activity.viewModel,
                                uri = uri
                            )
                        }
                    }

                    FileBrowserMode.LAUNCH_FILE -> {
                        activity.viewModel.viewModelScope.launch(Dispatchers.IO) {
                            GameImporter(
                                uri = uri,
                                repository = activity.viewModel
                            ).invoke(this)
                        }
                    }

                    null -> {}
                }
            }
        }
    }
}

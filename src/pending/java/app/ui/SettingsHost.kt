/*
 * Hosts the settings UI. It applies the display mode as a side effect and resolves a motion
 * quality from the user's preference and device state. Motion quality and dark theme are supplied
 * to descendants as composition locals. The palette tones are animated into a ThemeColors. The
 * host also owns the local UI state holders and a back handler, then hands all of this to
 * SettingsHostBody. The back handler is enabled only when no dialog, sheet, overlay or game state
 * is active.
 */
package app.ui

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.dashboard.DisplayConfig
import app.data.DisplayMode
import app.data.MotionQuality
import app.data.PendingTask
import app.theme.LocalTonePalette
import com.norralix.yukihub.model.Game

@Composable
fun SettingsHost(
    settings: DisplayConfig?,
    darkTheme: Boolean,
    vm: SettingsViewModel,
    gameDialog: GameDialogState?,
    overlay: OverlayState?,
    uiState: MutableState<SettingsState>,
    onScan: () -> Unit,
    navigator: Navigator,
    onImport: () -> Unit,
    onExport: () -> Unit,
    onLaunchGame: (Game) -> Unit,
) {
    val context = LocalContext.current
    val displayMode = settings?.displayMode ?: DisplayMode.AUTO
    // Keyed on displayMode and context, so applyDisplayMode runs again only when one of them
    // changes. Null settings fall back to AUTO.
    LaunchedEffect(displayMode, context) {
        applyDisplayMode(context, displayMode)
    }
    // Reduced motion wins when animations are off or the device is constrained.
    val motionQuality = remember(settings?.motionQuality, context) {
        val preferred = settings?.motionQuality ?: MotionQuality.AUTO
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val areAnimatorsEnabled = ValueAnimator.areAnimatorsEnabled()
        val lowRamDevice = activityManager.isLowRamDevice
        val memoryClass = activityManager.memoryClass
        val powerSaveMode = powerManager.isPowerSaveMode
        // Branch order matters. Disabled animators force REDUCED even over an explicit choice, and
        // any explicit non-AUTO choice is used as is. AUTO gives POLISHED only on a device that is
        // not low-RAM, has memoryClass above 192 and is not in power save: 256 gives POLISHED, 192
        // gives REDUCED. Device state is read only when the remember keys change.
        when {
            !areAnimatorsEnabled -> MotionQuality.REDUCED
            preferred != MotionQuality.AUTO -> preferred
            !lowRamDevice && memoryClass > 192 && !powerSaveMode -> MotionQuality.POLISHED
            else -> MotionQuality.REDUCED
        }
    }
    val reduceMotion = motionQuality == MotionQuality.REDUCED
    CompositionLocalProvider(LocalMotionQuality provides motionQuality) {
        CompositionLocalProvider(LocalDarkTheme provides darkTheme) {
            val tones = LocalTonePalette.current
            // With a zero duration under reduced motion, the tween jumps straight to each new tone
            // instead of fading.
            val durationMillis = if (reduceMotion) 0 else 220
            val backgroundTone by animateColorAsState(tones.background, tween(durationMillis), label = "backgroundTone")
            val surfaceTone by animateColorAsState(tones.surface, tween(durationMillis), label = "surfaceTone")
            val raisedTone by animateColorAsState(tones.raised, tween(durationMillis), label = "raisedTone")
            val textTone by animateColorAsState(tones.text, tween(durationMillis), label = "textTone")
            val secondaryTone by animateColorAsState(tones.secondary, tween(durationMillis), label = "secondaryTone")
            val accentTone by animateColorAsState(tones.accent, tween(durationMillis), label = "accentTone")
            // Arguments are positional. The first six are the animated tones, then colors fixed by
            // darkTheme, then the unanimated outline and the theme flag.
            val colors = ThemeColors(
                backgroundTone,
                surfaceTone,
                raisedTone,
                textTone,
                secondaryTone,
                accentTone,
                Color(if (darkTheme) 0xFF78E7A0 else 0xFF4FCC7A),
                Color(if (darkTheme) 0xFF3F3C49 else 0xFFD9D5E4),
                if (darkTheme) Color(0xFF211A4A) else k1.x_2.c,
                tones.outline,
                darkTheme,
            )
            // These holders are remembered here, so SettingsHostBody and the nothingOpen check
            // below read the same instances for as long as this host stays composed.
            val selectedGame = remember { mutableStateOf<Game?>(null) }
            val searchQuery = remember { mutableStateOf("") }
            val launchingGame = remember { mutableStateOf<Game?>(null) }
            val pendingSelection = remember { mutableStateOf<Any?>(null) }
            val pendingTask = remember { mutableStateOf<PendingTask?>(null) }
            // The State object itself is passed down, so readers recompose as vm.status emits.
            val status = vm.status.collectAsState()
            val showSortSheet = remember { mutableStateOf(false) }
            val sortOrder = remember { mutableStateOf(GameSortOrder.RECENT) }
            // Remembered once so the lambda keeps its identity. Each call resets the order to
            // RECENT before showing the sheet.
            val openSortSheet: () -> Unit = remember {
                {
                    sortOrder.value = GameSortOrder.RECENT
                    showSortSheet.value = true
                }
            }
            val scope = rememberCoroutineScope()

            // True only when every dialog, overlay, sheet, menu, prompt, picker, editor, pending
            // task, sort sheet, selected game and launching game is absent. Any one of them
            // disables the handler below.
            val nothingOpen = gameDialog == null && overlay == null && uiState.value.dialog == null &&
                uiState.value.sheet == null && uiState.value.menu == null &&
                uiState.value.prompt == null && uiState.value.picker == null &&
                pendingTask.value == null && uiState.value.editor == null &&
                !showSortSheet.value && selectedGame.value == null && launchingGame.value == null
            val tab = uiState.value.tab
            val settingsPage = uiState.value.settingsPage
            // A settings subpage goes back to its parent. Any other non-home tab, including the
            // settings root, goes to HOME. HOME itself maps to EXIT.
            val backTarget = if (tab == MainTab.SETTINGS && settingsPage != SettingsPage.ROOT) {
                BackTarget.SETTINGS_PARENT
            } else if (tab != MainTab.HOME) {
                BackTarget.HOME
            } else {
                BackTarget.EXIT
            }
            // Only intercept back when nothing is open and there is somewhere to go back to.
            BackHandler(nothingOpen && backTarget != BackTarget.EXIT) {
                // Because the handler is disabled for EXIT, navigateBack only ever receives
                // SETTINGS_PARENT or HOME, and back on HOME falls through to the default behavior.
                vm.navigateBack(backTarget)
            }
            // The surface uses the animated background tone, so the page background changes with
            // the same timing as the other colors.
            Surface(modifier = Modifier.fillMaxSize(), color = backgroundTone) {
                // The MutableState holders are passed as holders, not values, so the body reads
                // and writes the same state that drives nothingOpen here.
                SettingsHostBody(
                    settings,
                    overlay,
                    colors,
                    vm,
                    gameDialog,
                    reduceMotion,
                    onScan,
                    navigator,
                    uiState,
                    pendingTask,
                    onImport,
                    onExport,
                    onLaunchGame,
                    openSortSheet,
                    status,
                    pendingSelection,
                    launchingGame,
                    searchQuery,
                    selectedGame,
                    showSortSheet,
                    sortOrder,
                    scope,
                )
            }
        }
    }
}

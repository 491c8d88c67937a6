package ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalContext
import android.net.Uri
import app.dashboard.GameCategory
import app.ui.BuiltinFileBrowserRequest
import app.ui.KireiActions
import app.ui.KireiPrompt
import app.ui.LibraryViewModel
import app.ui.NavigationTarget
import app.ui.SettingsContent
import app.ui.ThemeColors
import com.norralix.yukihub.model.Game
import launcher.ThemePrefs
import ui.apple.AppleColorPalette
import ui.apple.AppleThemeKt

/**
 * The launcher's root panel: the app theme around the content host (SettingsContent), with the
 * screen state that lives as long as the panel.
 */
object ContentPanel {
    @Composable
    fun Content(
        viewModel: LibraryViewModel,
        actions: KireiActions,
        prompt: KireiPrompt?,
        closePrompt: () -> Unit,
        browser: BuiltinFileBrowserRequest?,
        closeBrowser: () -> Unit,
        useSystemPicker: () -> Unit,
        pickFromBrowser: (Uri) -> Unit,
        applyStatusBarTone: (Boolean) -> Unit,
    ) {
        val context = LocalContext.current
        val uiState = viewModel.state.collectAsState()
        val settings = uiState.value.settings
        // The saved choice holds until the settings are loaded.
        val darkTheme = settings?.launcherDark ?: ThemePrefs.isDarkMode(context)
        val reduceMotion = settings?.reducedMotion ?: false
        LaunchedEffect(darkTheme) {
            applyStatusBarTone(darkTheme)
        }
        val palette = if (darkTheme) AppleThemeKt.darkPalette else AppleThemeKt.lightPalette
        val colors = themeColors(palette, settings?.reducedTransparency == true, settings?.increaseContrast == true)

        // These use remember, not rememberSaveable, so they reset if the panel leaves composition
        // or the activity is recreated.
        val categoryState = remember { mutableStateOf<GameCategory?>(null) }
        val refreshState = viewModel.refreshTrigger.collectAsState()
        val launching = remember { mutableStateOf(false) }
        val launchGame = remember { mutableStateOf<Game?>(null) }
        val renameText = remember { mutableStateOf("") }
        val renameGame = remember { mutableStateOf<Game?>(null) }
        val targetSheetVisible = remember { mutableStateOf(false) }
        val target = remember { mutableStateOf<NavigationTarget?>(NavigationTarget.RECENT) }
        // Remembered without keys, so the lambda keeps one identity; every opening starts on RECENT.
        val openTargetSheet: () -> Unit = remember {
            {
                target.value = NavigationTarget.RECENT
                targetSheetVisible.value = true
            }
        }
        val scope = rememberCoroutineScope()

        val host = SettingsContent(
            settings,
            browser,
            colors,
            viewModel,
            prompt,
            reduceMotion,
            closePrompt,
            actions,
            uiState,
            categoryState,
            useSystemPicker,
            closeBrowser,
            pickFromBrowser,
            openTargetSheet,
            refreshState,
            launching,
            launchGame,
            renameText,
            renameGame,
            targetSheetVisible,
            target,
            scope,
        )
        val content: @Composable () -> Unit = {
            Surface(modifier = Modifier.fillMaxSize(), color = colors.background) {
                host.invoke(currentComposer, 0)
            }
        }
        AppleThemeKt.AppleTheme(darkTheme, rememberComposableLambda(-1126254873, true, content), currentComposer, 0)
    }

    // The palette's roles in the app's colour bundle; success, outline and onAccent have no role
    // in the palette. Reduced transparency lays the translucent colours (secondary text, outline)
    // solid over the background; increased contrast gives secondary text the main text colour and
    // the outline the secondary text colour.
    private fun themeColors(palette: AppleColorPalette, solid: Boolean, contrast: Boolean): ThemeColors {
        val background = Color(palette.background.toULong())
        val text = Color(palette.textPrimary.toULong())
        val secondary = Color(palette.textSecondary.toULong())
        val outline = if (contrast) secondary else Color(palette.line.toULong())
        fun Color.layered() = if (solid) compositeOver(background) else this
        return ThemeColors(
            background,
            Color(palette.surface.toULong()),
            Color(palette.surfaceAlt.toULong()),
            text,
            (if (contrast) text else secondary).layered(),
            Color(palette.primary.toULong()),
            Color(if (palette.isDark) 0xFF78E7A0 else 0xFF4FCC7A),
            outline.layered(),
            Color(palette.onPrimary.toULong()),
            Color(palette.danger.toULong()),
            palette.isDark,
        )
    }
}

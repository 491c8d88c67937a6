package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.engine.variant.ArtemisVariant
import app.krkr.KrkrSettings
import app.shortcut.ShortcutLauncher
import com.norralix.yukihub.model.Game
import ui.apple.AppleTextStylesKt

/**
 * The per-game action sheet the main layer opens on a long press (uiState.menuGame). Removal
 * asks for confirmation through the view model.
 */
@Composable
fun GameActionSheet(
    game: Game,
    state: UiState,
    theme: ThemeColors,
    viewModel: LibraryViewModel,
    launcher: KireiActions,
    onDismiss: () -> Unit,
    onRename: () -> Unit,
    onLaunch: () -> Unit,
) {
    val context = LocalContext.current
    val artemisMenuExpanded = remember { mutableStateOf(false) }
    // The launch row goes through the launch dialog (onLaunch) rather than straight to the
    // launcher, so the actions given to the sheet launch by way of it.
    val sheetLauncher = launcher.copy(launchGame = { onLaunch() })
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .background(theme.surface, RoundedCornerShape(24.dp))
                .verticalScroll(rememberScrollState())
                .padding(vertical = 12.dp),
        ) {
            GameSettingsSheet(
                context, game, theme, onDismiss, sheetLauncher, viewModel, onRename, state,
                { viewModel.requestGameRemoval(game) }, EmojiHelper(ArtemisVariant.fromPackage(game.emulatorPackage).name), artemisMenuExpanded,
            )
        }
    }
}

/** One row of the game sheet: icon, title, optional subtitle and trailing icon. */
@Composable
fun SheetAction(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    theme: ThemeColors,
    primary: Boolean = false,
    trailingIcon: ImageVector? = null,
    destructive: Boolean = false,
    onClick: () -> Unit,
) {
    val tint = when {
        destructive -> theme.danger
        primary -> theme.accent
        else -> theme.text
    }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(24.dp), tint = tint)
        Column(Modifier.weight(1f).padding(start = 16.dp)) {
            Text(title, color = if (destructive) theme.danger else theme.text, maxLines = 1)
            if (subtitle != null) {
                Text(subtitle, color = theme.secondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
        }
        if (trailingIcon != null) {
            Icon(trailingIcon, null, tint = theme.secondary)
        }
    }
}

@Composable
fun SheetCloseLabel(theme: ThemeColors) {
    Text("\u5173\u95ed", color = theme.secondary)
}

/** The sheet's heading: the game's title, or a fixed label when it is blank. */
fun gameSheetTitle(context: Context, game: Game): String = game.title.ifBlank { "\u6e38\u620f" }

/** An Android app's launch target that is an intent URI ("intent:..."), parsed; otherwise null. */
fun parseAppShortcut(target: String): Intent? =
    if (target.startsWith("intent:")) runCatching { Intent.parseUri(target, Intent.URI_INTENT_SCHEME) }.getOrNull() else null

/** The pinned shortcut a game is started through with Shizuku, or null. */
fun shizukuLaunchTarget(game: Game): Any? = ShortcutLauncher.resolve(game)

/** Document file names may arrive percent-encoded. */
fun xp3DisplayName(name: String): String = Uri.decode(name)

object TextStylesHolder {
    val bodyStyle get() = AppleTextStylesKt.bodyStyle
}

/** The game card's title and body styles. */
object TextStyles {
    val Title get() = AppleTextStylesKt.titleStyle
    val Body get() = AppleTextStylesKt.bodyStyle
}

/** The Artemis version a game is set to, shown on the sheet's version row. */
class EmojiHelper(val version: String)

/**
 * The Artemis version choices, the one the game is set to checked; choosing one closes the menu
 * and saves it.
 */
@Composable
fun ArtemisVersionMenuItems(viewModel: LibraryViewModel, game: Game, expanded: MutableState<Boolean>, theme: ThemeColors, versionInfo: EmojiHelper) {
    for (version in ArtemisVariant.entries) {
        DropdownMenuItem(
            text = { Text(version.name, color = theme.text) },
            onClick = {
                expanded.value = false
                viewModel.setArtemisVersion(game, version)
            },
            leadingIcon = { if (version.name == versionInfo.version) Icon(Icons.Rounded.Check, "\u5df2\u9009\u62e9", tint = theme.accent) },
        )
    }
}

/**
 * The per-game KRKR editor ("KRKR 游戏设置"): the settings the game holds, edited as a draft
 * (StateUpdater2 kind 6) and kept only on "保存".
 */
@Composable
fun KrkrGameSettingsEditor(game: Game, settings: KrkrSettings, theme: ThemeColors, onDismiss: () -> Unit, onSave: (KrkrSettings) -> Unit) {
    val draft = remember(game.id) { mutableStateOf(settings) }
    @Suppress("UNCHECKED_CAST")
    val setDraft = remember(draft) { StateUpdater2(draft as MutableState<Any?>, 6) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onSave(draft.value) }) { Text("\u4fdd\u5b58", color = theme.accent) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("\u53d6\u6d88", color = theme.secondary) } },
        title = { Text("KRKR \u6e38\u620f\u8bbe\u7f6e") },
        text = {
            ToggleRow("SAF \u517c\u5bb9\u6a21\u5f0f", draft.value.safCompatibility, theme) { setDraft(draft.value.copy(safCompatibility = it)) }
        },
        containerColor = theme.surfaceRaised,
        titleContentColor = theme.text,
    )
}

/*
 * Builds the rows of a game's settings sheet inside a column: a title, a launch row whose subtitle
 * reflects how the game will start, extra rows for KiriKiri and Artemis games, then rename, cover,
 * shortcut, favorite and removal rows. Each click goes to the view model, the launcher or a caller
 * callback, and some call onDismiss first so the sheet closes before the action runs. The Artemis
 * menu's open flag lives in the caller's MutableState.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddToHomeScreen
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import app.match.CoverSource
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game

/**
 * Declared on ColumnScope so the close button can align itself to the end of the column.
 */
@Composable
fun ColumnScope.GameSettingsSheet(
    context: Context,
    game: Game,
    theme: ThemeColors,
    onDismiss: () -> Unit,
    launcher: KireiActions,
    viewModel: LibraryViewModel,
    onRename: () -> Unit,
    state: UiState,
    reusableActions: () -> Unit,
    versionInfo: EmojiHelper,
    artemisMenuExpanded: MutableState<Boolean>,
) {
    Text(
        gameSheetTitle(context, game),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 10.dp),
        color = theme.text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = TextStylesHolder.bodyStyle,
    )

    // appShortcut is only parsed for Android app games; for every other engine it stays null and
    // the first subtitle branch is skipped.
    val androidGame = if (game.engine == EngineType.ANDROID_APP) game else null
    val appShortcut = androidGame?.launchTarget?.let { parseAppShortcut(it) }
    // Branches are tried in order, so a parsed shortcut wins over a Shizuku target and the engine
    // checks apply only when neither is found; e.g. an Android app with no shortcut and no Shizuku
    // target gets the direct Android subtitle.
    val launchSubtitle = when {
        appShortcut != null -> "直接启动应用快捷方式"
        shizukuLaunchTarget(game) != null -> "通过 Shizuku 启动"
        game.engine == EngineType.KIRIKIRI -> "使用 KRKR 启动"
        game.engine == EngineType.ANDROID_APP -> "直接启动 Android 应用"
        else -> "使用当前引擎启动"
    }
    // Highlighted as the primary row; the sheet closes before the game launches.
    SheetAction(
        Icons.Rounded.PlayArrow, "启动游戏", launchSubtitle, theme,
        primary = true,
        onClick = { onDismiss(); launcher.launchGame(game) },
    )

    // For a target such as C:\g\data.xp3 the backslashes become slashes and only data.xp3 reaches
    // xp3DisplayName; an empty, bracketed or blank-named target falls back to the automatic-choice
    // label.
    if (game.engine == EngineType.KIRIKIRI) {
        // File name of the configured XP3, or automatic selection when none is set.
        val xp3Name = game.launchTarget
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            // A bracketed marker such as "[游戏目录]" names no file: the XP3 is chosen automatically.
            ?.takeUnless { it.startsWith("[") }
            ?.let { xp3DisplayName(it.replace('\\', '/').substringAfterLast('/')) }
            ?.takeUnless { it.isBlank() }
            ?: "自动选择合适的 XP3"
        // The XP3 picker and KRKR settings rows leave the sheet open when tapped.
        SheetAction(
            Icons.Rounded.InsertDriveFile, "XP3 启动文件", xp3Name, theme,
            trailingIcon = Icons.Rounded.ChevronRight,
            onClick = { viewModel.pickXp3File(game) },
        )
        SheetAction(
            Icons.Rounded.Tune, "KRKR 游戏设置", "渲染、性能、FPS 和字体", theme,
            trailingIcon = Icons.Rounded.ExpandMore,
            onClick = { viewModel.openKrkrSettings(game) },
        )
    }

    if (game.engine == EngineType.ARTEMIS) {
        // The Box gives the dropdown an anchor at the version row.
        Box(Modifier.fillMaxWidth()) {
            // Each tap flips the shared flag, and the arrow icon follows it.
            SheetAction(
                Icons.Rounded.Tune, "Artemis 版本", versionInfo.version, theme,
                trailingIcon = if (artemisMenuExpanded.value) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
                onClick = { artemisMenuExpanded.value = !artemisMenuExpanded.value },
            )
            // Width stays between 220 and 280 dp and height is capped at 240 dp; a dismiss request
            // clears the flag.
            DropdownMenu(
                expanded = artemisMenuExpanded.value,
                onDismissRequest = { artemisMenuExpanded.value = false },
                modifier = Modifier.widthIn(220.dp, 280.dp).heightIn(max = 240.dp),
                properties = PopupProperties(focusable = true),
            ) {
                ArtemisVersionMenuItems(viewModel, game, artemisMenuExpanded, theme, versionInfo)
            }
        }
    }

    Spacer(Modifier.height(6.dp))
    SheetAction(Icons.Rounded.Edit, "游戏名称", "只修改 ObreTec 中的显示名称", theme, onClick = onRename)
    // Starts a search with an empty keyword and the game-menu origin, using the source keyed in
    // settings; when settings is null, a null key reaches CoverSource.fromKey.
    SheetAction(Icons.Rounded.Image, "游戏封面", "搜索并选择新的封面", theme, onClick = { onDismiss(); viewModel.startSearch(game, "", CoverSource.fromKey(state.settings?.metadataSource), CoverOrigin.GAME_MENU) })
    Spacer(Modifier.height(6.dp))
    SheetAction(Icons.Rounded.AddToHomeScreen, "桌面快捷方式", "添加由 ObreTec 启动的快捷方式", theme, onClick = { onDismiss(); launcher.pinGameShortcut(game) })
    // Icon and label both follow game.favorite, there is no subtitle, and toggling leaves the
    // sheet open.
    SheetAction(
        if (game.favorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
        if (game.favorite) "取消收藏" else "加入收藏",
        null,
        theme,
        onClick = { viewModel.toggleFavorite(game) },
    )
    Spacer(Modifier.height(6.dp))
    // Marked destructive; the click goes straight to reusableActions without closing the sheet
    // here.
    SheetAction(Icons.Rounded.Delete, "移出游戏库", "保留游戏文件和游玩记录", theme, destructive = true, onClick = reusableActions)
    TextButton(
        onClick = onDismiss,
        modifier = Modifier.align(Alignment.End).padding(top = 4.dp),
    ) {
        SheetCloseLabel(theme)
    }
}

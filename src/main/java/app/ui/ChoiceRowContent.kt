/*
 * Draws one row of a lazy picker list, in one of three layouts chosen by an integer kind that is
 * fixed when the instance is built. The constructors store the list, the picker state and the
 * click target as untyped values. invoke(scope, index) casts them back to the types its branch
 * expects and reads items[index]. Cover rows send clicks to a LibraryViewModel, shortcut rows
 * toggle a checkbox, and folder rows pick a tree URI. The values passed in must match the kind, or
 * the casts throw ClassCastException during composition.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.apple.AppleTextStylesKt

/**
 * Row content for lazy pickers. [kind] selects the list:
 * 0 cover candidates, 1 external shortcuts, anything else folders.
 */
class ChoiceRowContent {
    /**
     * Fixed for the life of the instance, and decides which casts and which layout invoke uses.
     */
    private val kind: Int
    /**
     * The element type depends on kind: cover candidates, shortcut picker entries or tree URI
     * strings. Elements are only read by index.
     */
    private val items: List<*>
    /**
     * Holds a CoverSearchUi for kind 0, an ExternalShortcutPickerUi for kind 1, and otherwise the
     * selected tree URI as a String.
     */
    private val state: Any?
    private val onClick: Any?
    private val palette: ThemeColors

    /**
     * General constructor: the caller must pair kind with a matching list, state and callback. A
     * mismatch is not caught here and only fails when invoke casts the fields.
     */
    constructor(items: List<*>, state: Any?, onClick: Function1<*, Unit>, palette: ThemeColors, kind: Int) {
        this.kind = kind
        this.items = items
        this.state = state
        this.onClick = onClick
        this.palette = palette
    }

    /**
     * Cover constructor: kind is always 0, and the view model goes into the onClick slot because
     * cover clicks call viewModel.selectCoverCandidate rather than a lambda.
     */
    constructor(items: List<CoverCandidateUi>, state: CoverSearchUi, palette: ThemeColors, viewModel: LibraryViewModel) {
        this.kind = 0
        this.items = items
        this.state = state
        this.palette = palette
        this.onClick = viewModel
    }

    /**
     * Renders the row for items[index]. An index outside the list throws IndexOutOfBoundsException
     * from List.get before anything is drawn.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val palette = palette
        when (kind) {
            0 -> {
                val state = state as CoverSearchUi
                val viewModel = onClick as LibraryViewModel
                val c = items[index] as CoverCandidateUi
                val m = c.metadata
                // A row is selected only when its key equals state.selectedKey, so at most rows
                // sharing that key are highlighted with the accent fill and the thicker border.
                val selected = state.selectedKey == c.key
                // Clicks are ignored while state.saving is true; selection still shows from
                // selectedKey.
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(18.dp))
                        .background(if (selected) palette.accent.copy(alpha = 0.13f) else palette.surfaceRaised)
                        .border(
                            (if (selected) 1.4 else 0.7).dp,
                            if (selected) palette.accent else palette.outline,
                            RoundedCornerShape(18.dp)
                        )
                        .clickable(enabled = !state.saving) { viewModel.selectCoverCandidate(c) }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val cover = rememberCoverBitmap(m.coverUrl)
                    // Until the remembered bitmap is non-null, the 66 by 88 dp box shows only the
                    // outline colour as a placeholder. Once the image loads, it is cropped to fill
                    // the box.
                    Box(Modifier.size(66.dp, 88.dp).clip(RoundedCornerShape(11.dp)).background(palette.outline)) {
                        if (cover != null) {
                            Image(cover, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        }
                    }
                    Column(Modifier.padding(start = 12.dp).weight(1f)) {
                        // The title falls back in order. If the Chinese title is blank, the
                        // original title is used, and if that is also blank, the roman title is
                        // used; for example "" and " " give the roman title.
                        Text(
                            m.chineseTitle.ifBlank { m.originalTitle.ifBlank { m.romanTitle } },
                            color = palette.text,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        // The score is cut to an integer before the percent sign, so a score of
                        // 87.9 shows as 87%.
                        Text(
                            "${coverSourceName(c.source)} · 匹配度 ${c.score.toInt()}%",
                            modifier = Modifier.padding(top = 5.dp),
                            color = palette.secondary,
                            style = AppleTextStylesKt.bodySmallStyle
                        )
                        // The release text is shown as given, on a single line with an ellipsis.
                        Text(m.released, color = palette.secondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppleTextStylesKt.bodySmallStyle)
                    }
                    // Only the selected row gets a trailing check icon, which has a spoken
                    // description. The cover image has none.
                    if (selected) Icon(Icons.Rounded.Check, "已选择", tint = palette.accent)
                }
            }
            1 -> {
                val picker = state as ExternalShortcutPickerUi
                @Suppress("UNCHECKED_CAST")
                val onToggle = onClick as (ExternalShortcutPickerEntry) -> Unit
                val entry = items[index] as ExternalShortcutPickerEntry
                // The entry is destructured into the shortcut and a flag telling whether it was
                // already imported.
                val (shortcut, existing) = entry
                // Selection is by membership of the shortcut's stableKey in the picker's selected
                // keys, so several rows can be checked at once.
                val selected = picker.selectedKeys.contains(shortcut.stableKey)
                // Already-imported rows cannot be clicked. They show grey text and icon, and an
                // "已导入" label instead of a checkbox.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable(enabled = !existing) { onToggle(entry) }
                        .padding(horizontal = 18.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(44.dp).background(palette.surfaceRaised, RoundedCornerShape(14.dp)), contentAlignment = Alignment.Center) {
                        Icon(Icons.Rounded.Apps, contentDescription = null, tint = if (existing) palette.secondary else palette.accent)
                    }
                    Column(Modifier.weight(1f).padding(horizontal = 13.dp)) {
                        Text(
                            shortcut.title,
                            color = if (existing) palette.secondary else palette.text,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = AppleTextStylesKt.titleSmallStyle
                        )
                        // Builds the subtitle from its parts. For example, app "A", pinned, a
                        // non-null directLaunchTarget and package "p" give "A · 桌面固定 · 导入后免
                        // Shizuku · p". The middle part is dropped when the target is null.
                        Text(
                            "${shortcut.appName} · ${if (shortcut.pinned) "桌面固定" else "动态"}${if (shortcut.directLaunchTarget != null) " · 导入后免 Shizuku" else ""} · ${shortcut.packageName}",
                            color = palette.secondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = AppleTextStylesKt.bodySmallStyle
                        )
                    }
                    if (existing) {
                        Text("已导入", color = palette.secondary, style = AppleTextStylesKt.bodySmallStyle)
                    } else {
                        // This is a 24 dp checkbox. When selected it is filled with the accent
                        // colour and holds an onAccent check; otherwise it shows only an outline
                        // border on a transparent fill.
                        Box(
                            Modifier.size(24.dp)
                                .border(1.5.dp, if (selected) palette.accent else palette.outline, RoundedCornerShape(8.dp))
                                .background(if (selected) palette.accent else Color.Transparent, RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            if (selected) Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(17.dp), tint = palette.onAccent)
                        }
                    }
                }
            }
            else -> {
                // The current folder is found by exact string equality with this URI, so URIs that
                // differ only in encoding or case are treated as different.
                val selected = state as String
                @Suppress("UNCHECKED_CAST")
                val onSelect = onClick as (String) -> Unit
                val treeUri = items[index] as String
                val current = treeUri == selected
                // Every folder row is clickable, including the current one. Tapping it calls
                // onSelect again with the same URI.
                Row(
                    Modifier.fillMaxWidth()
                        .clickable { onSelect(treeUri) }
                        .padding(horizontal = 18.dp, vertical = 13.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The current folder gets a tinted accent box and a check in place of the
                    // folder icon.
                    Box(
                        Modifier.size(42.dp).background(
                            if (current) palette.accent.copy(alpha = 0.18f) else palette.surfaceRaised,
                            RoundedCornerShape(13.dp)
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            if (current) Icons.Rounded.Check else Icons.Rounded.Folder,
                            contentDescription = null,
                            tint = if (current) palette.accent else palette.secondary
                        )
                    }
                    Column(Modifier.weight(1f).padding(start = 13.dp)) {
                        // Heading is the text after the last '/', so "a/b/c" shows "c". Without
                        // a '/', the whole string is used.
                        Text(treeUri.substringAfterLast('/'), color = palette.text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppleTextStylesKt.titleSmallStyle)
                        // The full URI is shown below in secondary colour, cut to two lines.
                        Text(treeUri, color = palette.secondary, maxLines = 2, overflow = TextOverflow.Ellipsis, style = AppleTextStylesKt.bodySmallStyle)
                    }
                    // A "当前" label in the accent colour also marks the current folder.
                    if (current) Text("当前", color = palette.accent, style = AppleTextStylesKt.bodySmallStyle)
                }
            }
        }
    }
}

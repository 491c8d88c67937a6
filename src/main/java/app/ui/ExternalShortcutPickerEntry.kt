/*
 * Pairs an external shortcut descriptor with a flag saying whether it was imported.
 */
package app.ui

import com.obretec.external.shortcut.ExternalShortcutDescriptor

internal data class ExternalShortcutPickerEntry(
    val shortcut: ExternalShortcutDescriptor,
    val imported: Boolean,
)

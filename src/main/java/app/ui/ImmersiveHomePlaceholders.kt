@file:JvmName("ImmersiveHomeKt")
@file:JvmMultifileClass

package app.ui

import androidx.compose.runtime.Composable

/** The track's anchor slot at rest: the first page. */
const val anchorIndex = 0

/** The empty-library placeholder: no games yet, with the button that picks a game folder. */
@Composable
fun NoGamesPlaceholder(palette: ImmersivePalette, onPickDirectory: () -> Unit) =
    ImmersiveGalleryLayoutSection(onPickDirectory, palette)

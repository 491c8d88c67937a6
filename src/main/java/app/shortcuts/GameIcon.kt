package app.shortcuts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.net.Uri
import com.norralix.yukihub.model.Game

/**
 * The game's cover scaled to a 256px shortcut icon; null when there is no cover or it can't be
 * read, and the caller falls back to the app icon. (SaveUtils.createShortcutIcon, still pending,
 * also crops and rounds it.)
 */
fun Context.createGameIcon(game: Game): Icon? = runCatching {
    val cover = game.coverUri?.trim().orEmpty()
    if (cover.isEmpty()) return null
    val bitmap = if (cover.startsWith("content://") || cover.startsWith("file://")) {
        contentResolver.openInputStream(Uri.parse(cover))?.use(BitmapFactory::decodeStream)
    } else {
        BitmapFactory.decodeFile(cover)
    }
    bitmap?.let { Icon.createWithBitmap(Bitmap.createScaledBitmap(it, 256, 256, true)) }
}.getOrNull()

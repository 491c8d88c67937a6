/*
 * Implements one Consumer2 callback whose behaviour is chosen by kind: first and second are
 * captured at construction, and arg is supplied on each call. Kind 0 launches a pinned shortcut
 * through the shell service, kinds 3 and 8 set graphics-layer properties for gallery cards, kind 6
 * stores a gallery snapshot and forwards a backdrop state, and kind 9 tests a game against a
 * search query. Each branch casts first, second and arg to fixed types, so a callback built with
 * mismatched values fails with ClassCastException on invoke.
 */
package com.obretec.external.shortcut

import android.app.ActivityOptions
import android.os.Build
import androidx.compose.runtime.MutableState as MutableState2
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import app.callbacks.BackgroundStartOptions
import app.dashboard.CoverStyle
import app.util.Consumer2
import app.ui.FocusGalleryBackdropState
import app.ui.FocusGallerySnapshot
import app.ui.FocusSlotGeometry
import app.ui.ImmersiveCardFrame
import app.ui.UiState
import com.norralix.yukihub.data.GameSearchIndex
import com.norralix.yukihub.model.Game
import ui.lambda.FileNameFormatter

/** 按 kind 分派到对应的回调实现。 */
class ShortcutLambda(val kind: Int, val first: Any?, val second: Any?) : Consumer2 {

    /**
     * Branches for kinds 5 and 9 return their own values. Every other kind returns Unit. Any kind
     * outside 0..9, including negative ones, is treated as the list-scope job removal. (Kinds 1, 2,
     * 4, 5, 7 and that removal wait in pending ShortcutLambda.2.kt; here they return Unit.)
     */
    override fun invoke(arg: Any?): Any {
      if (kind == 0) {
          val shortcut = first as ParsedShortcut
          val client = second as ShizukuShortcutClient
          val remote = arg as ShortcutShellService
          val userId = shortcut.userId
          val shortcutId = shortcut.shortcutId
          val packageName = shortcut.packageName
          // The pinned-shortcut permission check runs before either launch path, so a system
          // without that permission fails with this message on every API level.
          if (!remote.canReadPinnedShortcuts(userId)) {
            throw IllegalStateException("当前系统没有授予 shell 启动桌面快捷方式的权限。")
          }
          if (Build.VERSION.SDK_INT >= 31) {
            val intent =
              remote.launchIntent(userId, packageName, shortcutId)
                ?: throw IllegalStateException("快捷方式已失效，请重新扫描。")
            // From API 34 the send carries an ActivityOptions bundle prepared by
            // BackgroundStartOptions.apply; API 31 to 33 send with no options.
            if (Build.VERSION.SDK_INT >= 34) {
              val options = ActivityOptions.makeBasic()
              BackgroundStartOptions.apply(options)
              intent.send(
                client.context,
                0,
                null,
                null,
                null,
                null,
                options.toBundle(),
              )
            } else {
              intent.send()
            }
          } else if (!remote.launch(userId, packageName, shortcutId)) {
            throw IllegalStateException("快捷方式已失效，请重新扫描。")
          }
      } else if (kind == 3) {
          val frame = first as ImmersiveCardFrame
          val shape = second as Shape
          val layer = arg as GraphicsLayerScope
          layer.rotationZ = frame.rotationZ
          layer.rotationY = frame.rotationY
          layer.alpha = frame.alpha
          val focus = frame.focusFraction
          val elevation = frame.elevationPx
          // A NaN or infinite focus counts as 0, which means no shadow.
          val clampedFocus =
            if (focus.isFinite()) {
              focus.coerceIn(0f, 1f)
            } else {
              0f
            }
          // The shadow starts at focus 0.5 and grows linearly: a focus of 0.75 gives a fraction of
          // 0.5, so an elevation of 8 px yields a shadow elevation of 4.
          val shadowFraction =
            if (clampedFocus < 0.5f) {
              0f
            } else {
              ((clampedFocus - 0.5f) / 0.5f).coerceIn(0f, 1f)
            }
          layer.shadowElevation =
            if (clampedFocus < 0.5f || elevation < 0f) {
              0f
            } else {
              elevation * shadowFraction
            }
          layer.shape = shape
          layer.clip = true
      } else if (kind == 6) {
          val state = first as MutableState2<Any?>
          val onChange = second as Consumer2
          val snapshot = arg as FocusGallerySnapshot
          state.value = snapshot
          val firstIndex = snapshot.currentGameIndex
          val secondIndex = snapshot.targetGameIndex
          val fraction = snapshot.progress
          onChange.invoke(FocusGalleryBackdropState(firstIndex, fraction, secondIndex))
      } else if (kind == 8) {
          val geometry = first as FocusSlotGeometry
          val style = second as CoverStyle
          val layer = arg as GraphicsLayerScope
          layer.scaleX = geometry.scale
          layer.scaleY = geometry.scale
          var alpha = geometry.alpha
          // Only the immersive style remaps alpha; other styles keep geometry.alpha as it is,
          // without clamping.
          if (style == CoverStyle.IMMERSIVE_COVER) {
            val clampedAlpha = alpha.coerceIn(0f, 1f)
            // Up to 0.58, alpha is scaled by 1.4482758, so 0.58 maps to about 0.84 and 0.29 to
            // about 0.42; above 0.58, FileNameFormatter.blend computes the value from the clamped
            // alpha and these constants.
            alpha =
              if (clampedAlpha <= 0.58f) {
                clampedAlpha * 1.4482758f
              } else {
                FileNameFormatter.blend(clampedAlpha, 0.58f, 0.38095242f, 0.84f)
              }
          }
          layer.alpha = alpha
          layer.rotationY = geometry.rotationYDegrees
          val heightDp = geometry.heightDp
          // The offset scales with the layer's own height: a layer 200 px tall with heightDp 0.1
          // moves down 120 px.
          layer.translationY = layer.size.height * heightDp * 6f
      } else if (kind == 9) {
          // Returns the Boolean from GameSearchIndex.matches for the indexed text of the game,
          // looked up by its id, against the current query; the query state must hold a String or
          // the cast fails.
          val uiState = first as UiState
          val query = second as MutableState2<*>
          val game = arg as Game
          return GameSearchIndex.matches(
            uiState.gameSearchIndex.get(game.id) as String?,
            query.value as String,
          )
      }
      return Unit
    }
  }

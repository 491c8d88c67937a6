/*
 * Dispatches one argument from a bound function reference to a focus container, error handler, key
 * input handler, the launcher activity or the library view model, picking the target by opcode.
 * Most branches return Unit. Opcodes 1 and 3 return a Boolean that says whether the focus or key
 * event was consumed. Many view-model branches write a preference and then call
 * syncImmersiveGallery or refreshSelectedGame, so each change is followed by a refresh from the
 * view model. Any opcode without its own branch reaches the final branch, which casts the argument
 * to an app entry.
 */
package app.callbacks

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import com.apps.LauncherActivity
import com.obretec.app.R
import com.norralix.yukihub.model.Game
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.action.KeyEventWrapper
import app.action.keyEventType
import app.dashboard.AnimationMode
import app.dashboard.DisplayMode
import app.dashboard.FilterChange
import app.dashboard.GameFilter
import app.dashboard.SelectionMode
import app.dashboard.SettingsStore
import app.dashboard.joinGameIds
import app.editing.CommitText
import app.game.Deferred
import app.game.KeyCommandAction
import app.game.KeyInputHandler
import app.layout.FocusDirections
import app.layout.FocusEventWrapper
import app.layout.RectUtils
import app.map.ShortcutResult
import app.match.CoverSource
import app.search.ErrorHandler
import app.shortcuts.createGameIcon
import app.logging.DevLog
import app.logging.LogSettings
import app.text.SelectionEditor
import app.action.ThemeHelper
import app.action.ThemeMode
import app.action.ThemeStyle
import app.ui.AndroidAppEntry
import app.ui.LibraryViewModel
import app.view.WindowControllerApi30
import app.view.WindowControllerLegacy

// The rest of ActionDispatcher: opcodes 5, 7 to 10, 13 and 14 are in src/main/java/app/callbacks/ActionDispatcher.kt.
/**
 * Function reference that forwards a single argument to the bound [receiver];
 * [opcode] selects which target is invoked.
 */
class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val opcode: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val value = p0
        return when (opcode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = value as () -> Any?
                val listeners = (receiver as FocusableContainer).pendingCallbacks
                // A listener is added only once. A repeat registration of an equal function object
                // is ignored.
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                }
                Unit
            }
            1 -> {
                // The wrapped value is a direction code. Codes 7 and 8 skip the search below and
                // leave handled false.
                val keyCode = (value as FocusEventWrapper).value
                val container = receiver as FocusableContainer
                var handled = false
                // Directions 7 and 8 are not resolved through FocusFinder
                if (keyCode != 7 && keyCode != 8) {
                    // toFocusSearch returns null for any code it cannot map, and error then throws
                    // IllegalStateException.
                    val direction = (FocusDirections.toFocusSearch(keyCode)
                        ?: error("Invalid focus direction")).toInt()
                    // When the container reports focused bounds, the search starts from that
                    // rectangle. Otherwise it starts from the view that currently holds focus.
                    val focusedRect = container.focusedBounds()?.let { RectUtils.toAndroidRect(it) }
                    val finder = FocusFinder.getInstance()
                    val next = if (focusedRect == null) {
                        finder.findNextFocus(container, container.findFocus(), direction)
                    } else {
                        finder.findNextFocusFromRect(container, focusedRect, direction)
                    }
                    if (next != null) {
                        // The starting rectangle, possibly null, is passed on with the direction.
                        // The Boolean result of requestFocus becomes the return value.
                        handled = FocusDirections.requestFocus(next, direction, focusedRect)
                    }
                }
                // False is returned for codes 7 and 8 and whenever no next view is found.
                handled
            }
            2 -> {
                (value as Throwable).let { (receiver as ErrorHandler).handle(it) }
                Unit
            }
            3 -> {
                val ev = (value as KeyEventWrapper).value
                val handler = receiver as KeyInputHandler
                val selectionState = handler.selectionState
                val active = handler.editable
                // A character is produced only for key-down events whose unicode char is not a
                // control character. Key-ups and control keys go on to the command mapping below.
                val commit: CommitText? = if (ev.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(ev.unicodeChar)) {
                    val deadKeys = handler.deadKeys
                    val kv = ev.unicodeChar
                    // A set high bit marks a dead key that combines with the next character
                    val codePoint: Int? = if ((kv and 0x80000000.toInt()) != 0) {
                        // The low 31 bits are kept as the pending accent, and nothing is committed
                        // for this key.
                        deadKeys.pendingDeadChar = kv and 0x7fffffff
                        null
                    } else {
                        val dead = deadKeys.pendingDeadChar
                        if (dead != null) {
                            deadKeys.pendingDeadChar = null
                            // getDeadChar returns 0 when the accent and the key do not combine. In
                            // that case the plain character is committed and the accent is
                            // dropped.
                            val combined = KeyCharacterMap.getDeadChar(dead, kv)
                            if (combined != 0) combined else kv
                        } else {
                            kv
                        }
                    }
                    // appendCodePoint yields one char, or a surrogate pair for code points above
                    // 0xFFFF. A null code point, meaning a dead key, gives no commit.
                    codePoint?.let { CommitText(StringBuilder().appendCodePoint(it).toString(), 1) }
                } else null

                val consumed: Boolean
                if (commit != null) {
                    // A typed character is consumed only when the field is editable. Otherwise the
                    // key is reported as not handled.
                    if (active) {
                        // applyCommands gets a single-element list holding the commit, and cachedX
                        // is then cleared.
                        handler.applyCommands(listOf(commit))
                        selectionState.cachedX = null
                        consumed = true
                    } else {
                        consumed = false
                    }
                } else if (keyEventType(ev) == 2) {
                    // 2 is a key-down event
                    val command = handler.keyMapping.map(ev)
                    // A mapping of 0 is treated as no command, so the key is not consumed.
                    if (command != 0) {
                        // These commands change the text and need an editable field
                        val editsText = when (command) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Commands 18 to 25 and 44 to 48 run only in an editable field, while the
                        // other mapped ranges run either way. For example, command 20 on a
                        // read-only field returns false without touching the text.
                        if (!editsText || active) {
                            // The flag starts as true and is handed to the action, which may set
                            // it to false. Its final value becomes the return value.
                            val handled = Ref.BooleanRef()
                            handled.element = true
                            val action = KeyCommandAction(command, handler, handled)
                            val current = handler.value
                            // The editor is built from the current value, offset mapping, layout
                            // result and selection state, so its text and selection can be
                            // compared with the value afterwards.
                            val editor = SelectionEditor(
                                current,
                                handler.offsetMapping,
                                handler.textState.layoutResult(),
                                selectionState
                            )
                            action.invoke(editor)
                            // onValueChange fires only when the command changed the text or the
                            // selection. A command that leaves both as they were sends no update.
                            if (editor.selection != current.selection || editor.text != current.text) {
                                handler.onValueChange.invoke(current.copy(editor.text, editor.selection))
                            }
                            // This flag is set after every command that ran, whether or not it
                            // changed anything. A null undo manager skips it.
                            handler.undoManager?.forceNextSnapshot = true
                            consumed = handled.element
                        } else {
                            consumed = false
                        }
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
                consumed
            }
            4 -> {
                (value as String?).let { p ->
                    val activity = (receiver as LauncherActivity)
                    // pendingPath is set before the launch. A null path is launched with a null
                    // Uri.
                    activity.pendingPath = p
                    activity.openDocumentLauncher.launch(if (p != null) Uri.parse(p) else null)
                }
                Unit
            }
            6 -> {
                (value as Boolean).let { dark ->
                    val activity = (receiver as LauncherActivity)
                    // True selects the night mode and the dark style, false the day mode and the
                    // light style. The same mode is passed for both arguments.
                    val mode = if (dark) ThemeMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES, ThemeStyle.DARK)
                    else ThemeMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO, ThemeStyle.LIGHT)
                    ThemeHelper.applySystemBars(activity, mode, mode)
                    val window = activity.window
                    val decorController = Deferred(activity.window.decorView)
                    // API 30 and above gets one controller and older versions the legacy one. Both
                    // receive the window and the decor view wrapped in Deferred.
                    val controller = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowControllerApi30(window, decorController)
                    } else {
                        WindowControllerLegacy(window, decorController)
                    })
                    // Light status and navigation bars are turned on exactly when the theme is not
                    // dark.
                    val light = !dark
                    controller.setLightStatusBars(light)
                    controller.setLightNavigationBars(light)
                }
                Unit
            }
            11 -> {
                (value as String).let { query ->
                    val state = (receiver as LibraryViewModel).state
                    // The query is written only while a cover search is open. With coverSearch
                    // null, the text is dropped.
                    val current = state.value.coverSearch
                    if (current != null) {
                        state.value = state.value.copy(coverSearch = current.copy(query = query))
                    }
                }
                Unit
            }
            12 -> {
                (value as CoverSource).let { (receiver as LibraryViewModel).retryMatch(it) }
                Unit
            }
            15 -> {
                (value as Number).toLong().let { (receiver as LibraryViewModel).cancelDownload(it) }
                Unit
            }
            16 -> {
                (value as Boolean).let { on ->
                    val vm = receiver as LibraryViewModel
                    val context = vm.getApplication<Application>()
                    // DevLog.enabled changes first, before the preference write and before the
                    // writer starts or stops.
                    DevLog.enabled = on
                    context.getSharedPreferences("yukihub_prefs", android.content.Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("dev_log_enabled", on)
                        .apply()

                    if (on) {
                        DevLog.startWriter(LogSettings(1))
                    } else {
                        // The writer thread, if any, is detached under the DevLog class lock, so
                        // the join below happens outside that lock.
                        val thread = synchronized(DevLog::class.java) { DevLog.detachWriterThread() }
                        // Give the log writer a moment to finish
                        if (thread != null && thread !== Thread.currentThread()) {
                            try {
                                // The wait is capped at 1500 ms, and the current thread never
                                // joins itself because that would not return. On interrupt, the
                                // thread's interrupt flag is set again rather than dropped.
                                thread.join(1500L)
                            } catch (e: InterruptedException) {
                                Thread.currentThread().interrupt()
                            }
                        }
                    }

                    val state = vm.state
                    // diagnosticLoggingEnabled is read from DevLog.enabled after the writer work,
                    // not copied from the argument.
                    state.value = state.value.copy(
                        diagnosticMessage = if (on) "诊断日志已开启" else "诊断日志已关闭",
                        diagnosticLoggingEnabled = DevLog.enabled
                    )
                }
                Unit
            }
            17 -> {
                (value as SelectionMode).let { mode ->
                    val vm = receiver as LibraryViewModel
                    val settings = vm.repository().settings
                    // The mode's enum name is stored as the value. syncImmersiveGallery runs after
                    // apply has queued the write.
                    settings.prefs.edit().putString("obretec_immersive_gallery_mode", mode.name).apply()
                    vm.syncImmersiveGallery()
                }
                Unit
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (value as List<Long>).let { ids ->
                    val vm = receiver as LibraryViewModel
                    // Ids are kept only if positive, deduplicated in first-seen order and capped
                    // at five. For example, [3, 0, 3, 7, 9, 11, 12, 15] keeps 3, 7, 9, 11 and 12,
                    // then the loop stops.
                    val mutable = LinkedHashSet<Long>()
                    for (id in ids) {
                        if (id > 0L) mutable.add(id)
                        if (mutable.size >= 5) break
                    }
                    val settings = vm.repository().settings
                    settings.prefs.edit().putString("obretec_immersive_gallery_ids", mutable.toList().joinGameIds()).apply()
                    vm.syncImmersiveGallery()
                }
                Unit
            }
            19 -> {
                (value as GameFilter).let { s ->
                    val vm = receiver as LibraryViewModel
                    // The filter is mapped by ordinal: 0 and 1 both become RECENT, 2 becomes
                    // FAVORITES and 3 becomes ALL. Any higher ordinal throws.
                    val mapped = when (s.ordinal) {
                        0, 1 -> GameFilter.RECENT
                        2 -> GameFilter.FAVORITES
                        3 -> GameFilter.ALL
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val settings = vm.repository().settings
                    // Only the source field of the stored gallery settings changes, and copy keeps
                    // the other fields.
                    SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(source = mapped))
                    vm.syncImmersiveGallery()
                }
                Unit
            }
            20 -> {
                (value as FilterChange).let { change ->
                    val vm = receiver as LibraryViewModel
                    val settings = vm.repository().settings
                    // As with the source, only the strategy field is replaced before saving and
                    // resyncing.
                    SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(strategy = change))
                    vm.syncImmersiveGallery()
                }
                Unit
            }
            21 -> {
                (value as Number).toInt().let { requested ->
                    val vm = receiver as LibraryViewModel
                    // The count is clamped to 1..5, so 0 becomes 1 and 9 becomes 5. This is the
                    // same cap used for the gallery ids.
                    val count = requested.coerceIn(1, 5)
                    val settings = vm.repository().settings
                    SettingsStore.saveImmersiveGallery(settings, settings.immersiveGallery().copy(count = count))
                    vm.syncImmersiveGallery()
                }
                Unit
            }
            22 -> {
                (value as AnimationMode).let { mode ->
                    val vm = receiver as LibraryViewModel
                    // Both keys are written in one edit: the mode name, and a Boolean that is true
                    // only for REDUCED.
                    vm.repository().settings.prefs.edit()
                        .putString("obretec_motion_mode", mode.name)
                        .putBoolean("obretec_reduced_motion", mode == AnimationMode.REDUCED)
                        .apply()
                    vm.refreshSelectedGame()
                }
                Unit
            }
            23 -> {
                (value as Boolean).let { enabled ->
                    val vm = receiver as LibraryViewModel
                    // This setting and the contrast one below use the settings' own putBoolean
                    // rather than a prefs edit, and both are followed by refreshSelectedGame.
                    vm.repository().settings.putBoolean("obretec_reduced_transparency", enabled)
                    vm.refreshSelectedGame()
                }
                Unit
            }
            24 -> {
                (value as Boolean).let { enabled ->
                    val vm = receiver as LibraryViewModel
                    vm.repository().settings.putBoolean("obretec_increased_contrast", enabled)
                    vm.refreshSelectedGame()
                }
                Unit
            }
            25 -> {
                (value as DisplayMode).let { mode ->
                    val vm = receiver as LibraryViewModel
                    // DisplayMode is stored by its prefValue, not by its enum name as the other
                    // modes here are.
                    vm.repository().settings.prefs.edit().putString("obretec_home_presentation_mode", mode.prefValue).apply()
                    vm.refreshSelectedGame()
                }
                Unit
            }
            26 -> {
                (value as Boolean).let { enabled ->
                    val vm = receiver as LibraryViewModel
                    vm.repository().settings.prefs.edit().putBoolean("obretec_immersive_play_time_visible", enabled).apply()
                    vm.refreshSelectedGame()
                }
                Unit
            }
            27 -> {
                (value as Number).toInt().let { count ->
                    (receiver as LibraryViewModel).pendingCoverCount.value = if (count >= 0) count else 0
                }
                Unit
            }
            28 -> {
                (value as String).let { path ->
                    val vm = receiver as LibraryViewModel
                    val picker = vm.state.value.xp3Picker
                    if (picker != null) {
                        // Backslashes become slashes before the last segment is taken, so
                        // dir\sub\data.xp3 becomes data.xp3. That name must match one of the
                        // picker's candidates exactly.
                        val value2 = path.replace('\\', '/').substringAfterLast('/')
                        if (value2 in picker.candidates) {
                            // Confirmation runs on the IO dispatcher inside the view model scope.
                            // With no picker open, or a name outside the candidates, nothing
                            // happens.
                            vm.viewModelScope.launch(Dispatchers.IO) { vm.confirmSelectedArchive(picker, value2) }
                        }
                    }
                }
                Unit
            }
            else -> {
                (value as AndroidAppEntry).let { app ->
                    val vm = receiver as LibraryViewModel
                    val state = vm.state
                    // The app picker is cleared before any IO work starts. The entry's fields are
                    // copied into locals that the coroutine then uses.
                    state.value = state.value.copy(androidAppPicker = null)
                    val label = app.label
                    val packageName = app.packageName
                    val activityName = app.activityName
                    vm.viewModelScope.launch(Dispatchers.IO) {
                        vm.createManualAndroidApp(label, packageName, activityName)
                    }
                }
                Unit
            }
        }
    }
}

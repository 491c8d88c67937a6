/*
 * Packs many small callbacks into one Function0: each instance stores a kind and two untyped
 * operands, and invoke casts them by kind before acting. Kinds cover regex search, activity
 * launches, content reads, UI state writes, navigation and HTTP/2 connection events. Kind 19
 * merges the peer's settings and queues a kind-20 Task, which hands the merged settings to the
 * listener. Each kind must get operands of the types its branch casts to, or invoke throws
 * ClassCastException.
 */
package app.ui.compose

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import com.apps.LauncherActivity
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import app.dashboard.GameCategory
import app.dashboard.WidgetType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel
import layout.LayoutScope
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform
import ui.AppViewModel
import ui.BackAction
import ui.GameActions
import ui.LaunchRequest
import ui.MenuAction
import ui.RefreshEvent
import ui.Screen
import ui.SettingsReader
import app.update.ApkDownloader
import app.update.ReadyToInstall
import java.io.File
import java.io.IOException

/** Shared callback; [kind] selects what [invoke] does with [first] and [second]. */
@Suppress("UNCHECKED_CAST")
public class Task(
    @JvmField public val kind: Int,
    @JvmField public val first: Any?,
    @JvmField public val second: Any?
) : Function0<Any?> {

    /**
     * Builds a kind-12 task, keeping only context and viewModel as first and second.
     */
    public constructor(scope: LayoutScope, context: Context, viewModel: AppViewModel) : this(12, context, viewModel)

    override fun invoke(): Any? = when (kind) {
        0 -> (first as RegexPattern).find(second as CharSequence)
        1 -> {
            val activity = first as LauncherActivity
            val request = second as LaunchRequest
            activity.pendingRequest = null
            activity.handleRequest(request)
            Unit
        }
        2 -> {
            val context = first as Context
            val uri = second as Uri
            // Returns the stream, or null, from the content resolver; closing it is up to the
            // caller.
            context.contentResolver.openInputStream(uri)
        }
        3 -> {
            val game = first as Game?
            val actions = second as GameActions
            if (game != null) {
                actions.onGame(game)
            }
            Unit
        }
        4 -> {
            val pending = first as Ref.BooleanRef
            val channel = second as Channel<Any>
            // The flag is cleared whether or not trySend succeeds, so one set flag yields at most
            // one send attempt.
            if (pending.element) {
                channel.trySend(RefreshEvent)
                pending.element = false
            }
            Unit
        }
        5 -> {
            val listState = first as LazyListState
            val density = second as Density
            // Past the first item the offset counts as the full 68 dp. For example, density 2 and
            // scroll offset 34 px give 34 / 136 = 0.25, so the result is 0.75; at 136 px or more
            // it is 0.
            val offset = if (listState.firstVisibleItemIndex > 0) {
                density.density * 68.0f
            } else {
                listState.firstVisibleItemScrollOffset.toFloat()
            }
            // A non-positive maxOffset gives 1 instead of dividing by zero.
            val maxOffset = density.density * 68.0f
            (1.0f - (if (maxOffset <= 0.0f) 0.0f else (offset / maxOffset).coerceIn(0.0f, 1.0f))).coerceIn(0.0f, 1.0f)
        }
        6 -> {
            val engineType = first as EngineType
            (second as MutableState<EngineType>).value = engineType
            Unit
        }
        7 -> {
            (first as (WidgetType, String?) -> Any?).invoke(second as WidgetType, null)
            Unit
        }
        8 -> {
            val open = first as (WidgetType, String?) -> Any?
            val game = second as Game
            // Opens the spotlight widget keyed by the game's id, where kind 7 passes a null key.
            open(WidgetType.GAME_SPOTLIGHT, game.id)
            Unit
        }
        9 -> {
            (first as (GameCategory) -> Any?).invoke(second as GameCategory)
            Unit
        }
        10 -> {
            val actions = first as GameActions
            val text = second as String
            actions.onText(text)
            Unit
        }
        11 -> {
            val text = first as String
            (second as MutableState<String>).value = text
            Unit
        }
        12 -> {
            val context = first as Context
            val viewModel = second as AppViewModel
            // Any failure to start the activity, such as no app handling the VIEW intent, is
            // caught and reported as a message.
            val result = runCatching {
                context.startActivity(
                    Intent("android.intent.action.VIEW", Uri.parse("https://repo.example/project"))
                )
            }
            if (result.exceptionOrNull() != null) {
                viewModel.showMessage("\u65e0\u6cd5\u6253\u5f00\u6d4f\u89c8\u5668")
            }
            Unit
        }
        13 -> {
            (first as (MenuAction) -> Any?).invoke(second as MenuAction)
            Unit
        }
        14 -> {
            val action = first as BackAction
            val viewModel = second as AppViewModel
            // Ordinal 0 goes back, 1 goes to the home screen, 2 does nothing and any other throws.
            when (action.ordinal) {
                0 -> viewModel.goBack()
                1 -> viewModel.navigate(Screen.HOME)
                2 -> {}
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        15 -> {
            (first as (Any?) -> Any?).invoke((second as ReadyToInstall).apk)
            Unit
        }
        16 -> {
            val viewModel = first as AppViewModel
            val application = second as Application
            // The updates folder under the cache directory is only named here, not created.
            ApkDownloader(viewModel.httpClient, File(application.cacheDir, "updates"))
        }
        17 -> {
            (first as (Any?) -> Any?).invoke(second)
            Unit
        }
        18 -> {
            val connection = first as Http2Connection
            val stream = second as Http2Stream
            try {
                // A listener IOException is logged and the stream is closed with PROTOCOL_ERROR; a
                // failure while closing is swallowed.
                connection.listener.onStream(stream)
            } catch (e: IOException) {
                Platform.get().log("Http2Connection.Listener failure for " + connection.connectionName, Platform.INFO, e)
                try {
                    stream.close(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
            Unit
        }
        19 -> {
            val reader = first as SettingsReader
            val settings = second as Settings
            val merged = Ref.ObjectRef<Settings>()
            val connection = reader.connection as Http2Connection
            var delta = 0L
            var streamsToNotify: Array<Http2Stream>? = null
            // The writer lock spans the settings change and the ack, so no other write on it falls
            // between them; the connection lock covers only the state change.
            synchronized(connection.writer) {
                synchronized(connection) {
                    val previous = connection.peerSettings
                    val newSettings = Settings()
                    newSettings.merge(previous)
                    newSettings.merge(settings)
                    merged.element = newSettings
                    // For example, an initial window going from 65535 to 100000 gives a delta of
                    // 34465, which is added to every open stream's write window below.
                    delta = newSettings.initialWindowSize.toLong() - previous.initialWindowSize
                    if (delta != 0L && !connection.streams.isEmpty()) {
                        // Streams are copied under the lock so they can be updated after it is
                        // released.
                        streamsToNotify = connection.streams.values.toTypedArray()
                    }
                    connection.peerSettings = merged.element
                    // The listener runs later on the settings queue, not while these locks are
                    // held.
                    connection.settingsListenerQueue.execute(
                        connection.connectionName + " onSettings",
                        block = Task(20, connection, merged) as () -> Unit
                    )
                }
                try {
                    // A failed ack closes the whole connection with PROTOCOL_ERROR.
                    connection.writer.applyAndAckSettings(merged.element)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    connection.close(errorCode, errorCode, e)
                }
            }
            val streams = streamsToNotify
            if (streams != null) {
                for (stream in streams) {
                    synchronized(stream) {
                        stream.addBytesToWriteWindow(delta)
                    }
                }
            }
            Unit
        }
        else -> {
            val connection = first as Http2Connection
            val settingsRef = second as Ref.ObjectRef<Settings>
            // Kind 20 and any unmatched kind pass the merged settings from the shared ref to the
            // listener.
            connection.listener.onSettings(connection, settingsRef.element)
            Unit
        }
    }
}

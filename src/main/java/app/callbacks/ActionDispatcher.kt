/*
 * Routes one argument from a bound function reference to a method on its receiver, picking the
 * target by the opcode given at construction. Each branch casts the argument and the receiver to
 * the types it expects, so a mismatched pair fails with a ClassCastException. Opcodes without a
 * branch do nothing. Opcode 8 does the most work: it builds a home-screen shortcut for a game on
 * the launcher activity, then reports the outcome through a message dialog or the view model's
 * status line.
 */
package app.callbacks

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import com.apps.LauncherActivity
import com.obretec.app.R
import com.norralix.yukihub.model.Game
import app.map.ShortcutResult
import app.saves.SaveUtils
import app.ui.LibraryViewModel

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
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Every branch here returns Unit, so callers get only side effects from this invoke.
     */
    override fun invoke(p0: Any?): Any? {
        val value = p0
        return when (opcode) {
            5 -> {
                (value as String).let { (receiver as LauncherActivity).showKrkrAccessDialog(it) }
                Unit
            }
            7 -> {
                (value as Game).let { (receiver as LauncherActivity).launchGame(it) }
                Unit
            }
            8 -> {
                (value as Game).let { game ->
                    val activity = (receiver as LauncherActivity)
                    // runCatching turns each failure below into a Result failure. Its message is
                    // later shown to the user instead of the exception leaving invoke.
                    val res = runCatching {
                        // Ids of zero or below are rejected before any system call, because the id
                        // feeds both the shortcut id and the launch extra.
                        if (game.id <= 0L) throw IllegalArgumentException("游戏尚未保存，无法添加桌面快捷方式。")
                        // getSystemService can return null for this service. That case becomes a
                        // failure with its own message.
                        val sm = activity.getSystemService(ShortcutManager::class.java) ?: throw IllegalStateException("系统不支持桌面快捷方式。")
                        // Pinning support is checked before anything is built, so an unsupported
                        // launcher stops here.
                        if (!sm.isRequestPinShortcutSupported) throw IllegalStateException("当前桌面不支持固定快捷方式。")
                        // The shortcut id comes from the game id, for example game 42 gives
                        // "obretec-game-42". Adding the same game again therefore updates its pin
                        // instead of creating a second one.
                        val id = "obretec-game-${game.id}"
                        // A null, empty or blank title falls back to a fixed text. Trim runs
                        // first, so a title of only spaces also falls back. Both labels follow the
                        // same rule.
                        val label = game.title?.trim()?.ifEmpty { "ObreTec 游戏" } ?: "ObreTec 游戏"
                        val desc = game.title?.trim()?.ifEmpty { "ObreTec 游戏" } ?: "ObreTec 游戏"
                        // If no game-specific icon can be made, the app's launcher icon is used.
                        val icon = SaveUtils.createShortcutIcon(activity, game)
                            ?: Icon.createWithResource(activity, R.mipmap.ic_launcher)
                        // The intent names the launcher activity explicitly and carries the game
                        // id as a Long extra. CLEAR_TOP together with SINGLE_TOP lets an existing
                        // activity instance receive the intent instead of a new one being stacked.
                        val int = Intent("com.obretec.action.LAUNCH_GAME").apply {
                            this.component = ComponentName(activity, LauncherActivity::class.java)
                            this.putExtra("com.obretec.extra.GAME_ID", game.id)
                            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        val shortcut = ShortcutInfo.Builder(activity, id).setShortLabel(label).setLongLabel(desc).setIcon(icon).setIntent(int).build()
                        // Whether a pin with this id already exists decides between updating it
                        // and asking the launcher to pin a new one.
                        val exist = sm.pinnedShortcuts.any { it.id == id }
                        when {
                            // The failing cases are checked first. A false return from
                            // updateShortcuts or requestPinShortcut throws, so UPDATED and
                            // REQUESTED are reached only after a successful call. Short-circuiting
                            // means only one of the two calls ever runs.
                            exist && !sm.updateShortcuts(listOf(shortcut)) -> throw IllegalStateException("桌面拒绝更新现有快捷方式。")
                            !exist && !sm.requestPinShortcut(shortcut, null) -> throw IllegalStateException("桌面拒绝了固定快捷方式请求。")
                            exist -> ShortcutResult.UPDATED
                            else -> ShortcutResult.REQUESTED
                        }
                    }
                    when {
                        // A failure shows a dialog with the exception's message, or a generic one
                        // if that message is null. Success only sets a status line, which differs
                        // for an update and a pending pin request.
                        res.isFailure -> activity.showMessage("无法添加到桌面", res.exceptionOrNull()?.message ?: "桌面快捷方式创建失败。")
                        res.getOrNull() == ShortcutResult.UPDATED -> activity.viewModel.setStatusMessage("已更新桌面快捷方式")
                        else -> activity.viewModel.setStatusMessage("请在系统弹窗中确认添加到桌面")
                    }
                }
                Unit
            }
            9 -> {
                (value as Game).let { (receiver as LibraryViewModel).setSelectedGame(it) }
                Unit
            }
            10 -> {
                (value as Game).let { (receiver as LibraryViewModel).setSelectedGame(it) }
                Unit
            }
            13 -> {
                (value as Number).toLong().let { (receiver as LibraryViewModel).showReviewCandidates(it) }
                Unit
            }
            14 -> {
                (value as Number).toLong().let { (receiver as LibraryViewModel).requeueGame(it) }
                Unit
            }
            // The other opcodes wait in src/pending/java/app/callbacks/ActionDispatcher.2.kt.
            else -> Unit
        }
    }
}

/*
 * Handles a home-screen shortcut by looking up its game id in the library and launching it on the
 * main thread, or showing a message when the game is gone.
 */
package coroutines

import com.apps.LauncherActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** 桌面快捷方式打开时按游戏 ID 读出游戏并在主线程启动；游戏已删除则提示。 */
class ShortcutLaunchCoroutine(
    val activity: LauncherActivity,
    val gameId: Long,
    val continuation: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val game = activity.viewModel.gameRepository.findById(gameId)
        if (game == null) {
            activity.showMessage("快捷方式已失效", "桌面快捷方式对应的游戏已不在游戏库中。")
            return
        }
        // Only the launch switches to Main; the lookup and the missing-game message run in the
        // caller's context.
        withContext(Dispatchers.Main) { activity.launchGame(game) }
    }
}

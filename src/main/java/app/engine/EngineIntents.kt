package app.engine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.engine.variant.ArtemisVariant
import app.launcher.LaunchIntents
import com.cyvidex.tyranoemu.remote.ArtemisLauncherBaseActivity
import com.cyvidex.tyranoemu.remote.KirikiroidLauncherBaseActivity
import com.cyvidex.tyranoemu.remote.OnsLauncherActivity
import com.norralix.yukihub.drarilin.DrarilinActivity

/**
 * Intents for the in-app engine activities, and the start of Android app cards. Every engine
 * intent carries the game folder and the launch target; the launcher adds the session extras.
 */
object EngineIntents {
    const val EXTRA_ROOT_URI = "engineRootUri"
    const val EXTRA_LAUNCH_TARGET = "engineLaunchTarget"
    const val EXTRA_STANDALONE = "engineStandalone"
    const val EXTRA_ENGINE_VERSION = "engineVersion"
    const val EXTRA_ENGINE_ID = "engineId"
    const val EXTRA_GAME_ID = "engineGameId"

    /** KiriKiri: standalone opens the engine without a game; engineVersion "auto" lets it choose. */
    fun krkrIntent(context: Context, rootUri: String?, launchTarget: String?, standalone: Boolean, engineVersion: String?): Intent =
        Intent(context, KirikiroidLauncherBaseActivity::class.java)
            .putExtra(EXTRA_ROOT_URI, rootUri)
            .putExtra(EXTRA_LAUNCH_TARGET, launchTarget)
            .putExtra(EXTRA_STANDALONE, standalone)
            .putExtra(EXTRA_ENGINE_VERSION, engineVersion?.takeUnless { it.isBlank() } ?: "auto")

    /** The KiriKiri engine as the launcher's own emulator entry opens it. */
    fun krkrNativeIntent(context: Context, rootUri: String?, launchTarget: String?, standalone: Boolean, engineVersion: String?): Intent =
        krkrIntent(context, rootUri, launchTarget, standalone, engineVersion)

    fun drarilinIntent(context: Context, rootUri: String?, launchTarget: String?): Intent =
        Intent(context, DrarilinActivity::class.java)
            .putExtra(EXTRA_ROOT_URI, rootUri)
            .putExtra(EXTRA_LAUNCH_TARGET, launchTarget)

    /** ONS keeps its saves per game, so the game id goes with it. */
    fun onsIntent(context: Context, rootUri: String?, launchTarget: String?, gameId: Long): Intent =
        Intent(context, OnsLauncherActivity::class.java)
            .putExtra(EXTRA_ROOT_URI, rootUri)
            .putExtra(EXTRA_LAUNCH_TARGET, launchTarget)
            .putExtra(EXTRA_GAME_ID, gameId)

    /** Artemis: the engine id ("internal.artemis…") picks the core variant. */
    fun artemisIntent(context: Context, engineId: String, rootUri: String?, launchTarget: String?): Intent =
        Intent(context, ArtemisLauncherBaseActivity::class.java)
            .putExtra(EXTRA_ENGINE_ID, ArtemisVariant.fromPackage(engineId).engineId)
            .putExtra(EXTRA_ROOT_URI, rootUri)
            .putExtra(EXTRA_LAUNCH_TARGET, launchTarget)

    /**
     * Starts an installed app: launchTarget, when it names an activity ("com.x.Main" or ".Main"),
     * is started directly, else the package's launcher entry. False when neither can be started.
     */
    fun launchAndroidApp(context: Context, packageName: String, launchTarget: String?): Boolean {
        if (packageName.isBlank()) return false
        val activityName = launchTarget?.trim()?.takeUnless { it.isEmpty() || it.startsWith("[") }
        val intent = if (activityName != null) {
            val className = if (activityName.startsWith(".")) packageName + activityName else activityName
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(ComponentName(packageName, className))
        } else {
            context.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        }
        if (intent.resolveActivity(context.packageManager) == null) return false
        return runCatching { LaunchIntents.start(context, intent) }.isSuccess
    }
}

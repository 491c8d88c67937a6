package app.launch

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import actions.GameLaunchCallback
import app.action.ConnectedTask
import app.logging.DevLog
import app.core.EventBus
import app.engine.EngineIntents
import app.engine.variant.ArtemisVariant
import app.game.files.LaunchTargetSearch
import app.game.files.PreflightResult
import app.game.files.Xp3Entries
import app.launcher.LaunchIntents
import app.launcher.LaunchKind
import app.launcher.LaunchResult
import app.shortcut.ShortcutLauncher
import app.shortcut.parse
import app.storage.StorageFile
import app.storage.tree.TreeFiles
import com.obretec.external.shortcut.ExternalShortcutDirectLaunch as DirectLaunchTarget
import com.obretec.external.shortcut.ShizukuShortcutClient
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import com.norralix.yukihub.model.SupportedEngines
import java.util.Locale

/*
 * 按 variant 分派的后台任务：0/1 转发请求回调，2 加载 Emoji 字体，其余为游戏启动。
 */
class GameLaunchTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int,
) : Runnable {
    override fun run() {
        // The three constructor slots are read as a context, a game and a callback, and exactly
        // one LaunchResult is built through the nested checks below. Every failure path yields
        // success false, id -1 and LaunchKind.NONE, and the result is always posted at the end
        // rather than returned.
        when (variant) {
            // Variants 0-2 are library bodies (Retrofit, emoji2) that reach internals; they wait
            // in src/pending/java/app/launch/GameLaunchTask.library.kt.
            else -> {
                // These nullable casts let a null slot fall into the checks below, but a non-null
                // value of another type throws ClassCastException here, before any result is
                // posted.
                val context = first as Context?
                val game = second as Game?
                val callback = third as GameLaunchCallback?
                val result = when {
                    // The checks run in order and the first one that fails decides the message, so
                    // a null context hides a missing game and an unsupported engine.
                    context == null -> LaunchResult(false, -1L, "上下文不可用", LaunchKind.NONE)
                    game == null -> LaunchResult(false, -1L, "游戏不存在", LaunchKind.NONE)
                    !SupportedEngines.contains(game.engine) -> LaunchResult(false, -1L, "ObreTec 不支持该游戏引擎", LaunchKind.NONE)
                    else -> {
                        // The repository and the preflight get the application context. The engine
                        // intents further down are still built and started with the original
                        // context.
                        val appContext = context.applicationContext
                        val repository = GameRepository(appContext)
                        // Preflight may rewrite the stored game record, either its root URI or its
                        // launch target, before anything starts. A null game in the result blocks
                        // the launch, and the result's message explains why.
                        val validation = preflightGameLaunch(appContext, repository, game)
                        val blockingMessage = validation.message
                        val preparedGame = validation.game
                        if (preparedGame == null) {
                            DevLog.log("launch blocked by preflight: $blockingMessage")
                            // A null or blank preflight message falls back to the generic failure
                            // text, so the user never sees an empty reason.
                            LaunchResult(false, -1L, blockingMessage?.takeUnless { it.isBlank() } ?: "启动失败", LaunchKind.NONE)
                        } else {
                            val engineType = preparedGame.engine
                            val rootUri = preparedGame.rootUri
                            val launchTarget = preparedGame.launchTarget
                            DevLog.log("launch start engine=$engineType root=$rootUri target=$launchTarget")
                            // When a shortcut resolves for the game, the whole external-shortcut
                            // route runs and the engine route is skipped. When it does not, the
                            // built-in engine or Android app branch below runs.
                            val shortcut = ShortcutLauncher.resolve(preparedGame)
                            if (shortcut != null) {
                                // The play session is recorded under the tag "external.shortcut"
                                // before any handoff is tried. An id of zero or less means
                                // recording failed, and nothing is launched.
                                val shortcutSessionId = repository.startPlaySession(preparedGame.id, System.currentTimeMillis(), "external.shortcut")
                                if (shortcutSessionId <= 0L) {
                                    LaunchResult(false, -1L, "无法记录本次快捷方式启动", LaunchKind.NONE)
                                } else {
                                    // A null parse of the stored launch target skips the direct
                                    // attempt entirely: directResult stays null and the Shizuku
                                    // fallback runs.
                                    val directTarget = DirectLaunchTarget.parse(preparedGame.launchTarget)
                                    // 先尝试盖世的直启入口，失败后再走 Shizuku 回退
                                    val directResult = if (directTarget == null) {
                                        null
                                    } else {
                                        // This block succeeds only by reaching startActivity and
                                        // returning. Every other path ends in a throw, so a failed
                                        // Result always carries a message.
                                        runCatching<Unit> {
                                            // The direct route needs the shortcut's package to
                                            // equal the hard-coded package. A mismatch fails the
                                            // attempt with a rescan hint.
                                            if (shortcut.packageName != "com.xiaoji.egggame") {
                                                throw IllegalStateException("快捷方式直启信息与应用不匹配，请重新扫描。")
                                            }
                                            val extras = mapOf(
                                                "app_nav_target" to "local_game_launch",
                                                "app_nav_game_id" to directTarget.gameId,
                                            )
                                            val component = ComponentName("com.xiaoji.egggame", "com.xiaoji.egggame.DeepLinkActivity")
                                            // On API 33 and above the ComponentInfoFlags overload
                                            // is used, and older releases use the int-flag
                                            // overload. Both throw NameNotFoundException when the
                                            // component is not installed.
                                            val activityInfo: ActivityInfo = if (Build.VERSION.SDK_INT >= 33) {
                                                appContext.packageManager.getActivityInfo(component, PackageManager.ComponentInfoFlags.of(0L))
                                            } else {
                                                appContext.packageManager.getActivityInfo(component, 0)
                                            }
                                            // The application must be enabled, and the activity
                                            // must be both enabled and exported. It must also
                                            // require no permission, null or blank, or control
                                            // falls through to the throw below.
                                            if (activityInfo.applicationInfo.enabled && activityInfo.enabled && activityInfo.exported) {
                                                val permission = activityInfo.permission
                                                if (permission == null || permission.isBlank()) {
                                                    val intent = Intent("android.intent.action.VIEW")
                                                    intent.component = component
                                                    // NEW_TASK is required because startActivity is
                                                    // called on the application context, which is not an
                                                    // Activity. CLEAR_TOP removes activities that sit
                                                    // above an existing instance of the target.
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    for ((key, value) in extras) {
                                                        intent.putExtra(key, value)
                                                    }
                                                    appContext.startActivity(intent)
                                                    // Returning from the lambda with Unit makes the
                                                    // Result a success. Without this return, the
                                                    // unconditional throw below would run.
                                                    return@runCatching
                                                }
                                            }
                                            throw IllegalStateException("盖世直启入口不可用，请重新扫描或更新盖世。")
                                        }.recoverCatching { error ->
                                            throw if (error is PackageManager.NameNotFoundException) {
                                                // This recover step always throws, so the Result
                                                // stays a failure. A missing component becomes a
                                                // user-facing message with the original as its
                                                // cause, and any other error is rethrown unchanged.
                                                IllegalStateException("未找到可用的盖世直启入口，请确认已安装原版盖世 6.1.2 或重新扫描。", error)
                                            } else {
                                                error
                                            }
                                        }
                                    }
                                    // The direct result is kept only when it succeeded. A null
                                    // direct result, or a failed one, sends the launch through the
                                    // Shizuku client instead.
                                    val outcome = if (directResult != null && directResult.isSuccess) {
                                        directResult
                                    } else {
                                        val client = ShizukuShortcutClient(appContext)
                                        val launchViaShizuku: (Any?) -> Unit = { service -> client.launchShortcut(service, shortcut) }
                                        // Binding and launching share one runCatching, so a bind
                                        // failure and a launch failure both end up in the same
                                        // Result.
                                        val shizukuResult = runCatching {
                                            client.bind()
                                            launchViaShizuku(client.service())
                                        }
                                        // Unbind runs whether or not the launch worked, because
                                        // runCatching never lets the exception escape the line
                                        // above.
                                        client.unbind()
                                        shizukuResult
                                            .recoverCatching { error ->
                                                throw if (error is PendingIntent.CanceledException) {
                                                    // A cancelled PendingIntent inside the shortcut is
                                                    // reported as an expired shortcut that needs a
                                                    // rescan.
                                                    IllegalStateException("快捷方式已失效，请重新扫描。", error)
                                                } else {
                                                    error
                                                }
                                            }
                                            .recoverCatching { error ->
                                                val directMessage = directResult?.exceptionOrNull()?.message
                                                throw if (directMessage != null && !directMessage.isBlank()) {
                                                    IllegalStateException("$directMessage Shizuku 回退也不可用：${error.message ?: ""}", error)
                                                } else {
                                                    error
                                                }
                                            }
                                    }
                                    if (outcome.isSuccess) {
                                        // On success the session is marked launched and then
                                        // finished right away with fixed duration arguments. The
                                        // result therefore reports session id 0 rather than the
                                        // recorded id.
                                        repository.markPlaySessionLaunched(shortcutSessionId, System.currentTimeMillis())
                                        repository.finishPlaySessionWithDuration(
                                            shortcutSessionId,
                                            System.currentTimeMillis(),
                                            0L,
                                            3000L,
                                            43200000L,
                                        )
                                        // The route is logged as "direct" only when the direct
                                        // Result succeeded. Any other success came through
                                        // Shizuku.
                                        DevLog.log("external shortcut handed off id=${shortcut.shortcutId} route=${if (directResult != null && directResult.isSuccess) "direct" else "shizuku"}")
                                        LaunchResult(true, 0L, "", LaunchKind.SHORTCUT)
                                    } else {
                                        // A failed handoff cancels the session that was just
                                        // started, so no open session is left behind.
                                        repository.cancelPlaySession(shortcutSessionId)
                                        val message = outcome.exceptionOrNull()?.message ?: "快捷方式已失效，请重新扫描。"
                                        DevLog.log("external shortcut handoff failed: $message")
                                        LaunchResult(false, -1L, message.ifBlank { "启动失败" }, LaunchKind.NONE)
                                    }
                                }
                            } else {
                            // Three engines map to fixed internal ids, and Artemis takes its id
                            // from the variant chosen by the emulator package. An Android app uses
                            // its trimmed package name, which is empty when the package is null.
                            // Every other engine gets "".
                            val engineId = when (preparedGame.engine) {
                                EngineType.KIRIKIRI -> "internal.krkr"
                                EngineType.ONS -> "internal.ons"
                                EngineType.DRARILIN -> "internal.drarilin"
                                EngineType.ARTEMIS -> ArtemisVariant.fromPackage(preparedGame.emulatorPackage).engineId
                                EngineType.ANDROID_APP -> preparedGame.emulatorPackage?.trim().orEmpty()
                                else -> ""
                            }
                            // Artemis and Drarilin always start from the game directory marker,
                            // whatever launch target is stored.
                            val launchMeta = when (preparedGame.engine) {
                                EngineType.ARTEMIS,
                                EngineType.DRARILIN -> "[游戏目录]"

                                else -> preparedGame.launchTarget
                            }
                            // An empty engine id stops the launch before any session is recorded.
                            // Android apps get a missing-package message, and other engines get a
                            // no-built-in-engine message.
                            val validationError = if (engineId.isEmpty()) {
                                if (preparedGame.engine == EngineType.ANDROID_APP) {
                                    "请为 Android 应用卡片设置包名。"
                                } else {
                                    "没有可用的内置引擎。"
                                }
                            } else {
                                null
                            }
                            if (validationError != null) {
                                DevLog.log("launch validation failed: $validationError")
                                LaunchResult(false, -1L, validationError.ifBlank { "启动失败" }, LaunchKind.NONE)
                            } else {
                                val launchedAt = System.currentTimeMillis()
                                // The lowercased id is used only to classify the session. The
                                // launch itself uses the trimmed id with its original case.
                                val normalizedEngineId = engineId.trim().lowercase(Locale.ROOT)
                                // 会话记录里把各种内置引擎标识归并成统一的类别
                                val sessionEngineId = when {
                                    // For example, "internal.krkr2" is recorded as
                                    // "internal.krkr", while "internal.artemis.x" is kept as it
                                    // is. An Android package such as "com.example.app" matches no
                                    // prefix and is recorded as "external".
                                    normalizedEngineId.startsWith("internal.krkr") || normalizedEngineId == "org.zalsavan.kirikiri2.internal" -> "internal.krkr"
                                    normalizedEngineId.startsWith("internal.ons") || normalizedEngineId == "com.norralix.yukihub.ons" -> "internal.ons"
                                    normalizedEngineId.startsWith("internal.drarilin") || normalizedEngineId == "com.norralix.yukihub.drarilin" -> "internal.drarilin"
                                    normalizedEngineId.startsWith("internal.artemis") -> normalizedEngineId
                                    else -> "external"
                                }
                                // The session is opened before the engine starts, so the session
                                // id can be put on the engine intent. A non-positive id aborts
                                // with nothing launched.
                                val sessionId = repository.startPlaySession(preparedGame.id, launchedAt, sessionEngineId)
                                if (sessionId <= 0L) {
                                    LaunchResult(false, -1L, "无法记录本次游玩启动", LaunchKind.NONE)
                                } else {
                                    val launchEngineId = engineId.trim()
                                    // A null launchError means the launch started. Each internal
                                    // branch takes the String? that LaunchIntents.start returns as
                                    // its error text. The branches are tried in this order: krkr,
                                    // drarilin, ons and artemis by id, then the Android app by
                                    // engine type.
                                    val launchError: String? = try {
                                        when {
                                            launchEngineId.startsWith("internal.krkr") || launchEngineId == "org.zalsavan.kirikiri2.internal" -> {
                                                // The Kirikiri engine version comes from the
                                                // "kr_engine_version" preference, with "auto" as the
                                                // default. Mode 0 is private mode.
                                                val preferences = context.applicationContext.getSharedPreferences("yukihub_prefs", 0)
                                                val engineVersion = preferences.getString("kr_engine_version", "auto")
                                                val intent = EngineIntents.krkrIntent(context, preparedGame.rootUri, launchMeta, false, engineVersion)
                                                val resolvedGameId = preparedGame.id
                                                // Every internal-engine intent carries the session
                                                // id and game id under the same two extra keys.
                                                intent.putExtra("kireiPlaySessionId", sessionId)
                                                intent.putExtra("kireiPlayGameId", resolvedGameId)
                                                LaunchIntents.start(context, intent)
                                            }

                                            launchEngineId.startsWith("internal.drarilin") || launchEngineId == "com.norralix.yukihub.drarilin" -> {
                                                val intent = EngineIntents.drarilinIntent(context, preparedGame.rootUri, launchMeta)
                                                val resolvedGameId = preparedGame.id
                                                intent.putExtra("kireiPlaySessionId", sessionId)
                                                intent.putExtra("kireiPlayGameId", resolvedGameId)
                                                LaunchIntents.start(context, intent)
                                            }

                                            launchEngineId.startsWith("internal.ons") || launchEngineId == "com.norralix.yukihub.ons" -> {
                                                val intent = EngineIntents.onsIntent(context, preparedGame.rootUri, launchMeta, preparedGame.id)
                                                val resolvedGameId = preparedGame.id
                                                intent.putExtra("kireiPlaySessionId", sessionId)
                                                intent.putExtra("kireiPlayGameId", resolvedGameId)
                                                LaunchIntents.start(context, intent)
                                            }

                                            launchEngineId.startsWith("internal.artemis") -> {
                                                val intent = EngineIntents.artemisIntent(context, launchEngineId, preparedGame.rootUri, launchMeta)
                                                val resolvedGameId = preparedGame.id
                                                intent.putExtra("kireiPlaySessionId", sessionId)
                                                intent.putExtra("kireiPlayGameId", resolvedGameId)
                                                LaunchIntents.start(context, intent)
                                            }

                                            preparedGame.engine == EngineType.ANDROID_APP -> {
                                                // A false return from launchAndroidApp is turned
                                                // into an invalid package or activity message, not
                                                // an exception.
                                                if (EngineIntents.launchAndroidApp(context, launchEngineId, launchMeta)) {
                                                    null
                                                } else {
                                                    "无法启动 Android 应用：包名或 Activity 无效"
                                                }
                                            }

                                            else -> "没有可用的内置引擎启动方式"
                                        }
                                    } catch (e: Throwable) {
                                        // Any Throwable thrown while building or starting an
                                        // intent becomes the launch error. A null or blank message
                                        // falls back to the generic unknown-error text.
                                        e.message?.takeUnless { it.isBlank() } ?: "启动引擎时发生未知错误"
                                    }

                                    if (launchError == null) {
                                        DevLog.log("launch started session=$sessionId engine=$engineId")
                                        // Android app sessions are finished at once and report
                                        // session 0 with EXTERNAL_APP. Internal engines leave the
                                        // session open and report the real session id with
                                        // INTERNAL_ENGINE.
                                        repository.markPlaySessionLaunched(sessionId, System.currentTimeMillis())
                                        if (preparedGame.engine == EngineType.ANDROID_APP) {
                                            repository.finishPlaySessionWithDuration(
                                                sessionId,
                                                System.currentTimeMillis(),
                                                0L,
                                                3000L,
                                                43200000L,
                                            )
                                            LaunchResult(true, 0L, "", LaunchKind.EXTERNAL_APP)
                                        } else {
                                            LaunchResult(true, sessionId, "", LaunchKind.INTERNAL_ENGINE)
                                        }
                                    } else {
                                        // A failed launch cancels the session opened above,
                                        // matching the shortcut path.
                                        repository.cancelPlaySession(sessionId)
                                        DevLog.log("launch failed: $launchError")
                                        LaunchResult(false, -1L, launchError.ifBlank { "启动失败" }, LaunchKind.NONE)
                                    }
                                }
                            }
                            }
                        }
                    }
                }
                // Every branch reaches this post, with tag 14, the callback as given (possibly
                // null) and the single result.
                EventBus.post(ConnectedTask(14, callback, result))
            }
        }
    }

    // 启动前检查游戏目录与启动文件，必要时修正并写回数据库
    private fun preflightGameLaunch(appContext: Context, repository: GameRepository, game: Game): PreflightResult {
        // Android apps skip all file checks and pass through unchanged. The boolean in
        // PreflightResult is true only on the paths that write an update to the repository.
        if (game.engine == EngineType.ANDROID_APP) {
            return PreflightResult(game, false, "android package")
        }
        // A null or blank root blocks the launch before the tree is opened.
        val rootUri = game.rootUri?.takeUnless { it.isBlank() }
            ?: return PreflightResult(null, false, "游戏目录为空")
        // A root that TreeFiles cannot open blocks the launch with a re-authorization hint.
        val root = TreeFiles.open(appContext, rootUri)
            ?: return PreflightResult(null, false, "无法读取游戏目录，请重新授权")
        val target = game.launchTarget?.trim().orEmpty()
        // A blank target, or a bracketed marker such as "[游戏目录]", means a directory launch. No
        // file is checked in that case.
        if (target.isBlank() || target.startsWith("[")) {
            return PreflightResult(game, false, "directory entry")
        }
        if (game.engine == EngineType.KIRIKIRI) {
            val archiveName = if (!target.isBlank() && !target.startsWith("[")) {
                // Only the last path segment is kept, split on both '/' and '\'. For example,
                // "sub\\x.xp3" becomes "x.xp3" before it is normalized.
                Xp3Entries.normalizeName(target.substringAfterLast('/').substringAfterLast('\\'))
            } else {
                null
            }
            // Only a target that normalizes to one of the startup names is re-picked from the
            // root. Any other Kirikiri target goes through the general search below.
            val isArchiveTarget = archiveName != null && Xp3Entries.STARTUP_NAMES.contains(archiveName)
            if (isArchiveTarget) {
                // A listing failure counts as an empty folder. pickStartupArchive then has nothing
                // to choose from, and the target falls back to the directory marker.
                val children = runCatching { root.listFiles() }.getOrDefault(emptyList())
                val fileNames = children.asSequence().filter { it.isFile }.map { it.name }.toList()
                val startupName = Xp3Entries.pickStartupArchive(fileNames, root.name, game.title)
                val repairedTarget = startupName ?: "[游戏目录]"
                // This branch writes an update every time it runs, even when the picked name
                // equals the stored one. It then re-reads the record and falls back to the local
                // copy if the read finds nothing.
                val updated = game.copy(launchTarget = repairedTarget, updatedAt = System.currentTimeMillis())
                repository.update(updated)
                val refreshed = repository.findById(game.id) ?: updated
                val message = if (startupName != null) "已修正 XP3 启动文件：$startupName" else "已改为目录模式启动"
                return PreflightResult(refreshed, true, message)
            }
        }
        // A target found under the current root is accepted as it is, with no write.
        if (LaunchTargetSearch.find(root, target) != null) {
            return PreflightResult(game, false, "verified")
        }
        val matches = ArrayList<StorageFile>()
        // The search starts at depth 0 and fills matches. Duplicates that share a URI string are
        // dropped before the matches are counted.
        LaunchTargetSearch.collect(root, target, 0, matches)
        val uniqueMatches = matches.distinctBy { it.uri.toString() }
        // One match is used directly, and none gives null. With several matches, only those whose
        // normalized name and the normalized title contain one another are kept, and the result is
        // used only if exactly one survives. For example, three matches with two survivors give
        // null and the ambiguity message.
        val repairedRoot = when {
            uniqueMatches.size == 1 -> uniqueMatches.single()
            uniqueMatches.isEmpty() -> null
            else -> uniqueMatches.filter { candidate ->
                val candidateName = candidate.name
                val titleKey = LaunchTargetSearch.normalizeTitle(game.title)
                val nameKey = LaunchTargetSearch.normalizeTitle(candidateName)
                titleKey.isNotEmpty() && nameKey.isNotEmpty() && (titleKey.contains(nameKey) || nameKey.contains(titleKey))
            }.singleOrNull()
        }
        if (repairedRoot != null) {
            // The matched entry's URI becomes the new root and the target is stored as it was. A
            // blank entry key stays blank, and any other key is recomputed from the target.
            val updated = game.copy(
                rootUri = repairedRoot.uri.toString(),
                entryKey = if (game.entryKey.isBlank()) "" else GameRepository.normalizeEntryKey(target),
                launchTarget = target,
                updatedAt = System.currentTimeMillis(),
            )
            repository.update(updated)
            val refreshed = repository.findById(game.id) ?: updated
            return PreflightResult(refreshed, true, "已修复游戏目录：${repairedRoot.name}")
        }
        // With no repair, the message tells a missing target apart from several candidates. Either
        // way, the null game blocks the launch.
        val message = if (uniqueMatches.isEmpty()) {
            "找不到启动文件 $target"
        } else {
            "找到多个 $target，请重新选择游戏目录"
        }
        return PreflightResult(null, false, message)
    }

}

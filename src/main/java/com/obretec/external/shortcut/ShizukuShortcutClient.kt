/*
 * Reports and sets up access to a shell user service hosted by Shizuku, used for pinned shortcuts.
 * status() probes the Shizuku package, server, version, permission and uid, then combines them
 * with the volatile binding and connectionLost flags into one ShortcutServiceStatus. checkStatus()
 * and ensureReady() turn that status into exceptions or failure results. service() binds through
 * ShizukuServiceConnection and blocks on a latch until the callback fills shellService, and
 * unbind() clears that shared state under the same lock. bind() and queryShortcuts() pass a status
 * check before calling service().
 */
package com.obretec.external.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import kotlin.jvm.internal.Ref
import rikka.shizuku.Shizuku
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ShizukuShortcutClient(context: Context) {
    val context: Context = context.applicationContext
    val lock = Any()

    /**
     * The connection of the latest bind attempt; unbind() hands exactly this object back to
     * Shizuku.
     */
    @Volatile
    var connection: ShizukuServiceConnection? = null

    @Volatile
    var shellService: ShortcutShellService? = null

    /**
     * True from the start of a bind until the connection callback, a timeout or unbind(); while it
     * is true, status() reports BINDING ahead of any permission state.
     */
    @Volatile
    var binding: Boolean = false

    /**
     * Set by onServiceDisconnected; status() reports SERVICE_DISCONNECTED until a new bind,
     * bind(), queryShortcuts() or unbind() resets it.
     */
    @Volatile
    var connectionLost: Boolean = false

    fun status(): ShortcutServiceStatus {
        // Each probe runs in runCatching, so a throwing Shizuku call counts as false, and every
        // probe after the install check runs only when the server answered the ping.
        val installed = runCatching {
            context.packageManager.getPackageInfo(SHIZUKU_PACKAGE_NAME, 0)
        }.isSuccess
        val alive = installed && runCatching {
            Shizuku.pingBinder()
        }.getOrDefault(false)
        val supportedVersion = alive && runCatching {
            // A pre-v11 server and any version below 13 both end in UNSUPPORTED.
            !Shizuku.isPreV11() && Shizuku.getVersion() >= 13
        }.getOrDefault(false)
        val permission = alive && runCatching {
            Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
        }.getOrDefault(false)
        // A rationale with no grant marks a refusal by the user, reported below as
        // PERMISSION_DENIED rather than PERMISSION_REQUIRED.
        val revoked = alive && runCatching {
            Shizuku.shouldShowRequestPermissionRationale()
        }.getOrDefault(false)
        val shellShortcutSupported = alive && runCatching {
            // Only a server running as uid 2000 passes; any other uid ends in INCOMPATIBLE_MODE.
            Shizuku.getUid() == 2000
        }.getOrDefault(false)
        val binding = binding
        val connectionLost = connectionLost
        // The first failing check wins, so a running but too old server reports UNSUPPORTED even
        // when the permission is missing as well.
        return when {
            !installed -> ShortcutServiceStatus.NOT_INSTALLED
            !alive -> ShortcutServiceStatus.NOT_RUNNING
            !supportedVersion -> ShortcutServiceStatus.UNSUPPORTED
            binding -> ShortcutServiceStatus.BINDING
            connectionLost -> ShortcutServiceStatus.SERVICE_DISCONNECTED
            !permission && revoked -> ShortcutServiceStatus.PERMISSION_DENIED
            !permission -> ShortcutServiceStatus.PERMISSION_REQUIRED
            !shellShortcutSupported -> ShortcutServiceStatus.INCOMPATIBLE_MODE
            else -> ShortcutServiceStatus.READY
        }
    }

    fun checkStatus() {
        when (status()) {
            ShortcutServiceStatus.NOT_INSTALLED -> {
                throw IllegalStateException("请先安装 Shizuku。")
            }
            ShortcutServiceStatus.NOT_RUNNING -> {
                throw IllegalStateException("Shizuku 未运行，请先完成无线调试配对。")
            }
            ShortcutServiceStatus.PERMISSION_REQUIRED -> {
                throw IllegalStateException("需要先授权 ObreTec 使用 Shizuku。")
            }
            ShortcutServiceStatus.PERMISSION_DENIED -> {
                throw IllegalStateException("Shizuku 权限已被拒绝。")
            }
            ShortcutServiceStatus.UNSUPPORTED -> {
                throw IllegalStateException("需要 Shizuku 13.1.5 或更新版本。")
            }
            ShortcutServiceStatus.INCOMPATIBLE_MODE -> {
                throw IllegalStateException("只支持 Shizuku shell 模式，不支持 Root/Sui 模式。")
            }
            ShortcutServiceStatus.BINDING -> {
                throw IllegalStateException("正在连接 Shizuku。")
            }
            ShortcutServiceStatus.SYSTEM_DENIED -> {
                throw IllegalStateException("系统未向 shell 开放快捷方式权限。")
            }
            ShortcutServiceStatus.SERVICE_DISCONNECTED -> {
                throw IllegalStateException("Shizuku 连接已失效。")
            }
            ShortcutServiceStatus.READY -> Unit
        }
    }

    fun service(): ShortcutShellService {
        // Fast path without the lock: a cached service whose binder still answers a ping is
        // reused, and a dead binder falls through to a new bind.
        shellService?.takeIf { it.asBinder().pingBinder() }?.let { return it }
        synchronized(lock) {
            // Checked again under the lock, so a thread that waited while another thread bound
            // reuses that result and does not bind twice.
            shellService?.takeIf { it.asBinder().pingBinder() }?.let { return it }
            val latch = CountDownLatch(1)
            val errorRef = Ref.ObjectRef<Throwable?>()
            binding = true
            connectionLost = false
            val nextConnection = ShizukuServiceConnection(this, latch, errorRef)
            connection = nextConnection
            Shizuku.bindUserService(SHELL_USER_SERVICE_ARGS, nextConnection)
            // Blocks the calling thread for up to 10 seconds; the connection counts the latch down
            // on connect or on disconnect.
            if (!latch.await(10, TimeUnit.SECONDS)) {
                binding = false
                // unbind() takes lock while this thread already holds it, which the reentrant JVM
                // monitor allows; it also drops the connection just registered.
                unbind()
                throw IllegalStateException("连接 Shizuku 超时。")
            }
            // A disconnect before the wait ends surfaces here as the IllegalStateException it
            // stored.
            errorRef.element?.let { throw it }
            // A connect callback with a null binder leaves shellService null and ends in this
            // exception.
            return shellService ?: throw IllegalStateException("Shizuku 未返回快捷方式服务。")
        }
    }

    fun unbind() {
        // The fields are cleared under the lock and Shizuku is called after the lock is released;
        // with no connection recorded, nothing is sent to Shizuku.
        val currentConnection = synchronized(lock) {
            connection.also {
                connection = null
                shellService = null
                binding = false
                connectionLost = false
            }
        } ?: return
        // Failures from Shizuku here are swallowed, so unbind() and release() do not throw from
        // this call.
        runCatching {
            Shizuku.unbindUserService(SHELL_USER_SERVICE_ARGS, currentConnection, true)
        }
    }

    /** Unit when ready, else the reason as a failure; a missing permission is requested. */
    fun requestAccess(): Result<Unit> = ensureReady(this)

    /** Throws the status message unless ready, then binds the shell service. */
    fun bind() {
        // A lost connection is recovered by binding again, so it does not block this call.
        connectionLost = false
        checkStatus()
        // The status check runs first, so a Shizuku that is not ready fails with its status
        // message rather than with a bind attempt or a 10-second wait.
        service()
    }

    fun release() = unbind()

    /** The pinned shortcuts of this user, scanned through the shell service (ShortcutLambda), or why not. */
    @Suppress("UNCHECKED_CAST")
    internal fun queryShortcuts(): Result<List<ExternalShortcutDescriptor>> = runCatching {
        // A lost connection is recovered by binding again in service(), so it does not block the query.
        connectionLost = false
        requestAccess().getOrThrow()
        // A permission only just requested is not granted yet: the scan waits for the grant.
        checkStatus()
        // The user id of this app (uids are per user in blocks of 100000).
        val userId = android.os.Process.myUid() / 100000
        // The scan result is cast without a check to the descriptor list.
        app.ui.ShortcutLambda(userId, 2, this).invoke(service()) as List<ExternalShortcutDescriptor>
    }

    /**
     * Launches a pinned shortcut through the shell service (ShortcutLambda kind 0): from API 31 the
     * service hands back an intent that this process sends, before that the service starts it.
     */
    fun launchShortcut(service: Any?, shortcut: ParsedShortcut) {
        // Kind 0 casts service to ShortcutShellService, so any other object fails there with
        // ClassCastException.
        ShortcutLambda(0, shortcut, this).invoke(service)
    }

    companion object {
        /**
         * bindUserService and unbindUserService both take this one instance, so both calls address
         * the same user service.
         */
        @JvmField
        val SHELL_USER_SERVICE_ARGS: Shizuku.UserServiceArgs =
            Shizuku.UserServiceArgs(
                ComponentName(
                    "com.obretec.app",
                    ShortcutShellUserService::class.java.name,
                )
            ).apply {
                daemon(false)
                processNameSuffix("shortcut_shell")
                tag("obretec-shortcut-shell-v1")
                version(23)
            }

        private const val SHIZUKU_PACKAGE_NAME = "moe.shizuku.privileged.api"

      /** 就绪时返回 Unit，否则返回携带原因的失败结果；需要授权时发起权限请求。 */
      @JvmStatic
      fun ensureReady(client: ShizukuShortcutClient): Result<Unit> {
        try {
          // Unlike checkStatus(), PERMISSION_REQUIRED starts a permission request and still
          // returns success without waiting for the grant, while BINDING, SERVICE_DISCONNECTED and
          // SYSTEM_DENIED all end in the generic else failure.
          when (client.status()) {
            ShortcutServiceStatus.NOT_INSTALLED -> {
              throw IllegalStateException("请先安装 Shizuku。")
            }
            ShortcutServiceStatus.NOT_RUNNING -> {
              throw IllegalStateException("请先在 Shizuku 中完成无线调试配对并启动服务。")
            }
            ShortcutServiceStatus.PERMISSION_REQUIRED -> {
              ShizukuApi.requestPermission()
            }
            ShortcutServiceStatus.PERMISSION_DENIED -> {
              throw IllegalStateException("Shizuku 已拒绝 ObreTec，请在 Shizuku 的授权应用中重新允许。")
            }
            ShortcutServiceStatus.UNSUPPORTED -> {
              throw IllegalStateException("需要 Shizuku 13.1.5 或更新版本。")
            }
            ShortcutServiceStatus.INCOMPATIBLE_MODE -> {
              throw IllegalStateException("快捷方式功能只支持无线调试启动的 Shizuku（shell 模式）。")
            }
            ShortcutServiceStatus.READY -> Unit
            else -> {
              throw IllegalStateException("Shizuku 快捷方式服务暂不可用。")
            }
          }
          return Result.success(Unit)
        } catch (th: Throwable) {
          return Result.failure(th)
        }
      }
  }}

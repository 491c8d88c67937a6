package com.obretec.external.shortcut

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ShizukuServiceConnection(
  val manager: ShizukuShortcutClient,
  val latch: CountDownLatch,
  val errorRef: Ref.ObjectRef<Throwable?>,
) : ServiceConnection {
  /**
   * A null binder leaves shellService null, so the waiting caller fails with "no service
   * returned".
   */
  override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
    manager.shellService = binder?.let(ShortcutShellServiceStub::asInterface)
    manager.binding = false
    latch.countDown()
  }

  override fun onServiceDisconnected(name: ComponentName?) {
    manager.shellService = null
    manager.binding = false
    manager.connectionLost = true
    // The waiting service() rethrows this error. Counting down here means a lost connection
    // wakes it at once and it does not wait for the timeout.
    errorRef.element = IllegalStateException("Shizuku 快捷方式连接已断开。")
    latch.countDown()
  }
}

/*
 * Callback that, when invoked with a composer, calls ScreenLayouts.showAddHomeWidget with the
 * eight captured values and returns h5.o_2.a.
 */
package app.ui;

public final class ShortcutRefreshTask implements u5.e_2 {
   public final ThemeColors context;
   public final g5.m_2 request;
   public final String path;
   public final u5.a_2 onDone;
   public final d1.q_2 dispatcher;
   public final q1.e_2 repository;
   public final String title;
   public final boolean enabled;
   public final int flags;
   public final int retryCount;

   public ShortcutRefreshTask(ThemeColors context, g5.m_2 request, String path, u5.a_2 onDone, d1.q_2 dispatcher, q1.e_2 repository, String title, boolean enabled, int flags, int retryCount) {
      this.context = context;
      this.request = request;
      this.path = path;
      this.onDone = onDone;
      this.dispatcher = dispatcher;
      this.repository = repository;
      this.title = title;
      this.enabled = enabled;
      this.flags = flags;
      this.retryCount = retryCount;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      r0.o_2 composerImpl = (r0.o_2) composer;
      // flags with bit 0 set goes through r0.d_2.Y to form $changed, while retryCount is passed
      // unchanged as the final argument after it. The incoming changed argument is not read.
      int $changed = r0.d_2.Y(this.flags | 1);
      ScreenLayouts.showAddHomeWidget(this.context, this.request, this.path, this.onDone, this.dispatcher, this.repository, this.title, this.enabled, composerImpl, $changed, this.retryCount);
      return h5.o_2.a;
   }
}

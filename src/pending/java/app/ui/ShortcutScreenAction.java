/*
 * Callback that, when invoked with a composer, calls GameRowsKt.LibraryContent with the fourteen
 * values captured at construction and returns h5.o_2.a.
 */
package app.ui;

public final class ShortcutScreenAction implements u5.e_2 {
   public final UiState uiState;
   public final ThemeColors context;
   public final g5.m_2 request;
   public final LibraryViewModel viewModel;
   public final LibraryActions action;
   /**
    * A boxed Long, so it can hold null; it is handed to LibraryContent as is.
    */
   public final Long timestamp;
   public final FocusAnimation config;
   public final z.c0_2 scrollState;
   public final float offsetX;
   public final float offsetY;
   public final HeaderRectDp sortMode;
   public final AdaptiveUiMetrics filter;
   public final FocusMode sink;
   public final u5.c_2 onDone;

   /**
    * The trailing changed argument is accepted but not stored, so it has no effect on later calls.
    */
   public ShortcutScreenAction(UiState uiState, ThemeColors context, g5.m_2 request, LibraryViewModel viewModel, LibraryActions action, Long timestamp, FocusAnimation config, z.c0_2 scrollState, float offsetX, float offsetY, HeaderRectDp sortMode, AdaptiveUiMetrics filter, FocusMode sink, u5.c_2 onDone, int changed) {
      this.uiState = uiState;
      this.context = context;
      this.request = request;
      this.viewModel = viewModel;
      this.action = action;
      this.timestamp = timestamp;
      this.config = config;
      this.scrollState = scrollState;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.sortMode = sortMode;
      this.filter = filter;
      this.sink = sink;
      this.onDone = onDone;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      r0.o_2 composerImpl = (r0.o_2) composer;
      // $changed is always built from the constant 1 through r0.d_2.Y, never from the
      // constructor's changed value or the incoming changed argument.
      int $changed = r0.d_2.Y(1);
      GameRowsKt.LibraryContent(this.uiState, this.context, this.request, this.viewModel, this.action, this.timestamp, this.config, this.scrollState, this.offsetX, this.offsetY, this.sortMode, this.filter, this.sink, this.onDone, composerImpl, $changed);
      return h5.o_2.a;
   }
}

package app.ui;

/**
 * Re-invocation callback for titledCard. It replays the captured arguments with a new composer.
 */
public final class ShortcutPanelAction implements u5.e_2 {
   public final ThemeColors context;
   public final String text;
   public final float size;
   public final u5.a_2 onClick;
   public final boolean enabled;
   public final int modifier;
   public final int flags;

   public ShortcutPanelAction(ThemeColors context, String text, float size, u5.a_2 onClick, boolean enabled, int modifier, int flags) {
      this.context = context;
      this.text = text;
      this.size = size;
      this.onClick = onClick;
      this.enabled = enabled;
      this.modifier = modifier;
      this.flags = flags;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      r0.o_2 composerImpl = (r0.o_2) composer;
      // modifier is used as the changed value, low bit forced on. flags goes last, after $changed.
      int $changed = r0.d_2.Y(this.modifier | 1);
      GameRowsKt.titledCard(this.context, this.text, this.size, this.onClick, this.enabled, composerImpl, $changed, this.flags);
      return h5.o_2.a;
   }
}

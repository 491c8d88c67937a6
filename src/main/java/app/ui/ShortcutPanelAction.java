/*
 * Function2 callback that, when invoked with a Composer, calls GameRowsKt.titledCard with the
 * captured context, text, size, onClick and enabled values and returns Unit.INSTANCE.
 */
package app.ui;

public final class ShortcutPanelAction implements kotlin.jvm.functions.Function2 {
   public final ThemeColors context;
   public final String text;
   public final float size;
   public final kotlin.jvm.functions.Function0 onClick;
   public final boolean enabled;
   public final int modifier;
   public final int flags;

   public ShortcutPanelAction(ThemeColors context, String text, float size, kotlin.jvm.functions.Function0 onClick, boolean enabled, int modifier, int flags) {
      this.context = context;
      this.text = text;
      this.size = size;
      this.onClick = onClick;
      this.enabled = enabled;
      this.modifier = modifier;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      androidx.compose.runtime.Composer composerImpl = (androidx.compose.runtime.Composer) composer;
      // Bit 0 is forced on in the stored modifier value before updateChangedFlags. The incoming
      // changed argument is not read, and flags is passed through unchanged after $changed.
      int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.modifier | 1);
      GameRowsKt.titledCard(this.context, this.text, this.size, this.onClick, this.enabled, composerImpl, $changed, this.flags);
      return kotlin.Unit.INSTANCE;
   }
}

/*
 * Callback that, when invoked with a composer, calls GameRowsKt.showAddHomeWidget with the six
 * captured values and returns h5.o_2.a.
 */
package app.ui;

import java.util.List;

public final class ShortcutGridAction implements u5.e_2 {
   public final c5.f_2 scope;
   public final c5.a_2 state;
   public final List games;
   public final ThemeColors context;
   public final u5.a_2 onClick;
   public final u5.e_2 content;
   public final int changed;

   public ShortcutGridAction(c5.f_2 scope, c5.a_2 state, List games, ThemeColors context, u5.a_2 onClick, u5.e_2 content, int changed) {
      this.scope = scope;
      this.state = state;
      this.games = games;
      this.context = context;
      this.onClick = onClick;
      this.content = content;
      this.changed = changed;
   }

   @Override
   public final Object c(Object composer, Object changed) {
      r0.o_2 composerImpl = (r0.o_2) composer;
      // The flags come from the stored changed value with bit 0 set, passed through r0.d_2.Y. The
      // incoming changed argument is not read.
      int $changed = r0.d_2.Y(this.changed | 1);
      GameRowsKt.showAddHomeWidget(this.scope, this.state, this.games, this.context, this.onClick, this.content, composerImpl, $changed);
      return h5.o_2.a;
   }
}

package app.ui;

import com.norralix.yukihub.model.Game;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

/**
 * Each branch expects different element types. Branch 0 takes ImmersiveGameFrame, 1 File, 2
 * AndroidAppEntry, and 3 and above Game. Mixing them throws ClassCastException.
 */
public final class GameSortComparator implements Comparator {
   public final int branch;

   public GameSortComparator(int branch) {
      this.branch = branch;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.branch) {
            case 0:
                  return b.a_2.m(((ImmersiveGameFrame) first).frame.order, ((ImmersiveGameFrame) second).frame.order);
            case 1:
                  // directories sort before files
                  return b.a_2.m(!((File) first).isDirectory(), !((File) second).isDirectory());
            case 2: {
                  String label = ((AndroidAppEntry) first).label;
                  // Both labels go through Locale.ROOT, so the order does not change with the
                  // device locale.
                  Locale locale = Locale.ROOT;
                  return b.a_2.m(b0.a_2.m(locale, "ROOT", label, locale, "toLowerCase(...)"),
                        b0.a_2.m(locale, "ROOT", ((AndroidAppEntry) second).label, locale, "toLowerCase(...)"));
            }
            case 3: {
                  // games that were played at least once come first
                  long lastPlayedAt = ((Game) second).lastPlayedAt;
                  return b.a_2.m(lastPlayedAt > 0L, ((Game) first).lastPlayedAt > 0L);
            }
            // The arguments are passed second first, the reverse of case 0, so a larger
            // totalPlayTime sorts earlier.
            default:
                  return b.a_2.m(((Game) second).totalPlayTime, ((Game) first).totalPlayTime);
      }
   }
}

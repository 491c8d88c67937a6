/*
 * One Comparator whose branch picks one of five orderings over different element types: frame
 * z-index ascending, directories before files, app label ignoring case, played games first, and
 * total play time descending.
 */
package app.ui;

import com.norralix.yukihub.model.Game;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;
import kotlin.comparisons.ComparisonsKt;

public final class GameSortComparator implements Comparator {
   public final int branch;

   public GameSortComparator(int branch) {
      this.branch = branch;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.branch) {
            case 0:
                  return ComparisonsKt.compareValues(((ImmersiveGameFrame) first).getFrame().getZIndex(), ((ImmersiveGameFrame) second).getFrame().getZIndex());
            case 1:
                  // directories sort before files
                  return ComparisonsKt.compareValues(!((File) first).isDirectory(), !((File) second).isDirectory());
            case 2: {
                  String label = ((AndroidAppEntry) first).getLabel();
                  Locale locale = Locale.ROOT;
                  // Both labels are lowered with Locale.ROOT, so the order does not change with
                  // the device's default locale; for example "Zoo" and "apple" compare as "zoo"
                  // and "apple", putting apple first.
                  return ComparisonsKt.compareValues(label.toLowerCase(locale),
                        ((AndroidAppEntry) second).getLabel().toLowerCase(locale));
            }
            case 3: {
                  // games that were played at least once come first
                  long lastPlayedAt = ((Game) second).lastPlayedAt;
                  return ComparisonsKt.compareValues(lastPlayedAt > 0L, ((Game) first).lastPlayedAt > 0L);
            }
            default:
                  // The arguments are swapped to sort descending: totals of 10 for first and 50
                  // for second give compareValues(50, 10) > 0, so the entry with 50 sorts ahead.
                  return ComparisonsKt.compareValues(((Game) second).totalPlayTime, ((Game) first).totalPlayTime);
      }
   }
}

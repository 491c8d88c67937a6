package standin;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.UserHandle;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the system's shortcut service as the Shizuku shell user sees it. Robolectric's
 * ShadowLauncherApps holds the shortcuts (add them, then pinShortcuts) but refuses queries without
 * its dynamic and pinned flags; a query for shortcuts pinned by any launcher is answered from the
 * same held shortcuts.
 */
@Implements(LauncherApps.class)
public class ShadowPinnedLauncherApps extends ShadowLauncherApps {
  @Implementation(minSdk = Build.VERSION_CODES.N_MR1)
  @Override
  protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
    int flags = ReflectionHelpers.getField(query, "mQueryFlags");
    if ((flags & LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED_BY_ANY_LAUNCHER) != 0) {
      query.setQueryFlags(flags | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
          | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
    }
    return super.getShortcuts(query, user);
  }
}

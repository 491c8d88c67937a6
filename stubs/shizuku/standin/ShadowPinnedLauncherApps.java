package standin;

import android.app.PendingIntent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import java.util.Collections;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the system's shortcut service as the Shizuku shell user sees it. Robolectric's
 * ShadowLauncherApps holds the shortcuts (add them, then pinShortcuts) but refuses queries without
 * its dynamic and pinned flags; a query for shortcuts pinned by any launcher is answered from the
 * same held shortcuts, and getShortcutIntent hands out a PendingIntent for a held shortcut's own
 * intent.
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

  @Implementation(minSdk = Build.VERSION_CODES.S)
  protected PendingIntent getShortcutIntent(
      String packageName, String shortcutId, Bundle options, UserHandle user) {
    LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
    query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
        | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
    query.setPackage(packageName);
    query.setShortcutIds(Collections.singletonList(shortcutId));
    List<ShortcutInfo> found = super.getShortcuts(query, user);
    if (found.isEmpty() || found.get(0).getIntent() == null) return null;
    return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
        found.get(0).getIntent(), PendingIntent.FLAG_IMMUTABLE, options);
  }
}

/*
 * Declares the binder interface for shortcut operations keyed by user, package and shortcut id:
 * existence and permission checks, listing a user's shortcuts, launching, and getting a launch
 * PendingIntent.
 */
package com.obretec.external.shortcut;

import android.app.PendingIntent;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ShortcutShellService extends IInterface {
  public boolean exists(int userId, String packageName, String shortcutId);
  public boolean canReadPinnedShortcuts(int callingUid);
  public List scan(int userId);
  public boolean launch(int userId, String packageName, String shortcutId)
  throws RemoteException;
  public PendingIntent launchIntent(int userId, String packageName, String shortcutId)
  throws RemoteException;
  public void destroy();
}

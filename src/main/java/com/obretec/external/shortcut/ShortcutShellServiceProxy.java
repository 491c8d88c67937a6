/*
 * Client side of the binder interface. Each transacting call writes the interface token and its
 * arguments into a pooled Parcel, sends it through remote.transact with a code from
 * ShortcutShellServiceStub, and then reads an exception marker followed by the result. The remote
 * field must be set before any call, and ShortcutShellServiceStub.asInterface sets it. Calls whose
 * interface signature does not declare RemoteException rethrow it unchecked through sneakyThrow.
 */
package com.obretec.external.shortcut;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ShortcutShellServiceProxy implements ShortcutShellService {
  /**
   * Set by asInterface right after construction, and every transacting method dereferences it.
   */
  public IBinder remote;

  @Override
  public IBinder asBinder() {
    return remote;
  }

  @Override
  public boolean exists(int userId, String packageName, String shortcutId) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void destroy() {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean canReadPinnedShortcuts(int callingUid) {
    try {
      // Both parcels are recycled in the finally block, reply first, whether the transaction
      // succeeds or throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.obretec.external.shortcut.IShortcutShellService");
        data.writeInt(callingUid);
        remote.transact(ShortcutShellServiceStub.TRANSACTION_canReadPinnedShortcuts, data, reply, 0);
        // readException rethrows any exception the service side reported, so the boolean is read
        // only after a clean reply.
        reply.readException();
        return reply.readInt() != 0;
      } finally {
        reply.recycle();
        data.recycle();
      }
    } catch (RemoteException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public List scan(int userId) {
    try {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.obretec.external.shortcut.IShortcutShellService");
        data.writeInt(userId);
        remote.transact(ShortcutShellServiceStub.TRANSACTION_scan, data, reply, 0);
        reply.readException();
        // Reads a count and then one presence flag per element, matching what the stub writes; a
        // count of -1 gives null, and a 0 flag gives a null element.
        return reply.createTypedArrayList(Bundle.CREATOR);
      } finally {
        reply.recycle();
        data.recycle();
      }
    } catch (RemoteException e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public boolean launch(int userId, String packageName, String shortcutId)
  throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken("com.obretec.external.shortcut.IShortcutShellService");
      _data.writeInt(userId);
      _data.writeString(packageName);
      _data.writeString(shortcutId);
      remote.transact(ShortcutShellServiceStub.TRANSACTION_launch, _data, _reply, 0);
      _reply.readException();
      return _reply.readInt() != 0;
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  @Override
  public PendingIntent launchIntent(int userId, String packageName, String shortcutId)
  throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
      _data.writeInterfaceToken("com.obretec.external.shortcut.IShortcutShellService");
      _data.writeInt(userId);
      _data.writeString(packageName);
      _data.writeString(shortcutId);
      remote.transact(ShortcutShellServiceStub.TRANSACTION_launchIntent, _data, _reply, 0);
      _reply.readException();
      // A leading 1 means a parcelled PendingIntent follows, and 0 means the service returned
      // null.
      return _reply.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(_reply) : null;
    } finally {
      _reply.recycle();
      _data.recycle();
    }
  }

  // Rethrows a checked exception from methods whose interface signature does not declare it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

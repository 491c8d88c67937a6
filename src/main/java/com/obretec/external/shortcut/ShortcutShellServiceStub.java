/*
 * Service side of the binder interface. An implementation extends this class, and onTransact
 * unpacks each incoming Parcel by its code, calls the matching interface method, then writes a
 * no-exception marker and the result in the layout the proxy reads. asInterface returns the
 * in-process object when the binder is local, and otherwise a new proxy that wraps the binder.
 */
package com.obretec.external.shortcut;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public abstract class ShortcutShellServiceStub extends Binder implements ShortcutShellService {
  /**
   * These codes must match the ones the proxy sends, and all six fall inside the token-checked
   * range.
   */
  static final int TRANSACTION_destroy = 16777115;
  static final int TRANSACTION_exists = 4;
  static final int TRANSACTION_canReadPinnedShortcuts = 2;
  static final int TRANSACTION_scan = 3;
  static final int TRANSACTION_launch = 5;
  static final int TRANSACTION_launchIntent = 6;

  public static ShortcutShellService asInterface(IBinder local) {
    if (local == null) return null;
    // Returns the object only when the binder lives in this process under the same descriptor, so
    // local calls skip parcel marshalling.
    IInterface queryLocal = local.queryLocalInterface("com.obretec.external.shortcut.IShortcutShellService");
    if (queryLocal != null && queryLocal instanceof ShortcutShellService) {
      return (ShortcutShellService) queryLocal;
    }
    ShortcutShellServiceProxy proxy = new ShortcutShellServiceProxy();
    proxy.remote = local;
    return proxy;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
  throws RemoteException {
    String descriptor = "com.obretec.external.shortcut.IShortcutShellService";
    // Codes 1 through 16777215 must begin with the matching interface token, or enforceInterface
    // throws before any argument is read.
    if (code >= 1 && code <= 16777215) data.enforceInterface(descriptor);
    // This code lies outside the checked range and is answered with the descriptor alone.
    if (code == 1598968902) {
      reply.writeString(descriptor);
      return true;
    }
    switch (code) {
      case TRANSACTION_destroy: {
        destroy();
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_exists: {
        boolean result = exists(data.readInt(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_canReadPinnedShortcuts: {
        boolean result = canReadPinnedShortcuts(data.readInt());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_scan: {
        List result = scan(data.readInt());
        reply.writeNoException();
        // A null list is sent as size -1, and each element is preceded by 1 if present or 0 if
        // null; for example, a two-item list with a null second item writes 2, 1, item, 0.
        if (result == null) {
          reply.writeInt(-1);
          return true;
        }
        int size = result.size();
        reply.writeInt(size);
        for (int index = 0; index < size; index++) {
          Parcelable item = (Parcelable)result.get(index); 
          if (item != null) {
            reply.writeInt(1);
            item.writeToParcel(reply, 1);
          } else reply.writeInt(0);
        }
        return true;
      }
      case TRANSACTION_launch: {
        boolean result = launch(data.readInt(), data.readString(), data.readString());
        reply.writeNoException();
        reply.writeInt(result ? 1 : 0);
        return true;
      }
      case TRANSACTION_launchIntent: {
        PendingIntent result = launchIntent(data.readInt(), data.readString(), data.readString());
        reply.writeNoException();
        if (result != null) {
          reply.writeInt(1);
          result.writeToParcel(reply, 1);
        } else reply.writeInt(0);
        return true;
      }
      default: {
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
      }
    }
  }
}

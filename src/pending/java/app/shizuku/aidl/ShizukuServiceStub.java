package app.shizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.a0_2;

import app.action.ConnectedTask;

import connection.DeathRecipientImpl;
import connection.ServiceConnectionImpl;

/**
 * Receiving side of the connection callback interface. Both cases cast this to
 * ServiceConnectionImpl, so only that subclass may extend it.
 */
public abstract class ShizukuServiceStub extends Binder implements IInterface
{

@Override
	public final IBinder asBinder( )
	{
		return this;
	}

	@Override
	public final boolean onTransact( int code, Parcel localParcel1, Parcel localParcel2, int flag ) throws RemoteException
	{
		// For INTERFACE_TRANSACTION the reply is the descriptor, so callers can check which
		// interface they reached.
		if( code != IBinder.INTERFACE_TRANSACTION )
			switch( code )
			{
			case 2:
			{
				localParcel1.enforceInterface("moe.shizuku.server.IShizukuServiceConnection");
				ServiceConnectionImpl localServiceConnectionImpl = (ServiceConnectionImpl )this;
				// Only the first notification is forwarded.
				if( !localServiceConnectionImpl.disconnected )
				{
					localServiceConnectionImpl.disconnected = true;
					ServiceConnectionImpl.handler.post(new a0_2(9, localServiceConnectionImpl));
				}
				return true;
			}

			case 1:
			{
				localParcel1.enforceInterface("moe.shizuku.server.IShizukuServiceConnection");
				IBinder localIBinder = localParcel1.readStrongBinder();
				// The connected task runs later on the handler's thread, while linkToDeath runs
				// here on the binder thread.
				ServiceConnectionImpl.handler.post(new ConnectedTask(9, (ServiceConnectionImpl )this, localIBinder));
				try {
					localIBinder.linkToDeath(new DeathRecipientImpl(((ServiceConnectionImpl )this)), 0);
				} catch (RemoteException e) {
					// The remote binder is already dead; nothing to link.
				}
				return true;
			}
			default:
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, localParcel1, localParcel2, flag);
			}
		localParcel2.writeString("moe.shizuku.server.IShizukuServiceConnection");
		return true;
	}

}

package app.shizuku.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the connection callback interface. Cases 1 and 2 (ShizukuServiceStub.2.java) cast this to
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
			default:
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, localParcel1, localParcel2, flag);
			}
		localParcel2.writeString("moe.shizuku.server.IShizukuServiceConnection");
		return true;
	}

}

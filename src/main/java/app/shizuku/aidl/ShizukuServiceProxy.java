/*
 * Client-side binder proxy that sends calls to a remote service through the held IBinder and
 * decodes the replies. Each method obtains a request parcel and a reply parcel and writes the
 * interface token plus any arguments. It then calls transact with a fixed code, lets readException
 * rethrow an error the service recorded, and reads the result. Both parcels are recycled in
 * finally. The only shared state is remote, which must be set before any call, because every
 * method calls transact on it directly.
 */
package app.shizuku.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import moe.shizuku.server.IShizukuServiceConnection;

public final class ShizukuServiceProxy implements ShizukuServiceInterface
{

	/**
	 * Assigned from outside; a null value makes every call below throw when transact is invoked.
	 */
	public IBinder remote;

	@Override
	public final IBinder asBinder( )
	{
		return remote;
	}

	/**
	 * Sends the callback binder and the bundle, then returns the int the service writes after the
	 * exception header.
	 */
	public final int attachClient( IShizukuServiceConnection.Stub paramServiceConnectionImpl, Bundle paramBundle ) throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			localParcel1.writeStrongBinder(paramServiceConnectionImpl);
			localParcel1.writeInt(1);       
			// paramBundle must be non-null because writeToParcel is invoked on it directly.
			paramBundle.writeToParcel(localParcel1 , 0);
			IBinder mRemote = remote;
			// A failed transact is not handled; the reply is read regardless.
			if(!mRemote.transact(12, localParcel1, localParcel2, 0 ))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			// Must come before readInt: the reply begins with an exception header, and the result
			// int follows it.
			localParcel2.readException();
			int i = localParcel2.readInt();
			return i;
		}
		finally
		{
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws, so neither may be used after the method returns.
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Any non-zero reply is true, e.g. 1 gives true and 0 gives false.
	 */
	public final boolean isAlive() throws RemoteException
	{	
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			IBinder mRemote = remote;
			if(!mRemote.transact(16, localParcel1, localParcel2, 0 ))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			int i = localParcel2.readInt();         
			boolean bool = false;
			if( i != 0 )
				bool = true;
			return bool;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Sends only the token; the int result is read after the exception header.
	 */
	public final int getUid() throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			IBinder mRemote = remote;
			if(!mRemote.transact(4, localParcel1, localParcel2, 0))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			int i = localParcel2.readInt();
			return i;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public final int getPid() throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			IBinder mRemote = remote;
			if(!mRemote.transact(3, localParcel1, localParcel2, 0))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			int i = localParcel2.readInt();
			return i;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Same request layout as attachClient, sent under a different transaction code.
	 */
	public final int detachClient(IShizukuServiceConnection.Stub paramServiceConnectionImpl, Bundle paramBundle) throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			// Both branches of the conditional yield the same value, so a null connection is
			// written as a null binder.
			localParcel1.writeStrongBinder(paramServiceConnectionImpl != null ? paramServiceConnectionImpl : null);
			localParcel1.writeInt(1);
			paramBundle.writeToParcel(localParcel1, 0);
			IBinder mRemote = remote;
			if(!mRemote.transact(13, localParcel1, localParcel2, 0))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			int i = localParcel2.readInt();    
			return i;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	/**
	 * Writes one int argument after the token and reads no result, only the exception status.
	 */
	public final void exit() throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			localParcel1.writeInt(19283);
			IBinder mRemote = remote;
			if(!mRemote.transact(15, localParcel1, localParcel2, 0))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			return;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

	public final boolean isAuthorized( ) throws RemoteException
	{
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try
		{
			localParcel1.writeInterfaceToken("moe.shizuku.server.IShizukuService");
			// This local shadows the field; it holds the same binder.
			IBinder remote = this.remote;
			if( !remote.transact(17, localParcel1, localParcel2, 0))
			{
				int fallback = ModifierProvider.fallbackCode;
			}
			localParcel2.readException();
			int i = localParcel2.readInt();
			boolean bool = false;
			if(i != 0 )
				bool = true;
			return bool;
		}
		finally
		{
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}

}

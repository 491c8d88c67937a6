package app.shizuku.aidl;

// Cases 1 and 2 of ShizukuServiceStub.onTransact: they reach the private members of Shizuku's
// package-private ShizukuServiceConnection (dead flag, main handler, died/connected lambdas).

import androidx.lifecycle.a0_2;
import app.action.ConnectedTask;
import connection.DeathRecipientImpl;
import connection.ServiceConnectionImpl;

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

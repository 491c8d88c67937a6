package standin;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import rikka.shizuku.Shizuku;

/**
 * Stand-in for the Shizuku service, which is a separate app and can't run here: a Robolectric
 * shadow of rikka.shizuku.Shizuku. Register it with
 * {@code @Config(shadows = ShadowShizuku.class, instrumentedPackages = "rikka.shizuku")}.
 * Binder, version, uid and permission answers come from the fields a test sets. bindUserService
 * creates the user-service class named in the UserServiceArgs' ComponentName in this process and
 * hands the ServiceConnection a binder that, like one from another process, exposes no local
 * interface, so callers go through their Proxy and the service's Stub.
 */
@Implements(Shizuku.class)
public class ShadowShizuku {
  /** Whether the Shizuku binder has been received (the service is running). */
  public static boolean running;
  public static int version;
  public static int uid;
  public static boolean permissionGranted;
  /** What shouldShowRequestPermissionRationale answers (the user denied the app). */
  public static boolean permissionDenied;
  /** Request codes passed to requestPermission, in call order. */
  public static final List<Integer> requestedCodes = new ArrayList<>();
  /** Running user services by component. */
  public static final Map<ComponentName, IBinder> userServices = new LinkedHashMap<>();

  @Resetter
  public static void reset() {
    running = false;
    version = 0;
    uid = 0;
    permissionGranted = false;
    permissionDenied = false;
    requestedCodes.clear();
    userServices.clear();
  }

  // Like Shizuku.requireService, calls needing the server fail while no binder is received.
  private static void requireRunning() {
    if (!running) throw new IllegalStateException("binder haven't been received");
  }

  @Implementation
  protected static boolean pingBinder() {
    return running;
  }

  @Implementation
  protected static int getVersion() {
    requireRunning();
    return version;
  }

  @Implementation
  protected static int getUid() {
    requireRunning();
    return uid;
  }

  @Implementation
  protected static int checkSelfPermission() {
    requireRunning();
    return permissionGranted ? 0 : -1;
  }

  @Implementation
  protected static boolean shouldShowRequestPermissionRationale() {
    requireRunning();
    return permissionDenied;
  }

  @Implementation
  protected static void requestPermission(int requestCode) {
    requireRunning();
    requestedCodes.add(requestCode);
  }

  @Implementation
  protected static void bindUserService(Shizuku.UserServiceArgs args, ServiceConnection connection) {
    requireRunning();
    // The server binds user services only for an app holding the permission.
    if (!permissionGranted) throw new SecurityException("Permission Denial: bindUserService requires the Shizuku permission");
    ComponentName component = ReflectionHelpers.getField(args, "componentName");
    IBinder service = userServices.get(component);
    if (service == null) {
      service = new RemoteBinder(createService(component.getClassName()));
      userServices.put(component, service);
    }
    connection.onServiceConnected(component, service);
  }

  @Implementation
  protected static void unbindUserService(
      Shizuku.UserServiceArgs args, ServiceConnection connection, boolean remove) {
    requireRunning();
    if (remove) userServices.remove(ReflectionHelpers.<ComponentName>getField(args, "componentName"));
  }

  // Shizuku user services take a Context or nothing.
  private static IBinder createService(String className) {
    try {
      Class<?> type = Class.forName(className);
      Constructor<?> constructor;
      try {
        constructor = type.getDeclaredConstructor(Context.class);
      } catch (NoSuchMethodException noContextConstructor) {
        constructor = type.getDeclaredConstructor();
      }
      constructor.setAccessible(true);
      return (IBinder) (constructor.getParameterCount() == 1
          ? constructor.newInstance(RuntimeEnvironment.getApplication())
          : constructor.newInstance());
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("can't create user service " + className, e);
    }
  }

  /** The service's binder as a client in another process sees it: transactions only. */
  static final class RemoteBinder extends Binder {
    private final IBinder service;

    RemoteBinder(IBinder service) {
      this.service = service;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
      return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      return service.transact(code, data, reply, flags);
    }
  }
}

package app.shizuku.aidl;

import android.os.IInterface;

/**
 * The remote Shizuku service as ShizukuServiceProxy sees it: a binder interface whose calls the
 * proxy writes by hand.
 */
public interface ShizukuServiceInterface extends IInterface
{
}

package app.shizuku.aidl;

/**
 * Holds the code ShizukuServiceProxy reads after a transact the remote side did not handle. The
 * proxy reads it and does nothing else with it.
 */
public final class ModifierProvider
{
	public static int fallbackCode;
}

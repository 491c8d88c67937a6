package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for ids 256 and 512; declares no members.
 */
public abstract class MovementGranularityAction extends UtilsKt {
}

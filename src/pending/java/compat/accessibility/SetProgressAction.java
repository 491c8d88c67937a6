package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for set-progress; declares no members of its own.
 */
public abstract class SetProgressAction extends UtilsKt {
}

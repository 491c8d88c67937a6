package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for id 2097152; declares no members of its own.
 */
public abstract class SetTextAction extends UtilsKt {
}

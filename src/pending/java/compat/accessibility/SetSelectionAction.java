package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for id 131072; declares no members of its own.
 */
public abstract class SetSelectionAction extends UtilsKt {
}

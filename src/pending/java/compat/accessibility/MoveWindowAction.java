package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for the move-window action; declares no members.
 */
public abstract class MoveWindowAction extends UtilsKt {
}

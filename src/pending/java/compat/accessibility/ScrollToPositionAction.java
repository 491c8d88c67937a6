package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for scroll-to-position; declares no members of its own.
 */
public abstract class ScrollToPositionAction extends UtilsKt {
}

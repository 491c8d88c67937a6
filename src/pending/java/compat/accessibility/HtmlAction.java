package compat.accessibility;

import app.launcher.UtilsKt;

/**
 * Passed as the argument class for ids 1024 and 2048; declares no members.
 */
public abstract class HtmlAction extends UtilsKt {
}

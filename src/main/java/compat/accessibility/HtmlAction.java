/*
 * Abstract CommandArguments subtype, passed as the argument class for ids 1024 and 2048.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class HtmlAction extends CommandArguments {
}

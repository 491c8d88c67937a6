/*
 * Abstract CommandArguments subtype, passed as the argument class for the
 * ACTION_SCROLL_TO_POSITION entry.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class ScrollToPositionAction extends CommandArguments {
}

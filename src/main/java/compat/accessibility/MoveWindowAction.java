/*
 * Abstract CommandArguments subtype, passed as the argument class for the ACTION_MOVE_WINDOW
 * entry.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class MoveWindowAction extends CommandArguments {
}

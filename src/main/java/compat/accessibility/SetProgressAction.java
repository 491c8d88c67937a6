/*
 * Abstract CommandArguments subtype, passed as the argument class for the ACTION_SET_PROGRESS
 * entry.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class SetProgressAction extends CommandArguments {
}

/*
 * Abstract CommandArguments subtype, passed as the argument class for id 131072.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class SetSelectionAction extends CommandArguments {
}

/*
 * Abstract CommandArguments subtype, passed as the argument class for id 2097152.
 */
package compat.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments;

public abstract class SetTextAction extends CommandArguments {
}

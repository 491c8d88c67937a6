// toString of compat.accessibility.AccessibilityActionCompat, kept out of the build: it calls
// AccessibilityNodeInfoCompat.getActionSymbolicName, which is package-private in androidx.core.
package compat.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class AccessibilityActionCompatToString {
    public final String toString() {
        CharSequence charSequence;
        StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
        String name = AccessibilityNodeInfoCompat.getActionSymbolicName(this.actionId);
        // For an id named "ACTION_UNKNOWN", the framework action's label is used when one exists.
        if (name.equals("ACTION_UNKNOWN")) {
            Object current = this.action;
            // With a null label the code falls through, so the result is
            // "AccessibilityActionCompat: ACTION_UNKNOWN".
            if (((AccessibilityNodeInfo.AccessibilityAction) current).getLabel() != null) {
                charSequence = ((AccessibilityNodeInfo.AccessibilityAction) current).getLabel().toString();
                return sb.append(charSequence).toString();
            }
        }
        charSequence = name;
        return sb.append(charSequence).toString();
    }
}

/*
 * Adapts an AccessibilityNodeProviderCompat to the platform AccessibilityNodeProvider type by
 * forwarding calls to the delegate given at construction. A platform node handed in is wrapped
 * into AccessibilityNodeInfoCompat before it is forwarded. Compat nodes coming back are unwrapped
 * to their platform objects, and a null result is passed on as null.
 */
package compat.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.List;

public final class NodeProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat delegate;

    public NodeProviderAdapter(AccessibilityNodeProviderCompat deferred) {
        this.delegate = deferred;
    }

    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info,
            String extraDataKey, Bundle arguments) {
        this.delegate.addExtraDataToAccessibilityNodeInfo(virtualViewId, AccessibilityNodeInfoCompat.wrap(info), extraDataKey, arguments);
    }

    /**
     * Null from the delegate means there is no node for this virtual view id. It is returned
     * directly because unwrap cannot be called on null.
     */
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = this.delegate.createAccessibilityNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.unwrap();
    }

    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        this.delegate.getClass();
        return null;
    }

    public final AccessibilityNodeInfo findFocus(int focus) {
        // The delegate decides which node counts as focused for this focus type.
        AccessibilityNodeInfoCompat focused = this.delegate.findFocus(focus);
        if (focused == null) {
            return null;
        }
        return focused.unwrap();
    }

    /**
     * The delegate's boolean result is returned unchanged.
     */
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.delegate.performAction(virtualViewId, action, arguments);
    }
}

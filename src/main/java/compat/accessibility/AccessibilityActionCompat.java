/*
 * Wraps accessibility actions so each one carries an int actionId next to a platform
 * AccessibilityNodeInfo.AccessibilityAction object. The static initializer creates one instance
 * per standard action and keeps eight of them in public constants. Where the platform constant
 * depends on the SDK level, the entry receives null below that level, and the constructor then
 * builds a fresh AccessibilityAction from the id. Equality and hashing look only at the wrapped
 * action, so two instances wrapping equal actions behave as the same key in sets and maps,
 * whatever their actionId.
 */
package compat.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

public final class AccessibilityActionCompat {
    public static final AccessibilityActionCompat ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat CLEAR_ACCESSIBILITY_FOCUS;
    public static final AccessibilityActionCompat SCROLL_BACKWARD;
    public static final AccessibilityActionCompat SCROLL_DOWN;
    public static final AccessibilityActionCompat SCROLL_FORWARD;
    public static final AccessibilityActionCompat SCROLL_LEFT;
    public static final AccessibilityActionCompat SCROLL_RIGHT;
    public static final AccessibilityActionCompat SCROLL_UP;

    static {
        // The first twenty-two entries use ids that double from 1 up to 2097152 (2 to the 0th
        // through the 21st power), so every id is a distinct single bit. Each passes null as the
        // platform action, so each gets an AccessibilityAction built from its id with a null
        // label.
        new AccessibilityActionCompat(null, 1, null, null);
        new AccessibilityActionCompat(null, 2, null, null);
        new AccessibilityActionCompat(null, 4, null, null);
        new AccessibilityActionCompat(null, 8, null, null);
        new AccessibilityActionCompat(null, 16, null, null);
        new AccessibilityActionCompat(null, 32, null, null);
        ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 64, null, null);
        CLEAR_ACCESSIBILITY_FOCUS = new AccessibilityActionCompat(null, 128, null, null);
        new AccessibilityActionCompat(null, 256, null, MovementGranularityAction.class);
        new AccessibilityActionCompat(null, 512, null, MovementGranularityAction.class);
        new AccessibilityActionCompat(null, 1024, null, HtmlAction.class);
        new AccessibilityActionCompat(null, 2048, null, HtmlAction.class);
        SCROLL_FORWARD = new AccessibilityActionCompat(null, 4096, null, null);
        SCROLL_BACKWARD = new AccessibilityActionCompat(null, 8192, null, null);
        new AccessibilityActionCompat(null, 16384, null, null);
        new AccessibilityActionCompat(null, 32768, null, null);
        new AccessibilityActionCompat(null, 65536, null, null);
        new AccessibilityActionCompat(null, 131072, null, SetSelectionAction.class);
        new AccessibilityActionCompat(null, 262144, null, null);
        new AccessibilityActionCompat(null, 524288, null, null);
        new AccessibilityActionCompat(null, 1048576, null, null);
        new AccessibilityActionCompat(null, 2097152, null, SetTextAction.class);
        // The level is read once so that every ternary below compares against the same value.
        int sdk = Build.VERSION.SDK_INT;
        // From here on the ids come from android.R.id resources instead of bit values, and a
        // non-null platform constant is passed in directly, so the constructor stores it rather
        // than building a new action.
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
                android.R.id.accessibilityActionShowOnScreen, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
                android.R.id.accessibilityActionScrollToPosition, null, ScrollToPositionAction.class);
        SCROLL_UP = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
                android.R.id.accessibilityActionScrollUp, null, null);
        SCROLL_LEFT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
                android.R.id.accessibilityActionScrollLeft, null, null);
        SCROLL_DOWN = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
                android.R.id.accessibilityActionScrollDown, null, null);
        SCROLL_RIGHT = new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
                android.R.id.accessibilityActionScrollRight, null, null);
        // Gated entry: on a level-28 device, sdk >= 29 is false, so PAGE_UP gets null and the
        // constructor builds new AccessibilityAction(android.R.id.accessibilityActionPageUp,
        // null). From level 29 on, the platform constant itself is wrapped.
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null);
        new AccessibilityActionCompat(sdk >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
                android.R.id.accessibilityActionContextClick, null, null);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
                android.R.id.accessibilityActionSetProgress, null, SetProgressAction.class);
        new AccessibilityActionCompat(AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW,
                android.R.id.accessibilityActionMoveWindow, null, MoveWindowAction.class);
        // The tooltip actions follow the same gating at level 28, and the entries after them at
        // levels 30, 32 and 33.
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null);
        new AccessibilityActionCompat(sdk >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null);
        new AccessibilityActionCompat(sdk >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START : null,
                android.R.id.accessibilityActionDragStart, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP : null,
                android.R.id.accessibilityActionDragDrop, null, null);
        new AccessibilityActionCompat(sdk >= 32 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL : null,
                android.R.id.accessibilityActionDragCancel, null, null);
        new AccessibilityActionCompat(sdk >= 33 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS : null,
                android.R.id.accessibilityActionShowTextSuggestions, null, null);
        // ACTION_SCROLL_IN_DIRECTION is only read when the SDK level is 34 or higher. Below that, the
        // action is built from the id like the other null entries.
        new AccessibilityActionCompat(sdk >= 34 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION : null, android.R.id.accessibilityActionScrollInDirection, null, null);
    }

    /**
     * Holds the id given at construction, kept even when a platform action is supplied. It plays
     * no part in equals or hashCode.
     */
    public final int actionId;
    /**
     * Holds either the supplied platform object or an AccessibilityAction built from actionId. It
     * is typed Object, so its class is not checked here.
     */
    public final Object action;

    /**
     * Builds a wrapper for a custom id and label with no platform action, so the label ends up
     * inside the newly built AccessibilityAction.
     */
    public AccessibilityActionCompat(int id, String label) {
        this(null, id, label, null);
    }

    /**
     * A non-null platformAction is stored as given and the label is then ignored. Only null makes
     * the constructor build new AccessibilityAction(id, label).
     */
    public AccessibilityActionCompat(Object platformAction, int id, CharSequence label, Class<?> argumentClass) {
        this.actionId = id;
        if (platformAction == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(id, label);
        } else {
            this.action = platformAction;
        }
    }

    /**
     * Rejects null and objects that are not wrappers, then lets the wrapped action's equals
     * decide. Because actionId is never compared, wrappers with different ids but equal actions
     * count as equal.
     */
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AccessibilityActionCompat)) {
            return false;
        }
        AccessibilityActionCompat compat = (AccessibilityActionCompat) other;
        Object current = this.action;
        if (current == null) {
            if (compat.action != null) {
                return false;
            }
            return true;
        } else if (!current.equals(compat.action)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the wrapped action's hash, or 0 for a null action. This matches equals, which also
     * looks only at action.
     */
    public final int hashCode() {
        Object current = this.action;
        if (current != null) {
            return current.hashCode();
        }
        return 0;
    }

    // toString waits in src/pending/java/compat/accessibility/AccessibilityActionCompat.2.java.
}

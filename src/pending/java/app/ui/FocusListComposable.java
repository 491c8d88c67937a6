/*
 * Composable lambda that captures every argument of GameRowsKt.GameListSection. These are the
 * widget spec and category; the item, key and extra lists; colors and backdrop; the scroll, extra,
 * left and right callbacks; the slot-Y and card-offset providers; the enabled flag; the focus
 * index; the config provider; and the scale. Invoking it with a composer and an int repeats that
 * call with the stored values, and only the flag words are adjusted.
 */
package app.ui;

import blur.BackdropState;
import core.UnitValue;
import app.dashboard.DashboardWidgetSpec;
import app.dashboard.GameCategory;
import functions.ActionCallback;
import functions.ActionRef;
import functions.Consumer2;
import java.util.List;
import runtime.ComposeContext;
import runtime.RecomposeFlags;

public final class FocusListComposable implements ActionCallback {

    public final DashboardWidgetSpec spec;
    public final GameCategory category;
    public final List items;
    public final List keys;
    public final List extras;
    public final ThemeColors colors;
    public final BackdropState backdrop;
    public final ActionRef onScrollToTarget;
    public final ActionRef onExtra;
    public final Consumer2 getSlotY;
    public final Consumer2 getCardOffsetX;
    public final ActionRef onLeft;
    public final ActionRef onRight;
    public final boolean enabled;
    public final int focusIndex;
    public final Consumer2 configProvider;
    public final float scale;
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaults;

    public FocusListComposable(DashboardWidgetSpec spec, GameCategory category, List items, List keys, List extras, ThemeColors colors, BackdropState backdrop, ActionRef onScrollToTarget, ActionRef onExtra, Consumer2 getSlotY, Consumer2 getCardOffsetX, ActionRef onLeft, ActionRef onRight, boolean enabled, int focusIndex, Consumer2 configProvider, float scale, int changedFlags, int changedFlags1, int defaults) {
        this.spec = spec;
        this.category = category;
        this.items = items;
        this.keys = keys;
        this.extras = extras;
        this.colors = colors;
        this.backdrop = backdrop;
        this.onScrollToTarget = onScrollToTarget;
        this.onExtra = onExtra;
        this.getSlotY = getSlotY;
        this.getCardOffsetX = getCardOffsetX;
        this.onLeft = onLeft;
        this.onRight = onRight;
        this.enabled = enabled;
        this.focusIndex = focusIndex;
        this.configProvider = configProvider;
        this.scale = scale;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        int i2;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // The two flag words are handled differently. The first gets 1 ORed in before
        // RecomposeFlags.update, and the second goes through update unchanged. The defaults word
        // is passed through as stored.
        i = RecomposeFlags.update(this.changedFlags | 1);
        i2 = RecomposeFlags.update(this.changedFlags1);
        GameRowsKt.GameListSection(this.spec, this.category, this.items, this.keys, this.extras, this.colors, this.backdrop, this.onScrollToTarget, this.onExtra, this.getSlotY, this.getCardOffsetX, this.onLeft, this.onRight, this.enabled, this.focusIndex, this.configProvider, this.scale, composer, i, i2, this.defaults);
        return UnitValue.INSTANCE;
    }
}

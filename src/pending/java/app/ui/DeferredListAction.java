/*
 * Holds every argument of GameListPage, including its two change masks, and, when called with a
 * Composer and an Integer, calls that composable again with them. Unlike a single-mask replay,
 * both captured masks are carried over: the first has its lowest bit forced on, the second is
 * passed as captured, and each goes through updateChangedFlags before the call.
 */
package app.ui;

import app.core.UnitValue;
import app.function.ActionCallback;
import app.function.Consumer2;
import app.launcher.tasks.LaunchTarget;
import app.runtime.ComposeFlags;
import app.runtime.Composer;

import java.util.List;

public final class DeferredListAction implements ActionCallback {
    public final List items;
    public final KireiColors theme;
    public final LaunchTarget launchTarget;
    public final String title;
    public final Consumer2 onPrimary;
    public final Consumer2 onSecondary;
    public final float paddingDp;
    public final float spacingDp;
    public final int columns;
    public final Consumer2 onLongPress;
    public final Consumer2 onBack;
    public final int flags;
    public final int otherFlags;

    /**
     * padding and spacing are stored as paddingDp and spacingDp, and both masks are kept for
     * invoke to use.
     */
    public DeferredListAction(
            List items,
            KireiColors theme,
            LaunchTarget launchTarget,
            String title,
            Consumer2 onPrimary,
            Consumer2 onSecondary,
            float padding,
            float spacing,
            int columns,
            Consumer2 onLongPress,
            Consumer2 onBack,
            int flags,
            int otherFlags) {
        this.items = items;
        this.theme = theme;
        this.launchTarget = launchTarget;
        this.title = title;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.paddingDp = padding;
        this.spacingDp = spacing;
        this.columns = columns;
        this.onLongPress = onLongPress;
        this.onBack = onBack;
        this.flags = flags;
        this.otherFlags = otherFlags;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        Composer r = (Composer) obj1;
        ((Integer) obj2).getClass();

        // OR-ing 1 always sets the lowest bit of the first mask. For example, flags 6 becomes 7
        // and flags 7 stays 7 before updateChangedFlags runs.
        int i = ComposeFlags.updateChangedFlags(flags | 1);
        // The second mask is not altered before conversion.
        int j = ComposeFlags.updateChangedFlags(otherFlags);
        // The arguments follow GameListPage's order, with the Composer and the two converted masks
        // last.
        GameRowsKt.GameListPage(
                this.items,
                this.theme,
                this.launchTarget,
                this.title,
                this.onPrimary,
                this.onSecondary,
                this.paddingDp,
                this.spacingDp,
                this.columns,
                this.onLongPress,
                this.onBack,
                r,
                i,
                j);

        return UnitValue.INSTANCE;
    }
}

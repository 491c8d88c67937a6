/*
 * One composable-lambda class shared by three calls that are told apart by kind, which each
 * constructor fixes. Kind 0 calls ScreenLayouts.SelectableOption, kind 1 calls
 * GameRowsKt.ActionChip, and kind 2 calls GameRowsKt.trendChart. The untyped fields content,
 * target and extra hold a different type per kind. invoke casts them back according to kind, then
 * makes the call with the captured colors, the selected flag and the updated flags.
 */
package app.ui;

import blur.BackdropState;
import compose.UiModifier;
import core.UnitValue;
import app.dashboard.DashboardWidgetSpec;
import functions.ActionCallback;
import functions.ActionRef;
import java.util.List;
import runtime.ComposeContext;
import runtime.RecomposeFlags;

public final class FocusPanelComposable implements ActionCallback {

    /**
     * Must agree with what the untyped fields hold. Only the three constructors set it, since
     * every field is final.
     */
    public final int kind;
    /**
     * Holds a HomeContentChoice for kind 0, a String label for kind 1 and a List of entries for
     * kind 2.
     */
    public final Object content;
    /**
     * Holds the click callback for kinds 0 and 1, and the BackdropState for kind 2.
     */
    public final Object target;
    public final ThemeColors colors;
    public final boolean selected;
    /**
     * Holds the UiModifier for kinds 0 and 1, and the DashboardWidgetSpec for kind 2.
     */
    public final Object extra;
    public final int changedFlags;

    public FocusPanelComposable(String label, ActionRef onClick, ThemeColors colors, boolean selected, UiModifier modifier, int changedFlags) {
        this.kind = 1;
        this.content = label;
        this.target = onClick;
        this.colors = colors;
        this.selected = selected;
        this.extra = modifier;
        this.changedFlags = changedFlags;
    }

    public FocusPanelComposable(List entries, DashboardWidgetSpec spec, ThemeColors colors, BackdropState backdrop, boolean selected, int changedFlags) {
        this.kind = 2;
        this.content = entries;
        this.extra = spec;
        this.colors = colors;
        this.target = backdrop;
        this.selected = selected;
        this.changedFlags = changedFlags;
    }

    public FocusPanelComposable(HomeContentChoice choice, boolean selected, ThemeColors colors, UiModifier modifier, ActionRef onClick, int changedFlags) {
        this.kind = 0;
        this.content = choice;
        this.selected = selected;
        this.colors = colors;
        this.extra = modifier;
        this.target = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        ComposeContext composer;

        switch (this.kind) {
            case 0: {
                HomeContentChoice choice = (HomeContentChoice) this.content;
                UiModifier modifier = (UiModifier) this.extra;
                ActionRef onClick = (ActionRef) this.target;
                composer = (ComposeContext) obj;
                ((Integer) obj2).intValue();
                i = RecomposeFlags.update(this.changedFlags | 1);
                ScreenLayouts.SelectableOption(choice, this.selected, this.colors, modifier, onClick, composer, i);
                break;
            }
            case 1: {
                String label = (String) this.content;
                ActionRef onClick = (ActionRef) this.target;
                UiModifier modifier = (UiModifier) this.extra;
                composer = (ComposeContext) obj;
                ((Integer) obj2).getClass();
                i = RecomposeFlags.update(this.changedFlags | 1);
                GameRowsKt.ActionChip(label, onClick, this.colors, this.selected, modifier, composer, i);
                break;
            }
            // Any kind other than 0 or 1 lands here, so these casts assume the object came from
            // the list-and-spec constructor.
            default: {
                List entries = (List) this.content;
                DashboardWidgetSpec spec = (DashboardWidgetSpec) this.extra;
                BackdropState backdrop = (BackdropState) this.target;
                composer = (ComposeContext) obj;
                ((Integer) obj2).getClass();
                i = RecomposeFlags.update(this.changedFlags | 1);
                GameRowsKt.trendChart(entries, spec, this.colors, backdrop, this.selected, composer, i);
                break;
            }
        }

        return UnitValue.INSTANCE;
    }
}

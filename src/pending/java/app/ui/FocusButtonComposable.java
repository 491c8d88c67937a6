/*
 * Composable lambda that holds every argument of GameRowsKt.TitledDialog, so the dialog call can
 * be repeated with the same values whenever it is invoked with a composer and an int.
 */
package app.ui;

import core.UnitValue;
import functions.ActionCallback;
import functions.ActionRef;
import lambdas.ContentLambda;
import runtime.ComposeContext;
import runtime.RecomposeFlags;

public final class FocusButtonComposable implements ActionCallback {

    public final String label;
    public final ThemeColors colors;
    public final ActionRef onClick;
    public final boolean enabled;
    public final boolean selected;
    public final ContentLambda content;
    public final int changedFlags;
    public final int defaults;

    public FocusButtonComposable(String label, ThemeColors colors, ActionRef onClick, boolean enabled, boolean selected, ContentLambda content, int changedFlags, int defaults) {
        this.label = label;
        this.colors = colors;
        this.onClick = onClick;
        this.enabled = enabled;
        this.selected = selected;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // Only the changed-flags word gets 1 ORed in and passes through RecomposeFlags.update. The
        // defaults word is passed exactly as stored.
        i = RecomposeFlags.update(this.changedFlags | 1);
        GameRowsKt.TitledDialog(this.label, this.colors, this.onClick, this.enabled, this.selected, this.content, composer, i, this.defaults);
        return UnitValue.INSTANCE;
    }
}

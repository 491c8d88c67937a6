package ui.apple;

import composable.ComposableLambda;
import core.UnitValue;
import functions.ActionCallback;
import runtime.Composer;
import runtime.ComposerUtils;

/**
 * Restart block stored on the recomposition scope. It re-invokes AppleTheme with the isDark and
 * content captured when the scope ended.
 */
public final class ThemeContentLambda implements ActionCallback {
    public final ComposableLambda content;
    public final boolean isDark;

    public ThemeContentLambda(boolean isDark, ComposableLambda content, int changed) {
        this.isDark = isDark;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Each restart derives its flags from the fixed value 49. The incoming changedArg and the
        // constructor's changed value do not feed into them.
        int flags = ComposerUtils.updateChangedFlags(49);
        AppleThemeKt.AppleTheme(this.isDark, this.content, composer, flags);
        return UnitValue.INSTANCE;
    }
}

/*
 * Restart callback that AppleTheme registers with its recompose scope. It keeps the isDark flag
 * and content it was built with. When the runtime invokes it with a composer, it calls AppleTheme
 * again with them, passing the flags from RecomposeScopeImplKt.updateChangedFlags(49).
 */
package ui.apple;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeContentLambda implements Function2 {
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
        int flags = RecomposeScopeImplKt.updateChangedFlags(49);
        AppleThemeKt.AppleTheme(this.isDark, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}

package ui.apple;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content of AppleTheme's palette provider (kind 0, the only body): MaterialTheme with the chosen
 * colors and the app's text styles around the caller's content.
 */
public final class ThemeWrapperLambda implements Function2 {
    public final int kind;
    public final ColorScheme colors;
    public final Function2 content;

    public ThemeWrapperLambda(int kind, ColorScheme colors, Function2 content) {
        this.kind = kind;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Default mask 2: shapes stay Material's.
            MaterialThemeKt.MaterialTheme(this.colors, null, AppleTextStylesKt.textStyles, this.content, composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Supplies composable content in one of two modes, chosen by which constructor built it. Mode 0
 * draws a text button that runs action, and mode 1 recomposes the whole ActionRow from the same
 * text, action and theme. invoke reads switchIndex on every call, so the constructor alone decides
 * the path.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ActionRowContent implements Function2<Composer, Integer, Unit> {
    public final int switchIndex;
    public final String text;
    public final Function0<Unit> action;
    public final ThemeColors theme;

    /**
     * Always builds mode 1, because the $switchIndex argument is never read.
     */
    public ActionRowContent(String text, Function0<Unit> action, ThemeColors theme, int $switchIndex) {
        this.switchIndex = 1;
        this.text = text;
        this.action = action;
        this.theme = theme;
    }

    /**
     * Builds mode 0, the text button.
     */
    public ActionRowContent(Function0<Unit> action, String text, ThemeColors theme) {
        this.switchIndex = 0;
        this.action = action;
        this.text = text;
        this.theme = theme;
    }

    @Override
    public final Unit invoke(Composer object, Integer object2) {
        switch (switchIndex) {
            case 0: {
                Composer composer = object;
                // Composes unless the low two bits of the changed flags equal 2 and the composer
                // reports it may skip; in that case the whole group is skipped.
                if ((((Number) object2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    String str = text;
                    // The button is enabled only when text is not blank.
                    boolean isEnabled = !StringsKt.isBlank(str);
                    // The button label is a TextButtonContent built with theme and mode 2,
                    // remembered under a fixed key so it is reused across recompositions.
                    ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1504339835, true, new TextButtonContent(theme, 2), composer, 54);
                    ButtonKt.TextButton(action, null, isEnabled, null, null, null, null, null, null, (Function3) content, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = object;
                ((Number) object2).intValue();
                // Passes fixed flags; the incoming flags argument is read on the line above and
                // then dropped.
                int changed = RecomposeScopeImplKt.updateChangedFlags(3079);
                SettingsComponentsKt.ActionRow(text, action, theme, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}

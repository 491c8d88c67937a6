/*
 * Composable body for one of two text buttons, chosen by the int stored at construction. Both
 * branches work the same way. If Compose reports that nothing changed and it is skipping, the
 * group is skipped. Otherwise the branch remembers a BooleanStateAction over the shared
 * MutableState and uses it as onClick. It then renders a TextButton whose content is a remembered
 * TextButtonContent built from the captured colors. The branches differ only in the action kind
 * (18 or 27), the content kind (3 or 7) and the lambda key.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeContentLambda implements Function2<Composer, Integer, Unit> {
    public final ThemeColors $colors;
    public final MutableState $state;
    /**
     * Selects the branch: 0 runs the first button, and any other value falls through to the
     * default branch.
     */
    public final int value;

    public ComposeContentLambda(MutableState mutableState2, ThemeColors kireiColors, int i) {
        this.value = i;
        this.$state = mutableState2;
        this.$colors = kireiColors;
    }

    @Override
    public final Unit invoke(Composer obj, Integer obj2) {
        switch (this.value) {
            case 0:
                Composer composer = obj;
                // When the low two bits of the changed flags equal 2 and the composer is skipping,
                // the group is skipped; skipToGroupEnd keeps the composer's position in step with
                // the skipped content.
                if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // A new BooleanStateAction is built only when rememberedValue() returns Empty;
                    // otherwise the object rememberedValue() returned is cast and used.
                    Object objK = composer.rememberedValue();
                    if (objK == Composer.Companion.getEmpty()) {
                        objK = new BooleanStateAction(this.$state, 18);
                        composer.updateRememberedValue(objK);
                    }
                    // Only onClick and content are supplied; every other TextButton position gets
                    // null or false. The fixed key -2121880511 lets rememberComposableLambda
                    // return the same content lambda on each recomposition.
                    ButtonKt.TextButton((Function0<Unit>) objK, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-2121880511, true, new TextButtonContent(this.$colors, 3), composer, 54), composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = obj;
                if ((((Integer) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The same remember-or-create step as the first branch, here with action kind
                    // 27.
                    Object objK2 = composer2.rememberedValue();
                    if (objK2 == Composer.Companion.getEmpty()) {
                        objK2 = new BooleanStateAction(this.$state, 27);
                        composer2.updateRememberedValue(objK2);
                    }
                    // The same as the first branch's button, but with key -1168162152 and content
                    // kind 7.
                    ButtonKt.TextButton((Function0<Unit>) objK2, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1168162152, true, new TextButtonContent(this.$colors, 7), composer2, 54), composer2, 805306374, 510);
                }
                return Unit.INSTANCE;
        }
    }
}

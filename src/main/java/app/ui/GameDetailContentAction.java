/*
 * Captures a Game, ThemeColors, a Modifier, five booleans, an Integer selection and four
 * callbacks, and when invoked with a Composer forwards them all to GameRowsKt.libraryCard,
 * returning Unit.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.norralix.yukihub.model.Game;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GameDetailContentAction implements Function2 {
    public final Game game;
    public final ThemeColors val$colors;
    public final Modifier val$indication;
    public final boolean val$value;
    public final boolean val$spec;
    public final boolean val$action;
    public final boolean val$shortcut;
    public final Function0 onPlay;
    public final Integer val$selection;
    public final boolean val$includeMetadata;
    public final Function0 onRegularLaunch;
    public final Function0 onEdit;
    public final Function0 confirmUninstall;

    /**
     * The final tracker int is not stored. Three booleans land in fields whose names differ from
     * their parameters: shortcut goes to val$action, includeMetadata to val$shortcut and action to
     * val$includeMetadata. Because invoke reads those fields in this same sequence, libraryCard
     * receives the flags in exactly the order the constructor took them, and editing one side of
     * this mapping alone would change which flag feeds which argument.
     */
    public GameDetailContentAction(Game game, ThemeColors colors, Modifier indication, boolean value, boolean spec, boolean shortcut, boolean includeMetadata, Function0 onPlay, Integer selection, boolean action, Function0 onRegularLaunch, Function0 onEdit, Function0 confirmUninstall, int tracker) {
        this.game = game;
        this.val$colors = colors;
        this.val$indication = indication;
        this.val$value = value;
        this.val$spec = spec;
        this.val$action = shortcut;
        this.val$shortcut = includeMetadata;
        this.onPlay = onPlay;
        this.val$selection = selection;
        this.val$includeMetadata = action;
        this.onRegularLaunch = onRegularLaunch;
        this.onEdit = onEdit;
        this.confirmUninstall = confirmUninstall;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The Integer argument is only cast and null-checked, so a null or non-Integer second
        // argument throws before libraryCard is reached.
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // Arguments follow the constructor's parameter order from game through confirmUninstall,
        // then the composer, updateChangedFlags(1) and a trailing 0.
        GameRowsKt.libraryCard(this.game, this.val$colors, this.val$indication, this.val$value, this.val$spec, this.val$action, this.val$shortcut, this.onPlay, this.val$selection, this.val$includeMetadata, this.onRegularLaunch, this.onEdit, this.confirmUninstall, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}

/*
 * Recompose callback that redraws one game row by calling AppPickerContent.GameListRow with the
 * game, modifier, enabled flag, label, theme, click handler and two callbacks captured when it was
 * built. The flags passed in at recomposition are read and ignored. The stored changedFlags, with
 * the lowest bit set, go through updateChangedFlags and are then passed on.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.norralix.yukihub.model.Game;
import haze.GameClickHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsContent2 implements Function2 {
    public final Game game;
    public final Modifier modifier;
    public final boolean enabled;
    public final String label;
    public final ThemeColors theme;
    public final GameClickHandler icon;
    public final Function1 onChange;
    public final Function1 onClick;
    /**
     * Flags from the original composition call. Bit 0 is forced on before reuse, so a stored 0
     * goes in as 1 and a stored 6 as 7.
     */
    public final int changedFlags;

    public SettingsContent2(Game game, Modifier modifier, boolean enabled, String label, ThemeColors theme, GameClickHandler icon,
                            Function1 onChange, Function1 onClick, int changedFlags) {
        this.game = game;
        this.modifier = modifier;
        this.enabled = enabled;
        this.label = label;
        this.theme = theme;
        this.icon = icon;
        this.onChange = onChange;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        // The OR with 1 is applied to the stored value on every invoke; the field itself is never
        // changed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        AppPickerContent.GameListRow(game, modifier, enabled, label, theme, icon, onChange, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}

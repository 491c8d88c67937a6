package app.ui;

import com.norralix.yukihub.model.Game;

/**
 * Redraws gameCard with the captured arguments. The incoming int is ignored; the captured
 * changedFlags, with the low bit set, are passed on instead.
 */
public final class SettingsContent2 implements u5.e_2 {
    public final Game game;
    public final d1.q_2 modifier;
    public final boolean enabled;
    public final String label;
    public final KireiColors theme;
    public final g5.m_2 icon;
    public final u5.c_2 onChange;
    public final u5.c_2 onClick;
    public final int changedFlags;

    public SettingsContent2(Game game, d1.q_2 modifier, boolean enabled, String label, KireiColors theme, g5.m_2 icon,
                            u5.c_2 onChange, u5.c_2 onClick, int changedFlags) {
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
    public final Object c(Object object, Object object2) {
        r0.o_2 composer = (r0.o_2) object;
        ((Number) object2).intValue();
        int changed = r0.d_2.Y(changedFlags | 1);
        AppPickerContent.gameCard(game, modifier, enabled, label, theme, icon, onChange, onClick, composer, changed);
        return h5.o_2.a;
    }
}

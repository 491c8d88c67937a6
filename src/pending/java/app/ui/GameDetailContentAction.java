package app.ui;

import com.norralix.yukihub.model.Game;

public final class GameDetailContentAction implements u5.e_2 {
    public final Game game;
    public final KireiColors val$colors;
    public final d1.q_2 val$indication;
    public final boolean val$value;
    public final boolean val$spec;
    public final boolean val$action;
    public final boolean val$shortcut;
    public final u5.a_2 onPlay;
    public final Integer val$selection;
    public final boolean val$includeMetadata;
    public final u5.a_2 onRegularLaunch;
    public final u5.a_2 onEdit;
    public final u5.a_2 confirmUninstall;

    /**
     * Some parameters are stored under other names. shortcut goes to val$action, includeMetadata
     * to val$shortcut, and action to val$includeMetadata. libraryCard receives the fields by
     * position, so argument position, not parameter name, decides what it gets.
     */
    public GameDetailContentAction(Game game, KireiColors colors, d1.q_2 indication, boolean value, boolean spec, boolean shortcut, boolean includeMetadata, u5.a_2 onPlay, Integer selection, boolean action, u5.a_2 onRegularLaunch, u5.a_2 onEdit, u5.a_2 confirmUninstall, int tracker) {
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
    public final Object c(Object first, Object second) {
        r0.o_2 composer = (r0.o_2) first;
        ((Integer) second).getClass();
        GameRowsKt.libraryCard(this.game, this.val$colors, this.val$indication, this.val$value, this.val$spec, this.val$action, this.val$shortcut, this.onPlay, this.val$selection, this.val$includeMetadata, this.onRegularLaunch, this.onEdit, this.confirmUninstall, composer, r0.d_2.Y(1));
        return h5.o_2.a;
    }
}

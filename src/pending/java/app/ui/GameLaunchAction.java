/*
 * Restart lambda shared by two call sites: variants 0 and 1 render GameRowsKt.ErrorState for an
 * update state, and variant 2 renders GameRowsKt.gameCard for a game. The Object-typed fields hold
 * different types depending on which constructor ran, and invoke casts them back according to the
 * variant.
 */
package app.ui;

import backdrop.BackdropState;
import com.norralix.yukihub.model.Game;
import functions.ActionCallback;
import functions.ActionRef;
import functions.Consumer2;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;
import app.update.UpdateState;

public final class GameLaunchAction implements ActionCallback {
    public final int variant;
    /**
     * Holds an UpdateState for variants 0 and 1 and a Game for variant 2. The state, cache and
     * filter fields are shared between the variants in the same way.
     */
    public final Object game;
    public final Object state;
    public final ThemeColors context;
    public final Object cache;
    public final Object filter;
    public final ActionRef onSelect;
    public final ActionRef onCancel;
    public final ActionRef onAction;

    /**
     * The variant comes from the last argument and must be 0 or 1. Any other value reaches the
     * default branch, whose casts expect the second constructor's types and would throw
     * ClassCastException. The third ActionRef lands in onAction and the fourth in cache.
     */
    public GameLaunchAction(UpdateState updateState, ThemeColors themeColors, BackdropState backdropState, ActionRef actionRef, ActionRef actionRef2, Consumer2 consumer2, ActionRef actionRef3, ActionRef actionRef4, int i3, int i4) {
        this.variant = i4;
        this.game = updateState;
        this.context = themeColors;
        this.state = backdropState;
        this.onSelect = actionRef;
        this.onCancel = actionRef2;
        this.filter = consumer2;
        this.onAction = actionRef3;
        this.cache = actionRef4;
    }

    /**
     * Always sets variant 2, keeping the view model in cache and the navigator in filter.
     */
    public GameLaunchAction(Game game, UiState uiState, ThemeColors themeColors, LibraryViewModel libraryViewModel, Navigator navigator, ActionRef actionRef, ActionRef actionRef2, ActionRef actionRef3, int i3) {
        this.variant = 2;
        this.game = game;
        this.state = uiState;
        this.context = themeColors;
        this.cache = libraryViewModel;
        this.filter = navigator;
        this.onSelect = actionRef;
        this.onCancel = actionRef2;
        this.onAction = actionRef3;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        int i3 = this.variant;
        ThemeColors themeColors = this.context;
        ActionRef actionRef = this.onSelect;
        // Variants 0 and 1 make the same call. In every branch the change flags are the constant
        // 1, not a captured value.
        switch (i3) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                GameRowsKt.ErrorState((UpdateState) this.game, themeColors, (BackdropState) this.state, actionRef, this.onCancel, (Consumer2) this.filter, this.onAction, (ActionRef) this.cache, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                GameRowsKt.ErrorState((UpdateState) this.game, themeColors, (BackdropState) this.state, actionRef, this.onCancel, (Consumer2) this.filter, this.onAction, (ActionRef) this.cache, composer2, ChangedFlags.update(1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                GameRowsKt.gameCard((Game) this.game, (UiState) this.state, themeColors, (LibraryViewModel) this.cache, (Navigator) this.filter, actionRef, this.onCancel, this.onAction, composer3, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}

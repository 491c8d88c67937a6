/*
 * Compose content lambda whose two constructor forms store values into shared Object slots. The
 * widget form sets mode 2, and invoke forwards to AppPickerContent.DashboardWidget. The rename
 * form sets mode 3, and invoke forwards to RenameGameDialog. invoke casts each slot back to the
 * type its constructor stored, so a slot's meaning depends entirely on mode.
 */
package app.ui;

import app.dashboard.DashboardWidgetSpec;
import app.dashboard.GameCategory;
import com.norralix.yukihub.model.Game;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import haze.HazeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content lambda; {@link #mode} selects which section is rendered
 * and how the captured values are read back.
 */
public final class ScreenLambda implements Function2 {
    public final int mode;

    /**
     * DashboardWidgetSpec in mode 2, Game in mode 3.
     */
    public final Object subject;

    /**
     * UiState in mode 2, the dialog's String text in mode 3.
     */
    public final Object detail;

    public final ThemeColors colors;

    /**
     * Holds the haze state in mode 2 and a Function1 callback in every other mode.
     */
    public final Object third;

    /**
     * LibraryViewModel in mode 2, the dismiss Function0 in mode 3.
     */
    public final Object fourth;

    public final Function0 action;

    public ScreenLambda(DashboardWidgetSpec widget, UiState state, ThemeColors colors, HazeState hazeState,
            LibraryViewModel viewModel, Function0 action, int flags) {
        this.mode = 2;
        this.subject = widget;
        this.detail = state;
        this.colors = colors;
        this.third = hazeState;
        this.fourth = viewModel;
        this.action = action;
    }

    /**
     * Arguments arrive as game, text, onChange, colors, action, onDismiss. onChange lands in third
     * and onDismiss in fourth, which is where the mode-3 branch reads them back.
     */
    public ScreenLambda(Game game, String text, Function1 onChange, ThemeColors colors, Function0 action,
            Function0 onDismiss, int flags) {
        this.mode = 3;
        this.subject = game;
        this.detail = text;
        this.third = onChange;
        this.colors = colors;
        this.action = action;
        this.fourth = onDismiss;
    }


    @Override
    public final Object invoke(Object composer, Object dirty) {
        // Only the constructors set mode, to 2 or 3.
        switch (mode) {
            case 2: {
                Composer c = (Composer) composer;
                ((Integer) dirty).intValue();

                // These casts rely on the mode-2 constructor's assignments; any other type in a
                // slot throws ClassCastException here. The changed argument is a fixed constant
                // fed through updateChangedFlags, not the caller's value.
                AppPickerContent.DashboardWidget(
                        (DashboardWidgetSpec) this.subject,
                        (UiState) this.detail,
                        this.colors,
                        (HazeState) this.third,
                        (LibraryViewModel) this.fourth,
                        this.action,
                        c,
                        RecomposeScopeImplKt.updateChangedFlags(196609));
                break;
            }
            case 3: {
                Composer c = (Composer) composer;
                ((Integer) dirty).intValue();

                // Casts mirror the mode-3 constructor, and the changed argument is again a fixed
                // constant of its own, independent of the incoming value.
                RenameGameDialogKt.RenameGameDialog(
                        (Game) this.subject,
                        (String) this.detail,
                        (Function1) this.third,
                        this.colors,
                        this.action,
                        (Function0) this.fourth,
                        c,
                        RecomposeScopeImplKt.updateChangedFlags(24961));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

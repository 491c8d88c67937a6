package app.ui;

import app.dashboard.DashboardWidgetSpec;
import app.dashboard.GameCategory;
import com.norralix.yukihub.model.Game;
import java.util.List;

/**
 * Composable content lambda; {@link #mode} selects which section is rendered
 * and how the captured values are read back.
 */
public final class ScreenLambda implements u5.e_2 {
    /**
     * Each constructor fixes mode, and the meaning of every field below depends on it; c() must
     * cast each field back to the type that mode's constructor stored.
     */
    public final int mode;

    /**
     * Holds the item list in modes 0 and 4, the navigation target in mode 1, the widget in mode 2
     * and the game in mode 3.
     */
    public final Object subject;

    /**
     * Holds a different type in each mode: catalog state, haze state, UI state, text, then
     * category for modes 0 to 4.
     */
    public final Object detail;

    public final KireiColors colors;

    /**
     * Holds the haze state in mode 2 and a u5.c_2 callback in every other mode.
     */
    public final Object third;

    /**
     * Holds the view model in mode 2, the haze state in mode 4, and otherwise a callback whose
     * type differs by mode.
     */
    public final Object fourth;

    public final u5.a_2 action;

    public ScreenLambda(DashboardWidgetSpec widget, UiState state, KireiColors colors, g5.m_2 hazeState,
            LibraryViewModel viewModel, u5.a_2 action, int flags) {
        this.mode = 2;
        this.subject = widget;
        this.detail = state;
        this.colors = colors;
        this.third = hazeState;
        this.fourth = viewModel;
        this.action = action;
    }

    /**
     * The category goes into detail and the list into subject, which is the reverse of their
     * parameter order; c() reads them back the same way.
     */
    public ScreenLambda(GameCategory category, List items, KireiColors colors, g5.m_2 hazeState, u5.a_2 action,
            u5.c_2 onSelect, int flags) {
        this.mode = 4;
        this.detail = category;
        this.subject = items;
        this.colors = colors;
        this.fourth = hazeState;
        this.action = action;
        this.third = onSelect;
    }

    public ScreenLambda(Game game, String text, u5.c_2 onChange, KireiColors colors, u5.a_2 action,
            u5.a_2 onDismiss, int flags) {
        this.mode = 3;
        this.subject = game;
        this.detail = text;
        this.third = onChange;
        this.colors = colors;
        this.action = action;
        this.fourth = onDismiss;
    }

    public ScreenLambda(List items, AppCatalogState catalogState, KireiColors colors, u5.c_2 onSelect,
            u5.a_2 action, u5.c_2 onChange, int flags) {
        this.mode = 0;
        this.subject = items;
        this.detail = catalogState;
        this.colors = colors;
        this.third = onSelect;
        this.action = action;
        this.fourth = onChange;
    }

    public ScreenLambda(NavigationTarget target, KireiColors colors, g5.m_2 hazeState, u5.a_2 action,
            u5.a_2 secondAction, u5.c_2 onSelect, int flags) {
        this.mode = 1;
        this.subject = target;
        this.colors = colors;
        this.detail = hazeState;
        this.action = action;
        this.fourth = secondAction;
        this.third = onSelect;
    }

    @Override
    public final Object c(Object composer, Object dirty) {
        // Only the constructors set mode, to 0 through 4, so the default branch serves mode 4.
        switch (mode) {
            case 0: {
                // Throws ClassCastException if composer is not an r0.o_2 or dirty is not an
                // Integer.
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                AppPickerContent.TextLine(
                        (List) this.subject,
                        (AppCatalogState) this.detail,
                        this.colors,
                        (u5.c_2) this.third,
                        this.action,
                        (u5.c_2) this.fourth,
                        c,
                        r0.d_2.Y(27649));
                break;
            }
            case 1: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                AppPickerContent.App_Settings(
                        (NavigationTarget) this.subject,
                        this.colors,
                        (g5.m_2) this.detail,
                        this.action,
                        (u5.a_2) this.fourth,
                        (u5.c_2) this.third,
                        c,
                        r0.d_2.Y(1));
                break;
            }
            case 2: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                AppPickerContent.DashboardWidget(
                        (DashboardWidgetSpec) this.subject,
                        (UiState) this.detail,
                        this.colors,
                        (g5.m_2) this.third,
                        (LibraryViewModel) this.fourth,
                        this.action,
                        c,
                        r0.d_2.Y(196609));
                break;
            }
            case 3: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                AppPickerContent.GameDetailDialog(
                        (Game) this.subject,
                        (String) this.detail,
                        (u5.c_2) this.third,
                        this.colors,
                        this.action,
                        (u5.a_2) this.fourth,
                        c,
                        r0.d_2.Y(24961));
                break;
            }
            default: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                CategoryScreen.CategorySection(
                        (GameCategory) this.detail,
                        (List) this.subject,
                        this.colors,
                        (g5.m_2) this.fourth,
                        this.action,
                        (u5.c_2) this.third,
                        c,
                        r0.d_2.Y(24577));
                break;
            }
        }
        return h5.o_2.a;
    }
}

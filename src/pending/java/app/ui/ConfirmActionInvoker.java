/*
 * A two-argument callback that renders an AppPickerContent settings composable from a stored
 * UiState, KireiColors and LibraryViewModel. Variant 0 calls SettingsPages, and any other value
 * calls settingsContent.
 */
package app.ui;

public final class ConfirmActionInvoker implements u5.e_2 {
    // Selects which of the two settings composables is rendered.
    public final int variant;
    public final UiState refreshedTitle;
    public final KireiColors scope;
    public final LibraryViewModel viewModel;

    /**
     * The UiState is stored in refreshedTitle and the KireiColors in scope, so the field names do
     * not match the argument types.
     */
    public ConfirmActionInvoker(UiState uiState, KireiColors kireiColors, LibraryViewModel libraryViewModel, int changed, int variant) {
        this.variant = variant;
        this.refreshedTitle = uiState;
        this.scope = kireiColors;
        this.viewModel = libraryViewModel;
    }

    @Override
    public final Object c(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if composerArg is of another type.
                r0.o_2 composer = (r0.o_2) composerArg;
                UiState refreshedTitle = this.refreshedTitle;
                KireiColors scope = this.scope;
                LibraryViewModel viewModel = this.viewModel;
                // Both branches compute the flags the same way from the constant 1 and never read
                // changedArg.
                int flags = r0.d_2.Y(1);
                AppPickerContent.SettingsPages(refreshedTitle, scope, viewModel, composer, flags);
                return h5.o_2.a;
            default:
                r0.o_2 composer2 = (r0.o_2) composerArg;
                UiState refreshedTitle2 = this.refreshedTitle;
                KireiColors scope2 = this.scope;
                LibraryViewModel viewModel2 = this.viewModel;
                int flags2 = r0.d_2.Y(1);
                AppPickerContent.settingsContent(refreshedTitle2, scope2, viewModel2, composer2, flags2);
                return h5.o_2.a;
        }
    }
}

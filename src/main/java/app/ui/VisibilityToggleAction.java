/*
 * Receives a Boolean, applies it to currentFilter through GameRowsKt.setVisible, and on false also
 * clears confirmHideGame to null; both variant branches do the same.
 */
package app.ui;

public final class VisibilityToggleAction implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final androidx.compose.runtime.MutableState currentFilter;
    public final androidx.compose.runtime.MutableState confirmHideGame;

    public VisibilityToggleAction(androidx.compose.runtime.MutableState currentFilter, androidx.compose.runtime.MutableState confirmHideGame, int variant) {
        this.variant = variant;
        this.currentFilter = currentFilter;
        this.confirmHideGame = confirmHideGame;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // The argument must be a non-null Boolean; anything else throws on the cast or the
        // unboxing.
        boolean z = ((Boolean) obj).booleanValue();
        switch (variant) {
            case 0:
                GameRowsKt.setVisible(this.currentFilter, z);
                // Clearing runs after setVisible has been called, and only for false, so showing
                // leaves confirmHideGame as it was.
                if (!z) {
                    this.confirmHideGame.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
            default:
                GameRowsKt.setVisible(this.currentFilter, z);
                if (!z) {
                    this.confirmHideGame.setValue(null);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

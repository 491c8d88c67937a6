/*
 * A zero-argument action that writes one fixed value into a single MutableState and returns Unit.
 * The variant chosen at construction decides whether that value is TRUE, FALSE or null. The state
 * can therefore end up holding null, not only a boolean.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    // Selects which value is written to the state.
    public final int variant;
    /**
     * Shared with the code that created the action, so each write is seen by every reader of this
     * state.
     */
    public final MutableState showCoverFullscreen;

    public StateResetAction(MutableState showCoverFullscreen, int variant) {
        this.variant = variant;
        this.showCoverFullscreen = showCoverFullscreen;
    }

    @Override
    public final Object invoke() {
        // TRUE for variants 0, 2 and 13. FALSE for 1, 3, 4, 7, 12, 14 and 15. Null for 5, 6, 8 to
        // 11 and 16, and also for any value outside 0 to 16, such as -1 or 17, through the default
        // branch.
        switch (this.variant) {
            case 0:
                this.showCoverFullscreen.setValue(Boolean.TRUE);
                break;
            case 1:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 2:
                this.showCoverFullscreen.setValue(Boolean.TRUE);
                break;
            case 3:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 4:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 5:
                // Writing null rather than FALSE means a reader that unboxes this value as a
                // boolean must handle the null case.
                this.showCoverFullscreen.setValue(null);
                break;
            case 6:
                this.showCoverFullscreen.setValue(null);
                break;
            case 7:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 8:
                this.showCoverFullscreen.setValue(null);
                break;
            case 9:
                this.showCoverFullscreen.setValue(null);
                break;
            case 10:
                this.showCoverFullscreen.setValue(null);
                break;
            case 11:
                this.showCoverFullscreen.setValue(null);
                break;
            case 12:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 13:
                this.showCoverFullscreen.setValue(Boolean.TRUE);
                break;
            case 14:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 15:
                this.showCoverFullscreen.setValue(Boolean.FALSE);
                break;
            case 16:
                ProvidableCompositionLocal cardStyle = AppComponents.LocalCardStyle;
                this.showCoverFullscreen.setValue(null);
                break;
            default:
                ProvidableCompositionLocal cardStyle2 = AppComponents.LocalCardStyle;
                this.showCoverFullscreen.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}

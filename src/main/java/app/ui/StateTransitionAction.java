/*
 * Handles one step of back navigation chosen by the captured BackAction's ordinal. Each ordinal
 * clears a different layer of UI state: the view model's error, a flag, the keyboard and focus, a
 * search field plus the drawer, or a manual-order draft. All inputs are captured at construction,
 * and invoke reads the states' current values when it runs.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateTransitionAction implements Function0 {
    public final /* synthetic */ BackAction f$0;
    public final /* synthetic */ LibraryViewModel f$1;
    public final /* synthetic */ SoftwareKeyboardController f$2;
    public final /* synthetic */ FocusManager f$3;
    public final /* synthetic */ DrawerController f$4;
    public final /* synthetic */ MutableState f$5;
    public final /* synthetic */ MutableState f$6;
    public final /* synthetic */ MutableState f$7;
    public final /* synthetic */ MutableState f$8;
    public final /* synthetic */ MutableState f$9;
    public final /* synthetic */ MutableState f$10;
    public final /* synthetic */ MutableState f$11;

    public /* synthetic */ StateTransitionAction(BackAction backAction, LibraryViewModel libraryViewModel, SoftwareKeyboardController focusCallback, FocusManager focusManagerRef, DrawerController drawerController, MutableState mutableState2, MutableState mutableState22, MutableState mutableState23, MutableState mutableState24, MutableState mutableState25, MutableState mutableState26, MutableState mutableState27) {
        this.f$0 = backAction;
        this.f$1 = libraryViewModel;
        this.f$2 = focusCallback;
        this.f$3 = focusManagerRef;
        this.f$4 = drawerController;
        this.f$5 = mutableState2;
        this.f$6 = mutableState22;
        this.f$7 = mutableState23;
        this.f$8 = mutableState24;
        this.f$9 = mutableState25;
        this.f$10 = mutableState26;
        this.f$11 = mutableState27;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ordinals 0 to 5 each have a branch, and any other ordinal throws
        // NoWhenBranchMatchedException. Adding a BackAction constant therefore needs a branch
        // here.
        int ordinal = this.f$0.ordinal();
        if (ordinal != 0) {
            // These states are read only inside the branches below that use them.
            MutableState mutableState2 = this.f$10;
            MutableState mutableState22 = this.f$9;
            MutableState mutableState23 = this.f$11;
            MutableState mutableState24 = this.f$5;
            MutableState mutableState25 = this.f$6;
            FocusManager focusManagerRef = this.f$3;
            if (ordinal != 1) {
                DrawerController drawerController = this.f$4;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                // Ordinal 5 reaches no statement and simply returns Unit.
                                throw new NoWhenBranchMatchedException();
                            }
                        } else if (((ManualOrderSelectionDraft) mutableState22.getValue()) != null) {
                            mutableState2.setValue(Boolean.TRUE);
                        } else {
                            mutableState23.setValue(Boolean.FALSE);
                        }
                    } else {
                        // Ordinal 3: focus is cleared with force set to true, the text in f$7 is
                        // emptied, f$6 and f$8 become false, and the drawer is settled to 0.
                        focusManagerRef.clearFocus(true);
                        this.f$7.setValue("");
                        Boolean bool = Boolean.FALSE;
                        mutableState25.setValue(bool);
                        this.f$8.setValue(bool);
                        drawerController.settleTo(0.0f);
                    }
                } else {
                    // Ordinal 2: the keyboard controller may be null, so hiding is skipped then.
                    // Focus is still cleared and f$6 set to false.
                    SoftwareKeyboardController focusCallback = this.f$2;
                    if (focusCallback != null) {
                        focusCallback.hide();
                    }
                    focusManagerRef.clearFocus(true);
                    mutableState25.setValue(Boolean.FALSE);
                }
            } else {
                // Ordinal 1 only sets f$5 to false.
                mutableState24.setValue(Boolean.FALSE);
            }
        } else {
            // Ordinal 0 touches no captured state and only asks the view model to clear its error.
            this.f$1.clearError();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Chooses between two callbacks when invoked: primaryAction runs whenever useSecondary is false,
 * otherwise secondaryAction runs only if secondaryEnabled is true, and Unit is returned either
 * way.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvokeAction implements Function0 {
    public final boolean useSecondary;
    public final Function0 primaryAction;
    public final boolean secondaryEnabled;
    public final Function0 secondaryAction;

    public ConditionalInvokeAction(boolean z, Function0 actionRef, boolean z2, Function0 actionRef2) {
        this.useSecondary = z;
        this.primaryAction = actionRef;
        this.secondaryEnabled = z2;
        this.secondaryAction = actionRef2;
    }

    @Override
    public final Object invoke() {
        // With useSecondary true and secondaryEnabled false nothing runs at all; primaryAction is
        // never used as a fallback.
        if (this.useSecondary) {
            Function0 onSelect = this.secondaryAction;
            if (this.secondaryEnabled) {
                onSelect.invoke();
            }
        } else {
            this.primaryAction.invoke();
        }
        return Unit.INSTANCE;
    }
}

package app.ui;

public final class ConditionalInvokeAction implements u5.a_2 {
    public final boolean useSecondary;
    public final u5.a_2 primaryAction;
    public final boolean secondaryEnabled;
    public final u5.a_2 secondaryAction;

    public ConditionalInvokeAction(boolean z, u5.a_2 actionRef, boolean z2, u5.a_2 actionRef2) {
        this.useSecondary = z;
        this.primaryAction = actionRef;
        this.secondaryEnabled = z2;
        this.secondaryAction = actionRef2;
    }

    @Override
    public final Object a() {
        // When useSecondary is true, primaryAction never runs, and secondaryAction runs only if
        // secondaryEnabled is true. Otherwise nothing is invoked, but h5.o_2.a is still returned.
        if (this.useSecondary) {
            u5.a_2 onSelect = this.secondaryAction;
            if (this.secondaryEnabled) {
                onSelect.a();
            }
        } else {
            this.primaryAction.a();
        }
        return h5.o_2.a;
    }
}

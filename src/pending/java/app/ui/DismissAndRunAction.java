package app.ui;

public final class DismissAndRunAction implements u5.a_2 {
    public final int variant;
    public final u5.a_2 callback;
    public final r0.u0_2 flag;

    public DismissAndRunAction(u5.a_2 callback, r0.u0_2 flag, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object a() {
        // Both branches behave the same, so variant has no effect here.
        switch (this.variant) {
            case 0:
                // The flag is cleared before the callback runs, so the callback already sees
                // FALSE. It stays cleared even if the callback throws.
                this.flag.setValue(Boolean.FALSE);
                this.callback.a();
                break;
            default:
                this.flag.setValue(Boolean.FALSE);
                this.callback.a();
                break;
        }
        return h5.o_2.a;
    }
}

package app.ui;

/**
 * Dispose result that holds a value and does nothing when disposed.
 */
public final class ValueHolder implements r0.d0_2 {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    private final void noOpDispose() {}

    private final void noOpRelease() {}

    /**
     * Reads value and discards it, so disposing has no effect.
     */
    @Override
    public final void a() {
        int unused = this.value;
    }
}

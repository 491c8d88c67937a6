package app.ui;

/**
 * Dispose result that holds a value and does nothing when disposed.
 */
public final class ValueHolder implements androidx.compose.runtime.DisposableEffectResult {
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
    public final void dispose() {
        int unused = this.value;
    }
}

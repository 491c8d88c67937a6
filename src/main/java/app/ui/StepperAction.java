/*
 * Zero-argument callback that computes one integer from the captured value, passes it boxed to
 * onChange, then returns Unit. Mode 0 steps down with a floor of 1, mode 1 steps up with a cap of
 * 5, modes 2 and 3 step by one without limits, and any other mode passes the value unchanged.
 */
package app.ui;

/**
 * Passes a stepped value to {@link #onChange}; {@link #mode} picks the step
 * and clamping.
 */
public final class StepperAction implements kotlin.jvm.functions.Function0<Object> {

    public final int mode;

    public final kotlin.jvm.functions.Function1<Object, Object> onChange;

    public final int value;

    public StepperAction(kotlin.jvm.functions.Function1<Object, Object> onChange, int value, int mode) {
        this.mode = mode;
        this.onChange = onChange;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // Decrement, not below 1.
                int newValue = value - 1;
                // Example: value 1 gives 0, raised to 1; value 9 gives 8, since only the floor
                // applies.
                Integer wrapped = newValue >= 1 ? newValue : 1;
                onChange.invoke(wrapped);
                break;
            }
            case 1: {
                // Increment, not above 5.
                int newValue = value + 1;
                // Example: value 5 gives 6, capped to 5; value -3 gives -2, since only the cap
                // applies.
                Integer wrapped = newValue > 5 ? 5 : newValue;
                onChange.invoke(wrapped);
                break;
            }
            case 2: {
                Integer wrapped = value - 1;
                onChange.invoke(wrapped);
                break;
            }
            case 3: {
                // No bounds here: at Integer.MAX_VALUE the sum wraps to Integer.MIN_VALUE, and
                // mode 2 likewise wraps at Integer.MIN_VALUE.
                Integer wrapped = value + 1;
                onChange.invoke(wrapped);
                break;
            }
            default: {
                Integer wrapped = value;
                onChange.invoke(wrapped);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

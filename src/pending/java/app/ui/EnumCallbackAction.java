package app.ui;

/**
 * Passes source.value to the callback. The value is read on each call rather than captured at
 * construction, and both switch cases behave the same.
 */
public final class EnumCallbackAction implements u5.a_2 {
    public final int switchIndex;
    public final u5.c_2 callback;
    public final HomeContentChoice source;

    public EnumCallbackAction(u5.c_2 callback, HomeContentChoice source, int switchIndex) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.source = source;
    }

    @Override
    public final Object a() {
        switch (switchIndex) {
            case 0: {
                Enum value = source.value;
                callback.invoke(value);
                break;
            }
            default: {
                Enum value = source.value;
                callback.invoke(value);
                break;
            }
        }
        return h5.o_2.a;
    }
}

/*
 * Compose text lambda over one captured state holder. Mode 0 shows the state's integer times 8
 * followed by " dp". Any other mode shows the all-engines label, with a leading check mark when
 * the state holds no engine.
 */
package app.ui;

import com.norralix.yukihub.model.EngineType;

/**
 * Text lambda: mode 0 shows the state value as a dp size, any other mode the
 * "all engines" filter label, checked when no engine is selected.
 */
public final class EngineLabel implements u5.e_2 {
    public final int mode;
    public final r0.u0_2 state;

    public EngineLabel(r0.u0_2 state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        switch (mode) {
            case 0: {
                r0.o_2 c = (r0.o_2) composer;
                // With 2 in the low two bits and app.action.B returning true, only app.action.P
                // runs and no text is emitted.
                if ((((Integer) changedParam).intValue() & 3) == 2 && app.action.B()) {
                    app.action.P();
                } else {
                    // Example: a state value of 3 gives the label "24 dp". The value must be a
                    // Number, or the cast throws ClassCastException.
                    String label = ((Number) state.getValue()).intValue() * 8 + " dp";
                    o0.g4_2.b(label,
                            androidx.compose.foundation.layout.a_2.k(d1.n_2.a, 12, 6),
                            0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            n4.g_2.g, c, 48, 1572864, 65532);
                }
                break;
            }
            default: {
                r0.o_2 c = (r0.o_2) composer;
                if ((((Integer) changedParam).intValue() & 3) == 2 && app.action.B()) {
                    app.action.P();
                } else {
                    // Null selects the check-marked label; any non-null value that is not an
                    // EngineType throws on the cast.
                    String label = (EngineType) state.getValue() == null ? "\u2713 全部" : "全部";
                    o0.g4_2.b(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            null, c, 0, 0, 131070);
                }
                break;
            }
        }
        return h5.o_2.a;
    }
}

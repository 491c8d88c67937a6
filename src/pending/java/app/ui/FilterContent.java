/*
 * Compose content lambda with two constructor forms. The dock-card form sets mode 0 and forwards
 * to AppPickerContent.dockCard. The icon form sets mode 1 and forwards to
 * AppPickerContent.IconItem. Both forms keep label, icon, selection, colours, action and defaults.
 * invoke casts the shared extra slot back to the type its form stored.
 */
package app.ui;

/**
 * Content lambda with two forms: mode 0 renders a dock card, mode 1 an icon item.
 */
public final class FilterContent implements u5.e_2 {
    public final int mode;

    public final String label;
    public final q1.e_2 icon;
    public final boolean selected;
    public final KireiColors colors;
    // DockPresentation in mode 0, haze state in mode 1.
    public final Object extra;
    // Passed through in mode 0, the caller's changed flags in mode 1.
    public final int flags;
    public final u5.a_2 action;
    public final int defaults;

    /**
     * Dock-card form: of the two flag parameters only flags is kept, and dockCard receives it as
     * is.
     */
    public FilterContent(String label,
                  q1.e_2 icon,
                  boolean selected,
                  KireiColors colors,
                  DockPresentation presentation,
                  int flags,
                  u5.a_2 action,
                  int changed,
                  int defaults) {
        this.mode = 0;
        this.label = label;
        this.icon = icon;
        this.selected = selected;
        this.colors = colors;
        this.extra = presentation;
        this.flags = flags;
        this.action = action;
        this.defaults = defaults;
    }

    /**
     * Icon form: the caller's changed value is kept in flags and has its lowest bit set before it
     * reaches IconItem.
     */
    public FilterContent(q1.e_2 icon,
                  String label,
                  KireiColors colors,
                  g5.m_2 hazeState,
                  u5.a_2 action,
                  boolean selected,
                  int changed,
                  int defaults) {
        this.mode = 1;
        this.icon = icon;
        this.label = label;
        this.colors = colors;
        this.extra = hazeState;
        this.action = action;
        this.selected = selected;
        this.flags = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object c(Object composer, Object changedParam) {
        switch (mode) {
            case 0: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) changedParam).intValue();

                // The cast relies on the dock-card constructor having stored a DockPresentation in
                // extra. This branch passes r0.d_2.Y(7), a fixed argument independent of flags and
                // the incoming value.
                AppPickerContent.dockCard(
                        label,
                        icon,
                        selected,
                        colors,
                        (DockPresentation) extra,
                        flags,
                        action,
                        c,
                        r0.d_2.Y(7),
                        defaults);
                return h5.o_2.a;
            }
            default: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) changedParam).intValue();

                // flags | 1 sets the lowest bit of the stored value; for example 4 becomes 5 and 5
                // stays 5. A non-haze object in extra throws on the cast.
                AppPickerContent.IconItem(
                        icon,
                        label,
                        colors,
                        (g5.m_2) extra,
                        action,
                        selected,
                        c,
                        r0.d_2.Y(flags | 1),
                        defaults);
                return h5.o_2.a;
            }
        }
    }
}

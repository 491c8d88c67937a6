/*
 * Compose content lambda that captures an icon, a title and subtitle, colours, a modifier, an
 * action, three float dp sizes, an onClick lambda and two flag words. On each invoke it forwards
 * them to SettingsItem in field order, using the given composer.
 */
package app.ui;

/**
 * Content lambda that forwards its captured values to
 * {@link AppPickerContent#SettingsItem}.
 */
public final class TitleContent implements u5.e_2 {

    public final q1.e_2 icon;
    public final String title;
    public final String subtitle;
    public final KireiColors colors;
    public final d1.q_2 modifier;
    public final u5.a_2 action;
    /**
     * The three sizes share the float type, so mixing up leading, trailing and height compiles
     * without complaint.
     */
    public final float leadingDp;
    public final float trailingDp;
    public final float heightDp;
    public final u5.e_2 onClick;
    /**
     * Comes from the caller and has its lowest bit set before the call, while defaultFlags passes
     * through unchanged.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public TitleContent(q1.e_2 icon,
                         String title,
                         String subtitle,
                         KireiColors colors,
                         d1.q_2 modifier,
                         u5.a_2 action,
                         float leadingDp,
                         float trailingDp,
                         float heightDp,
                         u5.e_2 onClick,
                         int changedFlags,
                         int defaultFlags) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.colors = colors;
        this.modifier = modifier;
        this.action = action;
        this.leadingDp = leadingDp;
        this.trailingDp = trailingDp;
        this.heightDp = heightDp;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object c(Object composer, Object changedDirty) {
        r0.o_2 c = (r0.o_2) composer;
        ((Integer) changedDirty).intValue();

        // changedFlags | 1 gives, for example, 1 from 0 and 7 from 6. The incoming changedDirty is
        // only unboxed.
        AppPickerContent.SettingsItem(
                icon,
                title,
                subtitle,
                colors,
                modifier,
                action,
                leadingDp,
                trailingDp,
                heightDp,
                onClick,
                c,
                r0.d_2.Y(changedFlags | 1),
                defaultFlags);
        return h5.o_2.a;
    }
}

package app.ui;

/**
 * Holds isDark, eleven long fields and five float alphas. equals, hashCode and toString each list
 * every field in declaration order, so a new field must be added to all three.
 */
public final class ImmersivePalette {
    public final boolean isDark;
    public final long base;
    public final long primary;
    public final long secondary;
    public final long glass;
    public final long glassBorder;
    public final long accent;
    public final long accentBright;
    public final long playInk;
    public final long scrimStart;
    public final long scrimMid;
    public final long cardOverlayBottom;
    public final float blendAlpha;
    public final float radialAlpha;
    public final float radialReducedAlpha;
    public final float glowAlpha;
    public final float glowReducedAlpha;

    public ImmersivePalette(boolean isDark, long base, long primary, long secondary, long glass, long glassBorder, long accent, long accentBright, long playInk, long scrimStart, long scrimMid, long cardOverlayBottom, float blendAlpha, float radialAlpha, float radialReducedAlpha, float glowAlpha, float glowReducedAlpha) {
        this.isDark = isDark;
        this.base = base;
        this.primary = primary;
        this.secondary = secondary;
        this.glass = glass;
        this.glassBorder = glassBorder;
        this.accent = accent;
        this.accentBright = accentBright;
        this.playInk = playInk;
        this.scrimStart = scrimStart;
        this.scrimMid = scrimMid;
        this.cardOverlayBottom = cardOverlayBottom;
        this.blendAlpha = blendAlpha;
        this.radialAlpha = radialAlpha;
        this.radialReducedAlpha = radialReducedAlpha;
        this.glowAlpha = glowAlpha;
        this.glowReducedAlpha = glowReducedAlpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmersivePalette)) {
            return false;
        }
        ImmersivePalette immersivePalette = (ImmersivePalette) obj;
        // The long fields are compared through k1.x_2.c rather than ==. The alphas use
        // Float.compare, so NaN alphas match each other and 0.0 differs from -0.0.
        return this.isDark == immersivePalette.isDark && k1.x_2.c(this.base, immersivePalette.base) && k1.x_2.c(this.primary, immersivePalette.primary) && k1.x_2.c(this.secondary, immersivePalette.secondary) && k1.x_2.c(this.glass, immersivePalette.glass) && k1.x_2.c(this.glassBorder, immersivePalette.glassBorder) && k1.x_2.c(this.accent, immersivePalette.accent) && k1.x_2.c(this.accentBright, immersivePalette.accentBright) && k1.x_2.c(this.playInk, immersivePalette.playInk) && k1.x_2.c(this.scrimStart, immersivePalette.scrimStart) && k1.x_2.c(this.scrimMid, immersivePalette.scrimMid) && k1.x_2.c(this.cardOverlayBottom, immersivePalette.cardOverlayBottom) && Float.compare(this.blendAlpha, immersivePalette.blendAlpha) == 0 && Float.compare(this.radialAlpha, immersivePalette.radialAlpha) == 0 && Float.compare(this.radialReducedAlpha, immersivePalette.radialReducedAlpha) == 0 && Float.compare(this.glowAlpha, immersivePalette.glowAlpha) == 0 && Float.compare(this.glowReducedAlpha, immersivePalette.glowReducedAlpha) == 0;
    }

    @Override
    public final int hashCode() {
        int colorHash = k1.x_2.h;
        // Fields are folded in declaration order with multiplier 31. The longs go through s.c_2.b
        // and the first four alphas through s.c_2.a. glowReducedAlpha is added last without a
        // multiply, so reordering the nesting changes every hash.
        return Float.hashCode(this.glowReducedAlpha) + s.c_2.a(s.c_2.a(s.c_2.a(s.c_2.a(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(s.c_2.b(Boolean.hashCode(this.isDark) * 31, 31, this.base), 31, this.primary), 31, this.secondary), 31, this.glass), 31, this.glassBorder), 31, this.accent), 31, this.accentBright), 31, this.playInk), 31, this.scrimStart), 31, this.scrimMid), 31, this.cardOverlayBottom), this.blendAlpha, 31), this.radialAlpha, 31), this.radialReducedAlpha, 31), this.glowAlpha, 31);
    }

    @Override
    public final String toString() {
        // The long fields are formatted with k1.x_2.i before appending, so the printed text is
        // that formatted form and not the raw long.
        String baseText = k1.x_2.i(this.base);
        String primaryText = k1.x_2.i(this.primary);
        String secondaryText = k1.x_2.i(this.secondary);
        String glassText = k1.x_2.i(this.glass);
        String glassBorderText = k1.x_2.i(this.glassBorder);
        String accentText = k1.x_2.i(this.accent);
        String accentBrightText = k1.x_2.i(this.accentBright);
        String playInkText = k1.x_2.i(this.playInk);
        String scrimStartText = k1.x_2.i(this.scrimStart);
        String scrimMidText = k1.x_2.i(this.scrimMid);
        String cardOverlayBottomText = k1.x_2.i(this.cardOverlayBottom);
        StringBuilder sb = new StringBuilder("ImmersivePalette(isDark=");
        sb.append(this.isDark);
        sb.append(", base=");
        sb.append(baseText);
        sb.append(", primary=");
        // Arguments are ordered so each label sits just before the value it names. The last label
        // of each call names the first value of the next call.
        b0.a_2.t(sb, primaryText, ", secondary=", secondaryText, ", glass=");
        b0.a_2.t(sb, glassText, ", glassBorder=", glassBorderText, ", accent=");
        b0.a_2.t(sb, accentText, ", accentBright=", accentBrightText, ", playInk=");
        b0.a_2.t(sb, playInkText, ", scrimStart=", scrimStartText, ", scrimMid=");
        b0.a_2.t(sb, scrimMidText, ", cardOverlayBottom=", cardOverlayBottomText, ", blendAlpha=");
        // The alphas are appended as floats without k1.x_2.i.
        b0.a_2.r(sb, this.blendAlpha, ", radialAlpha=", this.radialAlpha, ", radialReducedAlpha=");
        b0.a_2.r(sb, this.radialReducedAlpha, ", glowAlpha=", this.glowAlpha, ", glowReducedAlpha=");
        return sb.append(this.glowReducedAlpha).append(")").toString();
    }
}

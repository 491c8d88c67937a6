/*
 * Holds a dark flag, eleven long colors and five float alphas that the immersive home views take
 * together, as an immutable value. equals, hashCode and toString all walk the fields in
 * declaration order, with colors routed through ColorUtils or HashUtils.hashStep and alphas
 * through Float helpers, so a new field has to be added to the constructor and to all three
 * methods to keep them consistent.
 */
package app.ui;

public final class ImmersivePalette {
    /**
     * isDark is checked first in equals and seeds the hash as Boolean.hashCode(isDark) * 31.
     */
    public final boolean isDark;
    /**
     * Colors are held as raw longs from here to cardOverlayBottom; nothing in this class validates
     * or converts them on the way in.
     */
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
    /**
     * The alphas are stored as given with no clamping, so values outside 0 to 1, negatives or NaN
     * pass through unchanged.
     */
    public final float blendAlpha;
    public final float radialAlpha;
    public final float radialReducedAlpha;
    public final float glowAlpha;
    public final float glowReducedAlpha;

    /**
     * Arguments are stored in the same order as the fields. Because eleven long and five float
     * parameters sit side by side, swapping two of the same type compiles without error and only
     * shows up as wrong colors or alphas.
     */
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
        // Identical references return true without comparing fields; a null or non-palette
        // argument fails the instanceof check and returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImmersivePalette)) {
            return false;
        }
        ImmersivePalette immersivePalette = (ImmersivePalette) obj;
        // The long fields are compared through ColorUtils.colorEquals rather than ==. The alphas use
        // Float.compare, so NaN alphas match each other and 0.0 differs from -0.0.
        return this.isDark == immersivePalette.isDark && graphics.ColorUtils.colorEquals(this.base, immersivePalette.base) && graphics.ColorUtils.colorEquals(this.primary, immersivePalette.primary) && graphics.ColorUtils.colorEquals(this.secondary, immersivePalette.secondary) && graphics.ColorUtils.colorEquals(this.glass, immersivePalette.glass) && graphics.ColorUtils.colorEquals(this.glassBorder, immersivePalette.glassBorder) && graphics.ColorUtils.colorEquals(this.accent, immersivePalette.accent) && graphics.ColorUtils.colorEquals(this.accentBright, immersivePalette.accentBright) && graphics.ColorUtils.colorEquals(this.playInk, immersivePalette.playInk) && graphics.ColorUtils.colorEquals(this.scrimStart, immersivePalette.scrimStart) && graphics.ColorUtils.colorEquals(this.scrimMid, immersivePalette.scrimMid) && graphics.ColorUtils.colorEquals(this.cardOverlayBottom, immersivePalette.cardOverlayBottom) && Float.compare(this.blendAlpha, immersivePalette.blendAlpha) == 0 && Float.compare(this.radialAlpha, immersivePalette.radialAlpha) == 0 && Float.compare(this.radialReducedAlpha, immersivePalette.radialReducedAlpha) == 0 && Float.compare(this.glowAlpha, immersivePalette.glowAlpha) == 0 && Float.compare(this.glowReducedAlpha, immersivePalette.glowReducedAlpha) == 0;
    }

    /**
     * Equal palettes yield equal hashes only as long as HashUtils.hashStep treats two longs alike
     * whenever ColorUtils.colorEquals does, since equals and hashCode use different helpers for
     * the colors.
     */
    @Override
    public final int hashCode() {
        androidx.compose.ui.graphics.Color.Companion colorHash = androidx.compose.ui.graphics.Color.Companion;
        // Fields are folded in declaration order with multiplier 31. The longs go through HashUtils.hashStep
        // and the first four alphas through HashUtils.combine. glowReducedAlpha is added last without a
        // multiply, so reordering the nesting changes every hash.
        return Float.hashCode(this.glowReducedAlpha) + app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(app.hash.HashUtils.combine(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(hashing.HashUtils.hashStep(Boolean.hashCode(this.isDark) * 31, 31, this.base), 31, this.primary), 31, this.secondary), 31, this.glass), 31, this.glassBorder), 31, this.accent), 31, this.accentBright), 31, this.playInk), 31, this.scrimStart), 31, this.scrimMid), 31, this.cardOverlayBottom), this.blendAlpha, 31), this.radialAlpha, 31), this.radialReducedAlpha, 31), this.glowAlpha, 31);
    }

    @Override
    public final String toString() {
        // The long fields are formatted with ColorUtils.colorToString before appending, so the printed text is
        // that formatted form and not the raw long.
        String baseText = graphics.ColorUtils.colorToString(this.base);
        // All color strings are computed in field order before the builder is created.
        String primaryText = graphics.ColorUtils.colorToString(this.primary);
        String secondaryText = graphics.ColorUtils.colorToString(this.secondary);
        String glassText = graphics.ColorUtils.colorToString(this.glass);
        String glassBorderText = graphics.ColorUtils.colorToString(this.glassBorder);
        String accentText = graphics.ColorUtils.colorToString(this.accent);
        String accentBrightText = graphics.ColorUtils.colorToString(this.accentBright);
        String playInkText = graphics.ColorUtils.colorToString(this.playInk);
        String scrimStartText = graphics.ColorUtils.colorToString(this.scrimStart);
        String scrimMidText = graphics.ColorUtils.colorToString(this.scrimMid);
        String cardOverlayBottomText = graphics.ColorUtils.colorToString(this.cardOverlayBottom);
        // Each appendAll call below adds a value, the next label, the next value and the label
        // after that, so every call ends on an open label whose value begins the next call.
        StringBuilder sb = new StringBuilder("ImmersivePalette(isDark=");
        sb.append(this.isDark);
        sb.append(", base=");
        sb.append(baseText);
        sb.append(", primary=");
        // For example this call appends primaryText, ", secondary=", secondaryText and ", glass=",
        // leaving the glass label for glassText at the start of the following call.
        ui.lambda.FileNameFormatter.appendAll(sb, primaryText, ", secondary=", secondaryText, ", glass=");
        ui.lambda.FileNameFormatter.appendAll(sb, glassText, ", glassBorder=", glassBorderText, ", accent=");
        ui.lambda.FileNameFormatter.appendAll(sb, accentText, ", accentBright=", accentBrightText, ", playInk=");
        ui.lambda.FileNameFormatter.appendAll(sb, playInkText, ", scrimStart=", scrimStartText, ", scrimMid=");
        ui.lambda.FileNameFormatter.appendAll(sb, scrimMidText, ", cardOverlayBottom=", cardOverlayBottomText, ", blendAlpha=");
        // The alphas are appended as floats without colorToString.
        ui.lambda.FileNameFormatter.appendAll(sb, this.blendAlpha, ", radialAlpha=", this.radialAlpha, ", radialReducedAlpha=");
        // This call ends with the glowReducedAlpha label, which is why only that value and ")"
        // remain to be appended on return.
        ui.lambda.FileNameFormatter.appendAll(sb, this.radialReducedAlpha, ", glowAlpha=", this.glowAlpha, ", glowReducedAlpha=");
        return sb.append(this.glowReducedAlpha).append(")").toString();
    }
}

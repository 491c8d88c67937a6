/*
 * Holds one complete color set as an immutable value: a dark flag plus fourteen packed color
 * values. The constructor sets every field once, and nothing changes them afterwards. equals,
 * hashCode and toString each walk the fields in the same fixed order, so adding a color means
 * touching the constructor and all three methods.
 */
package ui.apple;

import ui.lambda.FileNameFormatter;
import graphics.ColorUtils;
import hashing.HashUtils;

public final class AppleColorPalette {
    /**
     * Each color is a packed Compose color value stored as a long, as produced by ColorKt.Color in
     * AppleColors.
     */
    public final long background;
    public final long danger;
    public final long glassHeavy;
    public final long glassLight;
    public final long glassMedium;
    public final boolean isDark;
    public final long line;
    public final long onPrimary;
    public final long primary;
    public final long surface;
    public final long surfaceAlt;
    public final long surfaceHeader;
    public final long textPrimary;
    public final long textSecondary;
    public final long textTertiary;

    /**
     * The arguments are positional and all fourteen colors share the type long, so swapping two in
     * a call still compiles but yields the wrong palette. AppleThemeKt passes them in this
     * parameter order.
     */
    public AppleColorPalette(boolean isDark, long background, long surface, long surfaceAlt, long surfaceHeader, long textPrimary, long textSecondary, long textTertiary, long primary, long onPrimary, long line, long danger, long glassLight, long glassMedium, long glassHeavy) {
        this.isDark = isDark;
        this.background = background;
        this.surface = surface;
        this.surfaceAlt = surfaceAlt;
        this.surfaceHeader = surfaceHeader;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.line = line;
        this.danger = danger;
        this.glassLight = glassLight;
        this.glassMedium = glassMedium;
        this.glassHeavy = glassHeavy;
    }

    /**
     * Checks identity first, then isDark, then each color with ColorUtils.colorEquals in
     * declaration order. The chain of || stops at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppleColorPalette)) {
            return false;
        }
        AppleColorPalette other = (AppleColorPalette) obj;
        if (this.isDark != other.isDark || !ColorUtils.colorEquals(this.background, other.background) || !ColorUtils.colorEquals(this.surface, other.surface) || !ColorUtils.colorEquals(this.surfaceAlt, other.surfaceAlt) || !ColorUtils.colorEquals(this.surfaceHeader, other.surfaceHeader) || !ColorUtils.colorEquals(this.textPrimary, other.textPrimary) || !ColorUtils.colorEquals(this.textSecondary, other.textSecondary) || !ColorUtils.colorEquals(this.textTertiary, other.textTertiary) || !ColorUtils.colorEquals(this.primary, other.primary) || !ColorUtils.colorEquals(this.onPrimary, other.onPrimary) || !ColorUtils.colorEquals(this.line, other.line) || !ColorUtils.colorEquals(this.danger, other.danger) || !ColorUtils.colorEquals(this.glassLight, other.glassLight) || !ColorUtils.colorEquals(this.glassMedium, other.glassMedium) || !ColorUtils.colorEquals(this.glassHeavy, other.glassHeavy)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from Boolean.hashCode(isDark) * 31, for example 1231 * 31 = 38161 for a dark palette.
     * It threads that value through thirteen HashUtils.hashStep calls from background to
     * glassMedium, then adds Long.hashCode(glassHeavy). Equal palettes must hash alike, so every
     * color compared in equals has to feed this chain.
     */
    public final int hashCode() {
        int result = Boolean.hashCode(this.isDark) * 31;
        return Long.hashCode(this.glassHeavy) + HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(HashUtils.hashStep(result, 31, this.background), 31, this.surface), 31, this.surfaceAlt), 31, this.surfaceHeader), 31, this.textPrimary), 31, this.textSecondary), 31, this.textTertiary), 31, this.primary), 31, this.onPrimary), 31, this.line), 31, this.danger), 31, this.glassLight), 31, this.glassMedium);
    }

    /**
     * Every color is turned into text with ColorUtils.colorToString first, then labels and texts
     * are appended in turn. Each FileNameFormatter call receives a value followed by the next
     * field's label, so the label order must follow the argument order or labels land beside the
     * wrong values.
     */
    public final String toString() {
        String backgroundText = ColorUtils.colorToString(this.background);
        String surfaceText = ColorUtils.colorToString(this.surface);
        String surfaceAltText = ColorUtils.colorToString(this.surfaceAlt);
        String surfaceHeaderText = ColorUtils.colorToString(this.surfaceHeader);
        String textPrimaryText = ColorUtils.colorToString(this.textPrimary);
        String textSecondaryText = ColorUtils.colorToString(this.textSecondary);
        String textTertiaryText = ColorUtils.colorToString(this.textTertiary);
        String primaryText = ColorUtils.colorToString(this.primary);
        String onPrimaryText = ColorUtils.colorToString(this.onPrimary);
        String lineText = ColorUtils.colorToString(this.line);
        String dangerText = ColorUtils.colorToString(this.danger);
        String glassLightText = ColorUtils.colorToString(this.glassLight);
        String glassMediumText = ColorUtils.colorToString(this.glassMedium);
        String glassHeavyText = ColorUtils.colorToString(this.glassHeavy);
        StringBuilder sb = new StringBuilder("AppleColorPalette(isDark=");
        sb.append(this.isDark);
        sb.append(", background=");
        sb.append(backgroundText);
        sb.append(", surface=");
        FileNameFormatter.appendAll(sb, surfaceText, ", surfaceAlt=", surfaceAltText, ", surfaceHeader=");
        FileNameFormatter.appendAll(sb, surfaceHeaderText, ", textPrimary=", textPrimaryText, ", textSecondary=");
        FileNameFormatter.appendAll(sb, textSecondaryText, ", textTertiary=", textTertiaryText, ", primary=");
        FileNameFormatter.appendAll(sb, primaryText, ", onPrimary=", onPrimaryText, ", line=");
        FileNameFormatter.appendAll(sb, lineText, ", danger=", dangerText, ", glassLight=");
        FileNameFormatter.appendAll(sb, glassLightText, ", glassMedium=", glassMediumText, ", glassHeavy=");
        return FileNameFormatter.appendAndBuild(sb, glassHeavyText, ")");
    }
}

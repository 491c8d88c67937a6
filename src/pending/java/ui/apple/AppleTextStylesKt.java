package ui.apple;

import font.FontWeightTokens;
import material.TypographyScale;
import text.FontFamilyHolder;
import units.ClosingUtils;

/**
 * The eleven public styles plus three heading styles are all gathered into textStyles. The heading
 * styles exist only inside that scale.
 */
public abstract class AppleTextStylesKt {
    public static final FontFamilyHolder displayLargeStyle;
    public static final FontFamilyHolder bodyMediumStyle;
    public static final FontFamilyHolder bodySmallStyle;
    public static final FontFamilyHolder bodyStyle;
    public static final FontFamilyHolder headlineSmallStyle;
    public static final FontFamilyHolder titleLargeStrongStyle;
    public static final FontFamilyHolder titleLargeStyle;
    public static final FontFamilyHolder titleMediumStrongStyle;
    public static final FontFamilyHolder titleMediumStyle;
    public static final FontFamilyHolder titleSmallStyle;
    public static final FontFamilyHolder titleStyle;
    public static final TypographyScale textStyles;

    static {
        // Letter spacing is negative for the large styles and shrinks toward zero as size drops:
        // -0.02 at 34, down to -0.005 at 20. Line height is about 1.2 times the size here (34 to
        // 41).
        FontWeightTokens displayWeight = FontWeightTokens.display;
        long displaySize = ClosingUtils.textUnit(34);
        long displayLineHeight = ClosingUtils.textUnit(41);
        long displaySpacing = ClosingUtils.textUnitOf(-0.02);
        displayLargeStyle = new FontFamilyHolder(0L, displaySize, displayWeight, displaySpacing, 0, displayLineHeight, 16645977);
        long headingLargeSize = ClosingUtils.textUnit(28);
        long headingLargeLineHeight = ClosingUtils.textUnit(34);
        long headingLargeSpacing = ClosingUtils.textUnitOf(-0.015);
        FontFamilyHolder headingLargeStyle = new FontFamilyHolder(0L, headingLargeSize, displayWeight, headingLargeSpacing, 0, headingLargeLineHeight, 16645977);
        long headingMediumSize = ClosingUtils.textUnit(22);
        long headingMediumLineHeight = ClosingUtils.textUnit(28);
        long headingMediumSpacing = ClosingUtils.textUnitOf(-0.01);
        FontFamilyHolder headingMediumStyle = new FontFamilyHolder(0L, headingMediumSize, displayWeight, headingMediumSpacing, 0, headingMediumLineHeight, 16645977);
        long headingSmallSize = ClosingUtils.textUnit(20);
        long headingSmallLineHeight = ClosingUtils.textUnit(26);
        long headingSmallSpacing = ClosingUtils.textUnitOf(-0.005);
        FontFamilyHolder headingSmallStyle = new FontFamilyHolder(0L, headingSmallSize, displayWeight, headingSmallSpacing, 0, headingSmallLineHeight, 16645977);
        FontWeightTokens strongWeight = FontWeightTokens.strong;
        long titleSize = ClosingUtils.textUnit(18);
        long titleLineHeight = ClosingUtils.textUnit(24);
        // Title and headlineSmall are the only styles with zero spacing, built with textUnit(0)
        // rather than textUnitOf.
        long titleSpacing = ClosingUtils.textUnit(0);
        titleStyle = new FontFamilyHolder(0L, titleSize, strongWeight, titleSpacing, 0, titleLineHeight, 16645977);
        long headlineSmallSize = ClosingUtils.textUnit(16);
        long headlineSmallLineHeight = ClosingUtils.textUnit(22);
        long headlineSmallSpacing = ClosingUtils.textUnit(0);
        headlineSmallStyle = new FontFamilyHolder(0L, headlineSmallSize, strongWeight, headlineSmallSpacing, 0, headlineSmallLineHeight, 16645977);
        FontWeightTokens regularWeight = FontWeightTokens.regular;
        // Same size as headlineSmall (16) but with regular weight and a taller line, 24 against
        // 22.
        long titleLargeSize = ClosingUtils.textUnit(16);
        long titleLargeLineHeight = ClosingUtils.textUnit(24);
        long titleLargeSpacing = ClosingUtils.textUnitOf(0.005);
        titleLargeStyle = new FontFamilyHolder(0L, titleLargeSize, regularWeight, titleLargeSpacing, 0, titleLargeLineHeight, 16645977);
        long titleMediumSize = ClosingUtils.textUnit(14);
        long titleMediumLineHeight = ClosingUtils.textUnit(21);
        long titleMediumSpacing = ClosingUtils.textUnitOf(0.005);
        titleMediumStyle = new FontFamilyHolder(0L, titleMediumSize, regularWeight, titleMediumSpacing, 0, titleMediumLineHeight, 16645977);
        long titleSmallSize = ClosingUtils.textUnit(13);
        long titleSmallLineHeight = ClosingUtils.textUnit(19);
        long titleSmallSpacing = ClosingUtils.textUnitOf(0.005);
        titleSmallStyle = new FontFamilyHolder(0L, titleSmallSize, regularWeight, titleSmallSpacing, 0, titleSmallLineHeight, 16645977);
        FontWeightTokens captionWeight = FontWeightTokens.caption;
        // The caption-weight styles use positive spacing that grows as size shrinks, from 0.01 at
        // 12 to 0.015 at 10. Their line heights run about 1.33 to 1.4 times the size, for example
        // 12 to 16.
        long bodySize = ClosingUtils.textUnit(12);
        long bodyLineHeight = ClosingUtils.textUnit(16);
        long bodySpacing = ClosingUtils.textUnitOf(0.01);
        bodyStyle = new FontFamilyHolder(0L, bodySize, captionWeight, bodySpacing, 0, bodyLineHeight, 16645977);
        long bodyMediumSize = ClosingUtils.textUnit(11);
        long bodyMediumLineHeight = ClosingUtils.textUnit(15);
        long bodyMediumSpacing = ClosingUtils.textUnitOf(0.01);
        bodyMediumStyle = new FontFamilyHolder(0L, bodyMediumSize, captionWeight, bodyMediumSpacing, 0, bodyMediumLineHeight, 16645977);
        long bodySmallSize = ClosingUtils.textUnit(10);
        long bodySmallLineHeight = ClosingUtils.textUnit(14);
        long bodySmallSpacing = ClosingUtils.textUnitOf(0.015);
        bodySmallStyle = new FontFamilyHolder(0L, bodySmallSize, captionWeight, bodySmallSpacing, 0, bodySmallLineHeight, 16645977);
        // The strong variants copy the regular style and replace only the weight, so size, line
        // height and spacing track the source style.
        titleLargeStrongStyle = FontFamilyHolder.copy(titleLargeStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        titleMediumStrongStyle = FontFamilyHolder.copy(titleMediumStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        FontFamilyHolder.copy(titleSmallStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        // The scale takes the twelve styles in this order, largest to smallest. Swapping arguments
        // silently reassigns roles, and the strong variants are not part of it.
        textStyles = new TypographyScale(displayLargeStyle, headingLargeStyle, headingMediumStyle, headingSmallStyle, titleStyle, headlineSmallStyle, titleLargeStyle, titleMediumStyle, titleSmallStyle, bodyStyle, bodyMediumStyle, bodySmallStyle, 448);
    }

    public static FontFamilyHolder getTitleStyle() {
        return titleStyle;
    }

    public static FontFamilyHolder getBodyStyle() {
        return bodyStyle;
    }
}

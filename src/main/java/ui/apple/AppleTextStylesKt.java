/*
 * Builds a fixed set of text styles once in the static initializer and gathers twelve of them into
 * one Material Typography. Each style comes from FontFamilyHolder.textStyle with a weight, a size
 * and line height in sp, and a letter spacing in em or sp. Strong variants are then derived by
 * copying a style with a semi-bold weight. The display and three heading styles are bold,
 * titleStyle and headlineSmallStyle are semi-bold, three title styles are normal and three body
 * styles are medium.
 */
package ui.apple;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import material.TypographyScale;
import text.FontFamilyHolder;

public abstract class AppleTextStylesKt {
    public static final TextStyle displayLargeStyle;
    public static final TextStyle bodyMediumStyle;
    public static final TextStyle bodySmallStyle;
    public static final TextStyle bodyStyle;
    public static final TextStyle headlineSmallStyle;
    public static final TextStyle titleLargeStrongStyle;
    public static final TextStyle titleLargeStyle;
    public static final TextStyle titleMediumStrongStyle;
    public static final TextStyle titleMediumStyle;
    public static final TextStyle titleSmallStyle;
    public static final TextStyle titleStyle;
    public static final Typography textStyles;

    static {
        // Display style: 34 sp text on a 41 sp line with -0.02 em spacing. Since em scales with
        // font size, that tightens letters by about 0.68 sp (34 × 0.02).
        FontWeight displayWeight = FontWeight.Companion.getBold();
        long displaySize = TextUnitKt.getSp(34);
        long displayLineHeight = TextUnitKt.getSp(41);
        long displaySpacing = TextUnitKt.getEm(-0.02);
        displayLargeStyle = FontFamilyHolder.textStyle(0L, displaySize, displayWeight, displaySpacing, 0, displayLineHeight, 16645977);
        // The three heading styles step down through 28, 22 and 20 sp, with line heights 34, 28
        // and 26 sp and spacing easing from -0.015 to -0.005 em. They are kept only as locals for
        // the Typography call.
        long headingLargeSize = TextUnitKt.getSp(28);
        long headingLargeLineHeight = TextUnitKt.getSp(34);
        long headingLargeSpacing = TextUnitKt.getEm(-0.015);
        TextStyle headingLargeStyle = FontFamilyHolder.textStyle(0L, headingLargeSize, displayWeight, headingLargeSpacing, 0, headingLargeLineHeight, 16645977);
        long headingMediumSize = TextUnitKt.getSp(22);
        long headingMediumLineHeight = TextUnitKt.getSp(28);
        long headingMediumSpacing = TextUnitKt.getEm(-0.01);
        TextStyle headingMediumStyle = FontFamilyHolder.textStyle(0L, headingMediumSize, displayWeight, headingMediumSpacing, 0, headingMediumLineHeight, 16645977);
        long headingSmallSize = TextUnitKt.getSp(20);
        long headingSmallLineHeight = TextUnitKt.getSp(26);
        long headingSmallSpacing = TextUnitKt.getEm(-0.005);
        TextStyle headingSmallStyle = FontFamilyHolder.textStyle(0L, headingSmallSize, displayWeight, headingSmallSpacing, 0, headingSmallLineHeight, 16645977);
        FontWeight strongWeight = FontWeight.Companion.getSemiBold();
        long titleSize = TextUnitKt.getSp(18);
        long titleLineHeight = TextUnitKt.getSp(24);
        // Title and headlineSmall are the only styles with zero spacing, built with getSp(0)
        // rather than getEm.
        long titleSpacing = TextUnitKt.getSp(0);
        titleStyle = FontFamilyHolder.textStyle(0L, titleSize, strongWeight, titleSpacing, 0, titleLineHeight, 16645977);
        long headlineSmallSize = TextUnitKt.getSp(16);
        long headlineSmallLineHeight = TextUnitKt.getSp(22);
        long headlineSmallSpacing = TextUnitKt.getSp(0);
        headlineSmallStyle = FontFamilyHolder.textStyle(0L, headlineSmallSize, strongWeight, headlineSmallSpacing, 0, headlineSmallLineHeight, 16645977);
        // The normal-weight titles are 16, 14 and 13 sp, with line heights 24, 21 and 19 sp and
        // +0.005 em spacing.
        FontWeight regularWeight = FontWeight.Companion.getNormal();
        long titleLargeSize = TextUnitKt.getSp(16);
        long titleLargeLineHeight = TextUnitKt.getSp(24);
        long titleLargeSpacing = TextUnitKt.getEm(0.005);
        titleLargeStyle = FontFamilyHolder.textStyle(0L, titleLargeSize, regularWeight, titleLargeSpacing, 0, titleLargeLineHeight, 16645977);
        long titleMediumSize = TextUnitKt.getSp(14);
        long titleMediumLineHeight = TextUnitKt.getSp(21);
        long titleMediumSpacing = TextUnitKt.getEm(0.005);
        titleMediumStyle = FontFamilyHolder.textStyle(0L, titleMediumSize, regularWeight, titleMediumSpacing, 0, titleMediumLineHeight, 16645977);
        long titleSmallSize = TextUnitKt.getSp(13);
        long titleSmallLineHeight = TextUnitKt.getSp(19);
        long titleSmallSpacing = TextUnitKt.getEm(0.005);
        titleSmallStyle = FontFamilyHolder.textStyle(0L, titleSmallSize, regularWeight, titleSmallSpacing, 0, titleSmallLineHeight, 16645977);
        // The body styles use medium weight at 12, 11 and 10 sp. Spacing grows as size shrinks:
        // +0.01, +0.01, then +0.015 em.
        FontWeight captionWeight = FontWeight.Companion.getMedium();
        long bodySize = TextUnitKt.getSp(12);
        long bodyLineHeight = TextUnitKt.getSp(16);
        long bodySpacing = TextUnitKt.getEm(0.01);
        bodyStyle = FontFamilyHolder.textStyle(0L, bodySize, captionWeight, bodySpacing, 0, bodyLineHeight, 16645977);
        long bodyMediumSize = TextUnitKt.getSp(11);
        long bodyMediumLineHeight = TextUnitKt.getSp(15);
        long bodyMediumSpacing = TextUnitKt.getEm(0.01);
        bodyMediumStyle = FontFamilyHolder.textStyle(0L, bodyMediumSize, captionWeight, bodyMediumSpacing, 0, bodyMediumLineHeight, 16645977);
        long bodySmallSize = TextUnitKt.getSp(10);
        long bodySmallLineHeight = TextUnitKt.getSp(14);
        long bodySmallSpacing = TextUnitKt.getEm(0.015);
        bodySmallStyle = FontFamilyHolder.textStyle(0L, bodySmallSize, captionWeight, bodySmallSpacing, 0, bodySmallLineHeight, 16645977);
        // Each strong variant copies an existing style and replaces only the weight with
        // semi-bold; the other arguments are zero or null.
        titleLargeStrongStyle = FontFamilyHolder.copy(titleLargeStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        titleMediumStrongStyle = FontFamilyHolder.copy(titleMediumStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        FontFamilyHolder.copy(titleSmallStyle, 0L, 0L, strongWeight, null, 0L, null, 0L, null, 16777211);
        // The twelve styles are passed positionally to TypographyScale.typography, so their order
        // decides which slot each fills.
        textStyles = TypographyScale.typography(displayLargeStyle, headingLargeStyle, headingMediumStyle, headingSmallStyle, titleStyle, headlineSmallStyle, titleLargeStyle, titleMediumStyle, titleSmallStyle, bodyStyle, bodyMediumStyle, bodySmallStyle, 448);
    }

    /**
     * Returns the single instance built in the static block, so every call yields the same object.
     */
    public static TextStyle getTitleStyle() {
        return titleStyle;
    }

    public static TextStyle getBodyStyle() {
        return bodyStyle;
    }
}

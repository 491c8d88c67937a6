/*
 * Compose helpers for a bordered, elevated box. The two draw functions fill in defaulted
 * parameters from a bit mask and add their own tonal elevation to the value read from
 * LocalAbsoluteTonalElevation. They provide that sum and a content color to nested content through
 * r0.d_2.b. borderModifier chains an optional shadow, an optional border, a color-and-shape call
 * and a final shape call. tintForElevation returns the color unchanged unless tinting is enabled
 * and the color equals the scheme's surface; in that case the result depends on elevation.
 */
package app.render;

import androidx.compose.foundation.BorderModifierNodeElement;

public abstract class BorderKt {
    public static final r0.w_2 LocalAbsoluteTonalElevation = new r0.w_2(ColorDefaults.defaultElevation);

    public static final void drawBorderBox(d1.q_2 modifier, k1.u0_2 shape, long color, long contentColor, float elevation, float shadowElevation, z0.a_2 content, r0.o_2 composer, int changed, int defaults) {
        // Bits in defaults select fallbacks: 2 picks the default shape, 8 derives contentColor
        // from color, and 0x10 and 0x20 zero the tonal and shadow elevations.
        if ((defaults & 2) != 0) {
            shape = k1.o0_2.a;
        }
        if ((defaults & 8) != 0) {
            contentColor = ColorUtils.contentColorFor(color, composer);
        }
        float tonalElevation = (defaults & 0x10) != 0 ? 0 : elevation;
        float shadow = (defaults & 0x20) != 0 ? 0 : shadowElevation;
        r0.w_2 elevationLocal = LocalAbsoluteTonalElevation;
        // The nested level is the parent's value plus this box's tonal elevation; for example, a
        // parent at 2 and elevation 3 give 5 to the content.
        float absoluteElevation = tonalElevation + ((w2.e_2) composer.k(elevationLocal)).d;
        r0.h1_2[] valueArr = {StableKeyHolder.localContentColor.a(new k1.x_2(contentColor)), elevationLocal.a(new w2.e_2(absoluteElevation))};
        // null is passed in the border slot, so this path never draws a border.
        BorderContent borderContent = new BorderContent(modifier, shape, color, absoluteElevation, null, shadow, content);
        r0.d_2.b(valueArr, z0.f_2.b(-70914509, borderContent, composer), composer, 56);
    }

    public static final void drawBorderBoxWithCallback(u5.a_2 borderCallback, d1.q_2 modifier, boolean enabled, k1.u0_2 shape, long color, long contentColor, float shadowElevation, y.k sectionState, z0.a_2 content, r0.o_2 composer, int changed, int defaults) {
        // Here the mask bits differ from drawBorderBox: 2 means an empty modifier, 4 means
        // enabled, 0x20 means a derived content color, 0x80 means zero shadow and 0x200 means a
        // null sectionState.
        if ((defaults & 2) != 0) {
            modifier = d1.n_2.a;
        }
        if ((defaults & 4) != 0) {
            enabled = true;
        }
        if ((defaults & 0x20) != 0) {
            contentColor = ColorUtils.contentColorFor(color, composer);
        }
        long resolvedContentColor = contentColor;
        float shadow = (defaults & 0x80) != 0 ? 0 : shadowElevation;
        y.k sectionState2 = (defaults & 0x200) != 0 ? null : sectionState;
        r0.w_2 elevationLocal = LocalAbsoluteTonalElevation;
        // This variant has no tonal elevation parameter, so it adds 0 and passes the parent's
        // level through unchanged.
        float absoluteElevation = 0 + ((w2.e_2) composer.k(elevationLocal)).d;
        r0.h1_2[] valueArr = {StableKeyHolder.localContentColor.a(new k1.x_2(resolvedContentColor)), elevationLocal.a(new w2.e_2(absoluteElevation))};
        BorderCallbackContent borderCallbackContent = new BorderCallbackContent(modifier, shape, color, absoluteElevation, null, sectionState2, enabled, borderCallback, shadow, content);
        r0.d_2.b(valueArr, z0.f_2.b(1279702876, borderCallbackContent, composer), composer, 56);
    }

    public static final d1.q_2 borderModifier(d1.q_2 modifier, k1.u0_2 shape, long color, u.o_2 border, float shadowElevation) {
        d1.q_2 modifier2 = d1.n_2.a;
        // With shadowElevation at 0 or below, the shadow step uses the empty modifier.
        d1.q_2 shadowed = modifier.j(shadowElevation > 0.0F ? androidx.compose.ui.graphics.a_2.b(modifier2, 0.0F, shadowElevation, 0.0F, shape, false, 124895) : modifier2);
        // A null border keeps the empty modifier, so only the shadow and the later steps apply.
        if (border != null) {
            modifier2 = new BorderModifierNodeElement(border.a, border.b, shape);
        }
        // The order is shadow, then border, then the color-and-shape call, then the shape-only
        // call outside the others.
        return x4.o_2.n(androidx.compose.foundation.a_2.b(shadowed.j(modifier2), color, shape), shape);
    }

    public static final long tintForElevation(long color, float elevation, r0.o_2 composer) {
        ColorScheme colorScheme = (ColorScheme) composer.k(ColorUtils.localColorScheme);
        // A color other than surface, or tinting turned off, returns the input color unchanged.
        if (!((Boolean) composer.k(ColorUtils.localTintEnabled)).booleanValue() || !k1.x_2.c(color, colorScheme.surface)) {
            return color;
        }
        // Zero elevation returns surface exactly, with no blending.
        if (w2.e_2.a(elevation, 0)) {
            return colorScheme.surface;
        }
        // The fraction is (4.5 * ln(elevation + 1) + 2) / 100; at elevation 3 that is (4.5 * 1.386
        // + 2) / 100, about 0.082, applied to surfaceTint and combined with surface.
        return k1.o0_2.l(k1.x_2.b(colorScheme.surfaceTint, ((((float) Math.log(elevation + 1)) * 4.5f) + 2.0f) / 100.0f), colorScheme.surface);
    }
}

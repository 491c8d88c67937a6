/*
 * Turns a set of packed ARGB pixels into a muted CoverTone. fromArgbColors averages the visible
 * pixels, pulls warm results toward a fixed default colour, then clamps saturation and brightness
 * before converting back to an opaque colour int. rgbToHsv is the shared conversion helper, and
 * defaultScheme is the fallback whenever there is nothing usable to average.
 */
package app.ui;

import ui.lambda.FileNameFormatter;
import kotlin.ranges.RangesKt;

public abstract class ColorSchemeUtils {
    public static final CoverToneHolder COVER_CACHE = new CoverToneHolder();

    /**
     * Takes saturation and value from the fixed RGB triple and pairs them with a precomputed
     * colour int; this is the only path that passes true as the last argument.
     */
    public static CoverTone defaultScheme() {
        float[] fArrRgbToHsv = rgbToHsv(0.35686275f, 0.3529412f, 0.78431374f);
        return new CoverTone(fArrRgbToHsv[1], fArrRgbToHsv[2], -10790200, true);
    }

    public static CoverTone fromArgbColors(int[] iArr) {
        if (iArr.length == 0) {
            return defaultScheme();
        }
        float f = 0.0f;
        float f5 = 0.0f;
        float f6 = 0.0f;
        float f7 = 0.0f;
        // Each pixel is weighted by its alpha times 0.35 plus its brightest channel, so bright
        // opaque pixels dominate. For example, an opaque pure red pixel weighs 1.35, while an
        // opaque black one still weighs 0.35.
        for (int i3 : iArr) {
            float f8 = (i3 >>> 24) / 255.0f;
            // Pixels with an alpha byte of 5 or less are skipped entirely, since 5/255 is about
            // 0.0196.
            if (f8 > 0.02f) {
                float f9 = ((i3 >>> 16) & 255) / 255.0f;
                float f10 = ((i3 >>> 8) & 255) / 255.0f;
                float f11 = (i3 & 255) / 255.0f;
                float fMax = f8 * (0.35f + Math.max(f9, Math.max(f10, f11)));
                f7 += fMax;
                f6 += f9 * fMax;
                f5 += f10 * fMax;
                f += f11 * fMax;
            }
        }
        // Reached when every pixel was near transparent. This check also keeps the divisions below
        // from dividing by zero.
        if (f7 <= 0.001f) {
            return defaultScheme();
        }
        float[] fArr = new float[3];
        float f12 = f6 / f7;
        fArr[0] = f12;
        float f13 = f5 / f7;
        fArr[1] = f13;
        float f14 = f / f7;
        fArr[2] = f14;
        float[] fArrRgbToHsv = rgbToHsv(f12, f13, f14);
        // Warm means a hue below 70 or from 345 up, which wraps across red.
        boolean z5 = fArrRgbToHsv[0] < 70.0f || fArrRgbToHsv[0] >= 345.0f;
        float[] fArrRgbToHsv2 = rgbToHsv(0.35686275f, 0.3529412f, 0.78431374f);
        // Warm averages are blended toward the default accent colour and hue.
        if (z5) {
            float[] fArr2 = new float[3];
            fArr2[0] = FileNameFormatter.blend(0.35686275f, fArr[0], 0.75f, fArr[0]);
            fArr2[1] = FileNameFormatter.blend(0.3529412f, fArr[1], 0.75f, fArr[1]);
            fArr2[2] = FileNameFormatter.blend(0.78431374f, fArr[2], 0.75f, fArr[2]);
            fArr = fArr2;
        }
        float[] fArrRgbToHsv3 = rgbToHsv(fArr[0], fArr[1], fArr[2]);
        float f15 = fArrRgbToHsv[0];
        if (z5) {
            float f16 = fArrRgbToHsv[0];
            // Takes the shortest signed hue difference toward the default hue, in (-180, 180], and
            // the hue then moves 75 percent of that way. For an average hue of 20 and a target of
            // 240: (240-20+540)%360-180 = -140, then (-105+20+360)%360 = 275.
            float hueDelta = (fArrRgbToHsv2[0] - f16 + 540.0f) % 360.0f - 180.0f;
            f15 = ((hueDelta != -180.0f ? hueDelta : 180.0f) * 0.75f + f16 + 360.0f) % 360.0f;
        }
        // Saturation and value come from the blended colour, while the hue comes from the
        // unblended average or its shifted form. Both are clamped so every derived tone stays
        // muted and dark.
        float fClampFloat = RangesKt.coerceIn(fArrRgbToHsv3[1], 0.28f, 0.48f);
        float fClampFloat2 = RangesKt.coerceIn(fArrRgbToHsv3[2], 0.22f, 0.38f);
        // Normalizes the hue into [0, 360), so the sector index below is 0 to 5.
        float f18 = ((f15 % 360.0f) + 360.0f) % 360.0f;
        float f19 = f18 / 60.0f;
        int i4 = (int) f19;
        float f20 = f19 - i4;
        // These three are the usual p, q and t terms of the HSV-to-RGB conversion, using the
        // clamped saturation and value.
        float f21 = (1.0f - fClampFloat) * fClampFloat2;
        float f22 = fClampFloat2 * (1.0f - (f20 * fClampFloat));
        float f23 = (1.0f - ((1.0f - f20) * fClampFloat)) * fClampFloat2;
        // HSV back to RGB, one case per 60 degree hue sector.
        float[] fArr3 = i4 == 0 ? new float[]{fClampFloat2, f23, f21} : i4 == 1 ? new float[]{f22, fClampFloat2, f21} : i4 == 2 ? new float[]{f21, fClampFloat2, f23} : i4 == 3 ? new float[]{f21, f22, fClampFloat2} : i4 == 4 ? new float[]{f23, f21, fClampFloat2} : new float[]{fClampFloat2, f21, f22};
        // Clamps each channel to 0..255 and sets the alpha byte to fully opaque.
        int iClampInt = (RangesKt.coerceIn((int) (fArr3[0] * 255.0f), 0, 255) << 16) | (-16777216) | (RangesKt.coerceIn((int) (fArr3[1] * 255.0f), 0, 255) << 8) | RangesKt.coerceIn((int) (fArr3[2] * 255.0f), 0, 255);
        return new CoverTone(fClampFloat, fClampFloat2, iClampInt, false);
    }

    /**
     * Returns {hue in degrees [0,360), saturation, value} for channels in 0..1. Near-grey input,
     * with chroma at most 0.0001, gets hue 0, and black gets saturation 0. For example, (0,0,1)
     * gives hue (0+4)*60 = 240, saturation 1 and value 1.
     */
    public static float[] rgbToHsv(float f, float f5, float f6) {
        float fMax = Math.max(f, Math.max(f5, f6));
        // Holds the chroma, max minus min, not the minimum itself.
        float fMin = fMax - Math.min(f, Math.min(f5, f6));
        float f7 = fMin <= 0.0001f ? 0.0f : fMax == f ? ((f5 - f6) / fMin) * 60.0f : fMax == f5 ? ((f6 - f) / fMin + 2.0f) * 60.0f : ((f - f5) / fMin + 4.0f) * 60.0f;
        if (f7 < 0.0f) {
            f7 += 360.0f;
        }
        return new float[]{f7, fMax > 0.0001f ? fMin / fMax : 0.0f, fMax};
    }
}

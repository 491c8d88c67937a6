/*
 * Builds a lookup once, at class load, from an EngineType ordinal to a small case number, so code
 * can switch on the four listed engines by position rather than by constant.
 */
package app.ui;

import com.norralix.yukihub.model.EngineType;

public abstract class EngineTypeMapping {
    public static final int[] $SwitchMap$com$yuki$yukihub$model$EngineType;

    static {
        // The array has one slot per EngineType constant. A constant not listed keeps 0. A listed
        // constant missing at run time throws NoSuchFieldError, which is swallowed, so its slot
        // also stays 0.
        int[] iArr = new int[EngineType.values().length];
        try {
            iArr[EngineType.KIRIKIRI.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[EngineType.ONS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[EngineType.DRARILIN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[EngineType.ARTEMIS.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$com$yuki$yukihub$model$EngineType = iArr;
    }
}

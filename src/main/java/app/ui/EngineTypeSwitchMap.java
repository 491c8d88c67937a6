/*
 * Builds a table once, at class load, that maps each EngineType ordinal to a case number: KIRIKIRI
 * to 1, ONS to 2, DRARILIN to 3 and ARTEMIS to 4. Every other constant maps to 0.
 */
package app.ui;

import com.norralix.yukihub.model.EngineType;

public abstract class EngineTypeSwitchMap {
    public static final int[] $SwitchMap$com$yuki$yukihub$model$EngineType;

    static {
        int[] iArr = new int[EngineType.values().length];
        // If one of these constants is absent at run time, the NoSuchFieldError is swallowed and
        // that slot keeps 0.
        try {
            iArr[EngineType.KIRIKIRI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[EngineType.ONS.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[EngineType.DRARILIN.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[EngineType.ARTEMIS.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $SwitchMap$com$yuki$yukihub$model$EngineType = iArr;
    }
}

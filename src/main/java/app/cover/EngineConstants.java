/*
 * Holds two fixed sets built once at class load: four engine types and four review status strings.
 */
package app.cover;

import com.norralix.yukihub.model.EngineType;

import java.util.Set;

public abstract class EngineConstants {
    public static final Set supportedEngines = kotlin.collections.SetsKt.setOf(new EngineType[]{EngineType.KIRIKIRI, EngineType.ONS, EngineType.DRARILIN,
            EngineType.ARTEMIS});
    public static final Set reviewStatuses = kotlin.collections.SetsKt.setOf(new String[]{"", "NONE", "RETRY", "REVIEW"});
}

package app.cover;

import com.norralix.yukihub.model.EngineType;

import java.util.Set;

public abstract class EngineConstants {
    public static final Set supportedEngines = a7.i_2.B(new EngineType[]{EngineType.KIRIKIRI, EngineType.ONS, EngineType.DRARILIN,
            EngineType.ARTEMIS});
    /**
     * The empty string is an accepted member alongside the three named statuses.
     */
    public static final Set reviewStatuses = a7.i_2.B(new String[]{"", "NONE", "RETRY", "REVIEW"});
}

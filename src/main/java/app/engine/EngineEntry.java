/*
 * Plain holder of an index, an engine type defaulting to UNKNOWN, a label and a raw list.
 */
package app.engine;

import com.norralix.yukihub.model.EngineType;

import java.util.ArrayList;

public final class EngineEntry {
    public int index;
    public EngineType engine = EngineType.UNKNOWN;
    public String label = "";
    public final ArrayList entries = new ArrayList();
}

package app.engine

import app.storage.StorageFile
import com.norralix.yukihub.model.EngineType
import java.util.Locale

/**
 * Engine rules for the file names found in a game folder.
 */
object EntryNames {
    // When one folder matches several engines, the first in this order wins.
    private val priority = listOf(EngineType.KIRIKIRI, EngineType.DRARILIN, EngineType.ONS, EngineType.ARTEMIS)

    /**
     * Ignores case: "DATA.XP3" is KIRIKIRI. Only index.html marks a web game, so a stray
     * manual.html does not.
     */
    @JvmStatic
    fun engineOf(fileName: String): EngineType {
        val name = fileName.lowercase(Locale.ROOT)
        return when {
            name.endsWith(".xp3") || name == "startup.tjs" -> EngineType.KIRIKIRI
            name == "index.html" -> EngineType.DRARILIN
            name.endsWith(".nsa") || name.endsWith(".ns2") || name.endsWith(".sar") ||
                name.endsWith(".nt2") || name.endsWith(".nt3") || name == "0.txt" || name == "00.txt" -> EngineType.ONS
            name.endsWith(".pfs") || name.endsWith(".iet") -> EngineType.ARTEMIS
            else -> EngineType.UNKNOWN
        }
    }

    /** An entry's file name, as the name filters (MappingFunction kind 1) read it. */
    @JvmStatic
    fun nameOf(entry: StorageFile): String = entry.name()

    @JvmStatic
    fun folderEngine(fileNames: List<String>): EngineType {
        val found = fileNames.map(::engineOf).toSet()
        return priority.firstOrNull { it in found } ?: EngineType.UNKNOWN
    }
}

package app.engine.variant

/**
 * The Artemis core builds a game can need, stored as the game's emulatorPackage. CURRENT reads
 * pf8 archives, LEGACY the older pf6 and pf2 ones.
 */
enum class ArtemisVariant(val engineId: String, val archiveVersions: Set<Char>) {
    CURRENT("internal.artemis", setOf('8')),
    LEGACY("internal.artemis.legacy", setOf('6', '2'));

    companion object {
        /** The variant named by an engine id or name; a blank or unknown value means CURRENT. */
        fun fromPackage(emulatorPackage: String?): ArtemisVariant {
            val key = emulatorPackage?.trim()?.lowercase().orEmpty()
            return entries.firstOrNull { it.engineId == key || it.name.lowercase() == key } ?: CURRENT
        }
    }
}

package app.game.files

/** Choosing a KiriKiri game's startup archive from file names; the rules are GameFileMatcher's. */
internal object Xp3Entries {
    /** Stored targets that name the startup archive itself, re-chosen on every launch. */
    val STARTUP_NAMES = setOf(normalizeName("data.xp3"))

    fun normalizeName(name: String): String = GameFileMatcher.normalizeName(name)

    /**
     * The start archive among the names (non-XP3 names are skipped), preferring data.xp3, then the
     * folder name, then the title; null when there is none. Names carry no size, so the size
     * fallback keeps the first non-asset archive.
     */
    fun pickStartupArchive(names: List<String>, rootName: String?, title: String?): String? =
        GameFileMatcher.pickBestEntry(
            names.filter { it.endsWith(".xp3", ignoreCase = true) }.map { FileEntry(0L, it) },
            rootName,
            title,
        )
}

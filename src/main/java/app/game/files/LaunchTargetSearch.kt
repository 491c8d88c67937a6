package app.game.files

import app.storage.StorageFile

/** The launch target lookups GameLaunchTask's preflight makes; the rules are GameFileSearch's. */
internal object LaunchTargetSearch {
    fun find(root: StorageFile, target: String): StorageFile? = GameFileSearch.resolvePath(root, target)

    fun collect(root: StorageFile, target: String, depth: Int, out: ArrayList<StorageFile>) =
        GameFileSearch.collectMatches(root, target, depth, out)

    fun normalizeTitle(title: String?): String = GameFileSearch.normalizeName(title)
}

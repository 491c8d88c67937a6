package launch

import app.game.files.Xp3Entries

/** The XP3 start-file choice as save resolution calls it; the rules are Xp3Entries'. */
object Xp3Picker {
    fun pick(names: List<String>, primaryName: String?, secondaryName: String?): String? =
        Xp3Entries.pickStartupArchive(names, primaryName, secondaryName)
}

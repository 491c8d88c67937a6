/*
 * Imports a single game file: it takes the local file path from the Uri, infers the engine from
 * the file name, then inserts or updates a Game in the view model's gameRepository. Results go
 * back on the main thread. A failure posts ImportFailureAction with code 3 when the path names no
 * file and code 4 when no engine matches. A success posts AddGameStatusLambda and then calls
 * syncImmersiveGallery.
 */
package app.ui

import android.net.Uri
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameImporter(
    val uri: Uri,
    val repository: LibraryViewModel,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Only the Uri path is used, so a null path, a directory or a missing file all take the
        // code 3 branch.
        val file = uri.path?.let(::File)
        if (file == null || !file.isFile) {
            withContext(Dispatchers.Main, ImportFailureAction(repository, null, 3) as suspend CoroutineScope.() -> Unit)
            return
        }

        val name = file.name
        val lowerName = name.lowercase(Locale.ROOT)
        // Matching uses the lowercase name, so "Data.XP3" becomes "data.xp3" and maps to KIRIKIRI,
        // and "0.txt" maps to ONS.
        val engine = when {
            lowerName.endsWith(".xp3") || lowerName == "startup.tjs" -> EngineType.KIRIKIRI
            lowerName.endsWith(".html") -> EngineType.DRARILIN
            lowerName.endsWith(".nsa") ||
                lowerName.endsWith(".sar") ||
                lowerName.endsWith(".ns2") ||
                lowerName.endsWith(".nt2") ||
                lowerName.endsWith(".nt3") ||
                lowerName == "0.txt" ||
                lowerName == "00.txt" -> EngineType.ONS

            lowerName.endsWith(".pfs") || lowerName.endsWith(".iet") -> EngineType.ARTEMIS
            else -> EngineType.UNKNOWN
        }

        if (engine == EngineType.UNKNOWN) {
            withContext(Dispatchers.Main, ImportFailureAction(repository, null, 4) as suspend CoroutineScope.() -> Unit)
            return
        }

        val rootUri = Uri.fromFile(file.parentFile).toString()
        val repository = this.repository.gameRepository
        // A game is identified by its parent directory URI plus its file name, so importing the
        // same file again updates the existing record instead of adding a second one.
        var game = repository.findByIdentity(rootUri, name) ?: Game()
        // Generic entry files take their folder's name, so /games/Foo/data.xp3 gives "Foo". Other
        // files drop their last extension, so "story.nsa" gives "story", and a name with no dot
        // stays whole.
        val title = when {
            name.equals("data.xp3", ignoreCase = true) ||
                name.startsWith("patch", ignoreCase = true) ||
                name.equals("startup.tjs", ignoreCase = true) -> file.parentFile?.name ?: name

            else -> name.substringBeforeLast('.', name)
        }
        game.title = title
        // An originalTitle set by an earlier import is kept, and only the display title is
        // overwritten.
        game.originalTitle = game.originalTitle ?: title
        game.engine = engine
        game.rootUri = rootUri
        game.entryKey = GameRepository.normalizeEntryKey(name)
        game.launchTarget = name
        game.emulatorPackage = when (engine) {
            EngineType.KIRIKIRI -> "internal.krkr"
            EngineType.DRARILIN -> "internal.drarilin"
            EngineType.ONS -> "internal.ons"
            EngineType.ARTEMIS -> "internal.artemis"
            else -> ""
        }

        // A positive id means the record came back from findByIdentity, so it is updated rather
        // than inserted.
        if (game.id > 0L) {
            repository.update(game)
        } else {
            repository.insert(game)
        }
        withContext(Dispatchers.Main, AddGameStatusLambda(1, game, null, this.repository) as suspend CoroutineScope.() -> Unit)
        this.repository.syncImmersiveGallery(null)
    }
}

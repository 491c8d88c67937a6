/*
 * Registers a game file picked inside a document tree as a library entry. It checks that the file
 * exists under the tree, infers the engine from the file name, then fills in a new or existing
 * Game and saves it. Afterwards it reports back to the view model on the main thread. A missing
 * file stops the import with failure code 1, and an unrecognized name stops it with code 2. On
 * success it reports status 0 with the saved game and then resyncs the immersive gallery.
 */
package app.ui

import android.app.Application
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importGame(fileName: String, viewModel: LibraryViewModel, uri: Uri) {
    // runCatching turns an exception from fromTreeUri into a null root, so an unusable URI fails
    // the same way as a missing file.
    val rootResult = runCatching { DocumentFile.fromTreeUri(viewModel.getApplication<Application>(), uri) }
    val root = rootResult.getOrNull()
    if (root?.findFile(fileName) == null) {
        withContext(Dispatchers.Main, ImportFailureAction(viewModel, null, 1) as suspend CoroutineScope.() -> Unit)
        return
    }
    val lowerName = fileName.lowercase(Locale.ROOT)
    // Matching is case-insensitive because it runs on the lowercased name, and the first matching
    // branch wins; for example "Game.XP3" hits the first branch.
    val type = when {
        lowerName.endsWith(".xp3") -> EngineType.KIRIKIRI
        lowerName.endsWith(".html") || lowerName == "index.html" -> EngineType.DRARILIN
        lowerName.endsWith(".nsa") || lowerName.endsWith(".ns2") || lowerName.endsWith(".txt") -> EngineType.ONS
        lowerName.endsWith(".pfs") || lowerName.endsWith(".iet") -> EngineType.ARTEMIS

        else -> EngineType.UNKNOWN
    }
    if (type == EngineType.UNKNOWN) {
        withContext(Dispatchers.Main, ImportFailureAction(viewModel, null, 2) as suspend CoroutineScope.() -> Unit)
        return
    }
    // A stored record with this tree URI and file name is reused, so its id decides further down
    // whether to update it or insert a new one.
    var game: Game? = viewModel.gameRepository.findByIdentity(uri.toString(), fileName)
    if (game == null) game = Game()
    // For "data.xp3" or names starting with "patch", the title is the tree folder's name, or the
    // file name if that is null. Otherwise the last extension is dropped: "story.nsa" becomes
    // "story", and a name without a dot stays whole.
    val title = if (fileName.equals("data.xp3", ignoreCase = true) || fileName.startsWith("patch", ignoreCase = true)) root?.name ?: fileName else fileName.substringBeforeLast('.', fileName)
    game.title = title
    val originalTitle = game.originalTitle
    // Once set, originalTitle is kept, so a re-import refreshes title but not originalTitle.
    game.originalTitle = originalTitle ?: title
    game.engine = type
    game.rootUri = uri.toString()
    game.entryKey = GameRepository.normalizeEntryKey(fileName)
    game.launchTarget = fileName
    val emulatorPackage = when (type) {
        EngineType.KIRIKIRI -> "internal.krkr"
        EngineType.ONS -> "internal.ons"
        EngineType.DRARILIN -> "internal.drarilin"
        EngineType.ARTEMIS -> "internal.artemis"
        else -> ""
    }
    game.emulatorPackage = emulatorPackage
    // An id above 0 marks a record that is already stored.
    if (game.id > 0) viewModel.gameRepository.update(game) else viewModel.gameRepository.insert(game)
    withContext(Dispatchers.Main, AddGameStatusLambda(0, game, null, viewModel) as suspend CoroutineScope.() -> Unit)
    viewModel.syncImmersiveGallery(null)
}

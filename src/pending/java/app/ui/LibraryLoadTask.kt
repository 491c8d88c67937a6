/*
 * Runs one suspending library job, chosen by the caseIndex fixed at construction. Case 0 watches
 * download statuses and resyncs the immersive gallery, and case 1 forwards download events to the
 * view model. Case 2 requests a load. Case 3 builds a LibraryState snapshot with a search index
 * per visible game. Any other index requests a load after a 200 ms delay.
 */
package app.ui

import app.metadata.MetadataSource
import com.norralix.yukihub.data.GameSearchIndex
import com.norralix.yukihub.model.EngineType
import kotlinx.coroutines.delay

private class LibraryLoadTask(
    private val viewModel: LibraryViewModel,
    private val caseIndex: Int,
) {
    /**
     * The result is whatever the chosen branch yields, so the caller gets a LibraryState only from
     * case 3.
     */
    suspend operator fun invoke(): Any {
        return when (caseIndex) {
            0 -> run {
                viewModel.downloadQueue.statuses.collect { statuses ->
                    val activeStatuses = statuses.values.any { status ->
                        status.state == DownloadState.Queued ||
                            status.state == DownloadState.Downloading ||
                            status.state == DownloadState.Waiting
                    }
                    // Resyncs when the active flag flips, when the entry count changes, or on
                    // every emission while any download is active. For example, idle to one Queued
                    // entry gives true != false and triggers a resync; an idle map of unchanged
                    // size is skipped.
                    if (
                        activeStatuses != viewModel.hasActiveDownload ||
                        statuses.size != viewModel.downloadStatusVersion ||
                        activeStatuses
                    ) {
                        viewModel.hasActiveDownload = activeStatuses
                        // downloadStatusVersion holds the map size, not a counter, so a swap that
                        // keeps the size does not count as a change.
                        viewModel.downloadStatusVersion = statuses.size
                        viewModel.syncImmersiveGallery(viewModel.uiState.value.immersiveGames)
                    }
                }
            }
            1 -> run {
                // Each event is handed to handleDownloadEvent in emission order.
                viewModel.downloadQueue.events.collect(viewModel::handleDownloadEvent)
            }
            2 -> viewModel.requestLoad(null)
            3 -> run {
                // Drops hidden games and keeps only these five engines; any other engine never
                // reaches the snapshot or the search index.
                val games = viewModel.libraryRepository.listGames().filter { game ->
                    !game.hidden && game.engine in listOf(
                        EngineType.KIRIKIRI,
                        EngineType.ONS,
                        EngineType.DRARILIN,
                        EngineType.ARTEMIS,
                        EngineType.ANDROID_APP,
                    )
                }
                // Maps each game id to its search index; if ids repeat, the last game wins.
                val searchIndex = games.associateBy({ it.id }) { game ->
                    // Metadata titles are only gathered for games that have a cover.
                    val aliases = if (!game.coverUri.isNullOrBlank()) {
                        // Each metadata source adds its title, original title, translated title
                        // and aliases in source order; a source without a record adds nothing, and
                        // duplicates are kept.
                        MetadataSource.entries.flatMap { source ->
                            val repository = viewModel.metadata.repository
                            val record = when (source) {
                                MetadataSource.VNDB -> repository.getVndb(game.id)
                                MetadataSource.BANGUMI -> repository.getBangumi(game.id)
                                MetadataSource.BANGUMI_MIRROR -> repository.getBangumiMirror(game.id)
                                MetadataSource.YMGAL -> repository.getYmgal(game.id)
                                MetadataSource.HIKARINAGI -> repository.getHikarinagi(game.id)
                            }
                            record?.let { metadata ->
                                buildList {
                                    add(metadata.title)
                                    add(metadata.originalTitle)
                                    add(metadata.translatedTitle)
                                    addAll(metadata.aliases)
                                }
                            } ?: emptyList()
                        }
                    } else {
                        emptyList()
                    }
                    GameSearchIndex.build(game, aliases)
                }
                // The snapshot combines the filtered games, the display preferences,
                // dailyPlayTrend(30) and the search index.
                LibraryState(
                    games,
                    viewModel.libraryRepository.settings.displayPreferences,
                    viewModel.gameRepository.dailyPlayTrend(30),
                    searchIndex,
                )
            }
            else -> {
                // delay is cancellable, so cancelling the task during this pause also skips the
                // load.
                delay(200L)
                viewModel.requestLoad(null)
            }
        }
    }
}

package app.engine

import app.util.Consumer2
import kotlin.coroutines.CoroutineContext.Element as ContextElement
import app.cover.CoverDownloadProgress
import app.storage.StorageFile as EntryCandidate
import kotlin.random.Random as RandomSource
import kotlinx.coroutines.CoroutineDispatcher as BaseDispatcher
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import app.sequence.SequenceSource
import app.ui.CoverCandidateUi
import androidx.compose.foundation.lazy.grid.GridItemSpan as LazyItemKey
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as LazyItemScope
import com.obretec.external.shortcut.ExternalShortcutDescriptor
import com.norralix.yukihub.data.PlaySessionSample
import com.norralix.yukihub.data.PlayTrendAggregator
import com.norralix.yukihub.model.Game
import java.io.File

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class MappingFunction(@JvmField val kind: Int) : Consumer2 {

    /**
     * Kind 27 and every unlisted kind run the same branch.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0, 15-17 and 23-25 wait in src/pending/java/app/engine/MappingFunction.library.kt.
        1 -> (value as EntryCandidate).let {
            val s = EntryNames.nameOf(it)
            // Lowercased first, so "A.JPG" also matches.
            s.lowercase().run { endsWith(".jpg") || endsWith(".jpeg") || endsWith(".png") || endsWith(".webp") || endsWith(".bmp") }
        }
        2 -> (value as SequenceSource).iterator()
        3 -> value
        // nextInt gives 0 to 2147418111, so the result is 65536 to 2147483647 and never overflows.
        4 -> RandomSource.Default.nextInt(2147418112) + 65536
        5 -> value == null
        6 -> (value as Boolean).let { if (it) "1" else "0" }
        // Masking stops sign extension: byte -1 gives "ff", not "ffffffff".
        7 -> (value as Byte).toInt().let { String.format("%02x", Integer.valueOf(it and 0xFF)) }
        // Whitespace-only names count as blank and are rejected.
        8 -> (value as ExternalShortcutDescriptor).let { !it.packageName.isBlank() && !it.shortcutId.isBlank() }
        9 -> (value as ExternalShortcutDescriptor).let { it.pinned }
        10 -> PlayTrendAggregator.isValidSession(value as PlaySessionSample)
        // Yields null when the element is not a BaseDispatcher.
        11 -> (value as ContextElement) as? BaseDispatcher
        // Throws IndexOutOfBoundsException if the pattern has no first group.
        12 -> (value as MatchResult).groupValues[1] + "<redacted>"
        13 -> (value as MatchResult).groupValues[1] + "<redacted>"
        // Cast-only kinds return Unit and throw ClassCastException on the wrong type.
        14 -> { value as CoverDownloadProgress; Unit }
        18 -> { value as Game; Unit }
        19 -> { value as Game; Unit }
        20 -> (value as File).let { it.path }
        21 -> { value as SemanticsScope; Unit }
        22 -> (value as CoverCandidateUi).let { it.key }
        26 -> { value as SemanticsScope; Unit }
        27 -> { value as LazyItemScope; LazyItemKey(value.maxLineSpan) }
        else -> { value as LazyItemScope; LazyItemKey(value.maxLineSpan) }
    }
}

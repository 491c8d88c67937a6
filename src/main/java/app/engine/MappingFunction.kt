/*
 * Maps one untyped argument to a result picked by the integer kind, such as image-name checks,
 * random ints, hex and flag text, validity tests, regex masking and grid spans. Each branch casts
 * the argument to the type it needs, so a mismatched argument throws ClassCastException. Any kind
 * without its own branch falls to the last case and needs a LazyGridItemSpanScope.
 */
package app.engine

import app.util.Consumer2
import kotlin.coroutines.CoroutineContext
import app.cover.CoverDownloadProgress
import app.storage.StorageFile as EntryCandidate
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.sequence.SequenceSource
import app.ui.CoverCandidateUi
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.obretec.external.shortcut.ExternalShortcutDescriptor
import com.norralix.yukihub.data.PlaySessionSample
import com.norralix.yukihub.data.PlayTrendAggregator
import com.norralix.yukihub.model.Game
import java.io.File

/**
 * Single-argument function whose behaviour is selected by [kind].
 */
class MappingFunction(@JvmField val kind: Int) : Consumer2 {

    override fun invoke(value: Any?): Any? = when (kind) {
        // Kinds 0, 15-17 and 23-25 wait in src/pending/java/app/engine/MappingFunction.library.kt.
        1 -> (value as EntryCandidate).let {
            // The name is lowercased before the suffix test, so "Cover.PNG" counts as an image.
            val s = EntryNames.nameOf(it)
            s.lowercase().run { endsWith(".jpg") || endsWith(".jpeg") || endsWith(".png") || endsWith(".webp") || endsWith(".bmp") }
        }
        2 -> (value as SequenceSource).iterator()
        3 -> value
        // nextInt gives 0..2147418111, so adding 65536 yields 65536..2147483647 and never
        // overflows Int.
        4 -> Random.Default.nextInt(2147418112) + 65536
        5 -> value == null
        6 -> (value as Boolean).let { if (it) "1" else "0" }
        // Masking with 0xFF first turns a byte of -1 into 255, so the output is "ff" with no sign
        // extension.
        7 -> (value as Byte).toInt().let { String.format("%02x", Integer.valueOf(it and 0xFF)) }
        8 -> (value as ExternalShortcutDescriptor).let { !it.packageName.isBlank() && !it.shortcutId.isBlank() }
        9 -> (value as ExternalShortcutDescriptor).let { it.pinned }
        10 -> PlayTrendAggregator.isValidSession(value as PlaySessionSample)
        // Yields null when the element is not a CoroutineDispatcher.
        11 -> (value as CoroutineContext.Element) as? CoroutineDispatcher
        // Keeps capture group 1 and puts the marker after it; a pattern with no group 1 throws
        // IndexOutOfBoundsException.
        12 -> (value as MatchResult).groupValues[1] + "<redacted>"
        13 -> (value as MatchResult).groupValues[1] + "<redacted>"
        // Only checks the argument type and returns Unit; kinds 18, 19, 21 and 26 do the same.
        14 -> { value as CoverDownloadProgress; Unit }
        18 -> { value as Game; Unit }
        19 -> { value as Game; Unit }
        20 -> (value as File).let { it.path }
        21 -> { value as SemanticsPropertyReceiver; Unit }
        22 -> (value as CoverCandidateUi).let { it.key }
        26 -> { value as SemanticsPropertyReceiver; Unit }
        // The span equals the grid's full line count, so the item fills a whole row.
        27 -> { value as LazyGridItemSpanScope; GridItemSpan(value.maxLineSpan) }
        else -> { value as LazyGridItemSpanScope; GridItemSpan(value.maxLineSpan) }
    }
}

/*
 * Tests that cover tasks get searched, downloaded, stored and bound, using Robolectric.
 * CoverTaskManager drives each CoverTaskRequest. Two tests give it a real CoverFetcher whose HTTP
 * clients point at a shared stub server, and one gives it an in-test CoverQueueBackend with
 * scripted results. Manager work runs on Dispatchers.IO in a per-test scope, so tests poll uiState
 * against a deadline instead of awaiting. The scope is cancelled after each test. The fetcher,
 * repository and store share the application context, so files and rows written by one call are
 * visible to the next.
 */
package app.cover

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.match.CoverSource
import app.match.RankedCoverCandidate
import app.match.SearchResult
import app.match.VnMetadata
import app.match.MetadataSearch
import app.match.MetadataSearchTest
import app.network.HttpRequests
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CoverQueueTest {
    companion object {
        /**
         * As a ClassRule, the stub starts once for the whole class, and every test reuses its
         * baseUrl.
         */
        @get:ClassRule
        @JvmStatic
        val stub = StubServer()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = GameRepository(context)
    private val store = CoverStore(context)
    private val fetcher = CoverFetcher(MetadataSearch(context), store, repository)
    /**
     * SupervisorJob keeps one failed task coroutine from cancelling the other tasks launched in
     * this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This runs before each test, so no search can reach anything but the stub.
     */
    @Before
    fun pointClientsAtStub() = MetadataSearchTest.useStub(stub.baseUrl)

    /**
     * Cancelling here also ends coroutines still suspended on work that never completes, such as
     * the held search and download in the slot test.
     */
    @After
    fun stop() = scope.cancel()

    /**
     * The title is built into rootUri, so each added game gets a distinct root, and the new id is
     * returned.
     */
    private fun add(title: String): Long =
        repository.insert(Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$title", entryKey = "data.xp3"))

    @Test
    fun aQueueOfGamesStoresAndBindsTheirCovers() {
        val titles = listOf("Paper Lantern Festival", "Tidewater Letters", "Snow Orchard")
        val ids = titles.map(::add)
        val manager = CoverTaskManager(scope, fetcher)
        ids.zip(titles).forEach { (id, title) -> manager.enqueue(CoverTaskRequest(id, title, CoverSource.VNDB, false)) }
        // The loop stops once every task is terminal or after 30 seconds, whichever comes first. A
        // timeout is not reported here; it shows up as wrong statuses in the next assertion.
        val deadline = System.currentTimeMillis() + 30_000
        while (manager.uiState.value.tasks.any { it.status !in CoverTaskManager.terminalStatuses } && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
        }
        // Statuses are compared in enqueue order, so the list must hold exactly three COMPLETED
        // entries.
        assertEquals(List(3) { TaskStatus.COMPLETED }, manager.uiState.value.tasks.map { it.status })
        for (id in ids) {
            val game = repository.findById(id)!!
            val file = File(Uri.parse(game.coverUri).path!!)
            // The cover must sit directly in filesDir/covers/yukihub/game_<id>, not in a deeper
            // folder.
            assertEquals(File(context.filesDir, "covers/yukihub/game_$id").canonicalPath, file.parentFile!!.canonicalPath)
            assertTrue(file.name.matches(Regex("cover-[0-9a-f-]+\\.jpg")) && file.length() > 0)
            assertEquals(1, game.coverSourceType)
            assertEquals("AUTO", game.vndbBindingMode)
            assertEquals(100.0, game.vndbMatchScore, 0.0)
            assertTrue(File(context.filesDir, "metadata/vndb/game_$id.json").isFile)
        }
    }

    @Test
    fun anAcceptedSearchHandsItsSlotToTheNextQueuedSearch() {
        // held is never completed, so once each task reaches its waiting point its status stays
        // fixed for the rest of the test.
        val held = CompletableDeferred<Unit>()
        // Game 1's search is accepted at once; every other search and the download wait.
        val backend = object : CoverQueueBackend {
            override suspend fun search(gameId: Long, title: String, source: CoverSource): SearchResult {
                if (gameId != 1L) held.await()
                return SearchResult(listOf(RankedCoverCandidate(VnMetadata(vnId = "v$gameId"), 100.0)), listOf(title), true)
            }
            override suspend fun download(gameId: Long, source: CoverSource, title: String, candidate: RankedCoverCandidate) = held.await()
            override suspend fun bind(gameId: Long, mode: String, score: Double) = Unit
        }
        val manager = CoverTaskManager(scope, backend)
        (1L..4L).forEach { manager.enqueue(CoverTaskRequest(it, "game $it", CoverSource.VNDB, false)) }
        // Game 1 waits in its download. Games 2 to 4 are all in SEARCHING together, parked on
        // held.
        val expected = listOf(TaskStatus.DOWNLOADING, TaskStatus.SEARCHING, TaskStatus.SEARCHING, TaskStatus.SEARCHING)
        val deadline = System.currentTimeMillis() + 10_000
        while (manager.uiState.value.tasks.map { it.status } != expected && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertEquals(expected, manager.uiState.value.tasks.map { it.status })
    }

    @Test
    fun aTimedOutSearchIsRetried() = runBlocking {
        val client = HttpRequests.client
        // A 700 ms read timeout makes the stub's stall fail the first attempt. HttpRequests.client
        // is global, so finally restores the original.
        HttpRequests.client = client.newBuilder().readTimeout(700, TimeUnit.MILLISECONDS).build()
        try {
            // The stub stalls the first request on this path past the read timeout, then answers.
            System.setProperty("obretec.vndb.base_url", "${stub.baseUrl}/flaky/retry-${System.nanoTime()}/1/vndb")
            val result = fetcher.search(1L, "Snow Orchard", CoverSource.VNDB)
            assertEquals("v9105", result.candidates.first().metadata.vnId)
        } finally {
            HttpRequests.client = client
        }
    }

    @Test
    fun resettingACoverDeletesOnlyFilesUnderTheCoversRoot() = runBlocking {
        // This file lies under the covers root. The one on the next line deliberately does not.
        val inside = File(context.filesDir, "covers/yukihub/game_7/cover-old.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val outside = File(context.filesDir, "elsewhere/cover.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val first = add("first")
        val second = add("second")
        for ((id, file) in listOf(first to inside, second to outside)) {
            val game = repository.findById(id)!!
            game.coverUri = Uri.fromFile(file).toString()
            game.coverSourceType = 1
            repository.update(game)
        }

        // Both resets report success, but only the file under the covers root is deleted.
        assertTrue(store.resetCover(first).isSuccess)
        assertTrue(store.resetCover(second).isSuccess)
        assertFalse(inside.exists())
        assertTrue(outside.exists())
        // The second game's record is still cleared, even though its file was left alone.
        val reset = repository.findById(second)!!
        assertNull(reset.coverUri)
        assertEquals(0, reset.coverSourceType)
        assertEquals("DISABLED", reset.vndbBindingMode)
    }
}

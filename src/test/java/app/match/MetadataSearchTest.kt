/*
 * Runs MetadataSearch against one StubServer shared by the class. It checks scores, auto-selection
 * and keywords for a clear match on VNDB and on Bangumi, and for two equal candidates. Before each
 * test, useStub sets one base-URL system property per CoverSource so that every metadata client
 * reads from the stub.
 */
package app.match

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubServer

@RunWith(RobolectricTestRunner::class)
class MetadataSearchTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = StubServer()

        /** Points every metadata client at the stub server. */
        fun useStub(base: String) {
            // Each source gets its own path under the stub, made of the base URL followed by the
            // source id.
            for (source in CoverSource.entries) System.setProperty("obretec.${source.id}.base_url", "$base/${source.id}")
        }
    }

    private val search = MetadataSearch(ApplicationProvider.getApplicationContext())

    @Before
    fun pointClientsAtStub() = useStub(stub.baseUrl)

    @Test
    fun aClearMatchIsScoredAndAutoSelected() {
        // The platform tag and edition word are stripped before the keyword is searched.
        val vndb = search.search(CoverSource.VNDB, "[KRKR] Paper Lantern Festival 汉化版")
        // A score of 100 is enough for shouldAutoSelect, and the top candidate carries the stub's
        // id, Chinese title and cover path.
        assertTrue(vndb.shouldAutoSelect)
        assertEquals("v9101", vndb.candidates.first().metadata.vnId)
        assertEquals(100.0, vndb.candidates.first().score, 0.0)
        assertEquals("纸灯笼祭典", vndb.candidates.first().metadata.chineseTitle)
        assertTrue(vndb.candidates.first().metadata.coverUrl.endsWith("/metadata/covers/lantern.png"))

        val bangumi = search.search(CoverSource.BANGUMI, "潮騒の手紙")
        // For Bangumi, autoAccept is checked, and exactly one candidate must come back.
        assertTrue(bangumi.autoAccept)
        assertEquals("59102", bangumi.candidates.single().metadata.vnId)
    }

    @Test
    fun aCloseCallIsLeftForReview() {
        // Both editions contain the query and score 94, so neither is clear of the other.
        val result = search.search(CoverSource.VNDB, "Clockwork Garden")
        assertFalse(result.shouldAutoSelect)
        // With scores equal, the candidates keep the order v9103 then v9104.
        assertEquals(listOf("v9103", "v9104"), result.candidates.map { it.metadata.vnId })
        assertEquals(listOf(94.0, 94.0), result.candidates.map { it.score })
        // The keyword list holds only the query as typed, since there is nothing to strip.
        assertEquals(listOf("Clockwork Garden"), result.keywords)
    }
}

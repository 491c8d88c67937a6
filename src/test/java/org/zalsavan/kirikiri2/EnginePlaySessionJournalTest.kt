/*
 * Checks EnginePlaySessionJournal. attach reads the session and game ids from a launch intent and
 * returns null when either is missing or negative. resume and pause count only running time on the
 * Robolectric clock, and finish marks the entry done. readAll returns the stored entries, delete
 * removes one by session id, and a second attach for the same session continues from the time
 * already saved.
 */
package org.zalsavan.kirikiri2

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EnginePlaySessionJournalTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private fun launchIntent(session: Long, game: Long) = Intent()
        .putExtra(EnginePlaySessionJournal.EXTRA_SESSION_ID, session)
        .putExtra(EnginePlaySessionJournal.EXTRA_GAME_ID, game)

    @Test
    fun sessionTimeIsWrittenAndReadBackWithoutPausedTime() {
        val journal = EnginePlaySessionJournal.attach(context, launchIntent(7, 3))!!
        journal.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20))
        // Runs any work the journal posted to the main thread before readAll reads the stored
        // entry.
        ShadowLooper.idleMainLooper()
        val running = EnginePlaySessionJournal.readAll(context).single()
        assertEquals(EnginePlaySessionJournal.STATE_RUNNING, running.state)
        assertEquals(20_000L, running.accumulatedMs)

        // The five minutes spent paused are not counted.
        journal.pause()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        journal.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        journal.finish()
        // A resume after finish does not restart the entry: it stays finished at 20 s + 10 s =
        // 30_000 ms.
        journal.resume()
        val done = EnginePlaySessionJournal.readAll(context).single()
        assertTrue(done.isFinished)
        assertEquals(3L, done.gameId)
        assertEquals(30_000L, done.accumulatedMs)

        // delete takes the session id, 7, not the game id, and returns true when an entry was
        // removed.
        assertTrue(EnginePlaySessionJournal.delete(context, 7))
        assertTrue(EnginePlaySessionJournal.readAll(context).isEmpty())
    }

    @Test
    fun unfinishedSessionContinuesAndMissingIdsAreRefused() {
        // A session id of -1 is refused.
        assertNull(EnginePlaySessionJournal.attach(context, launchIntent(-1, 3)))
        // A game id missing from the intent is refused too.
        assertNull(EnginePlaySessionJournal.attach(context, Intent().putExtra(EnginePlaySessionJournal.EXTRA_SESSION_ID, 5L)))
        val first = EnginePlaySessionJournal.attach(context, launchIntent(9, 4))!!
        first.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4))
        first.pause()
        // The engine process restarts: the new journal continues from the saved time.
        val second = EnginePlaySessionJournal.attach(context, launchIntent(9, 4))!!
        second.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        second.finish()
        // 4 s from the first journal plus 6 s from the second gives 10_000 ms in one entry.
        assertEquals(10_000L, EnginePlaySessionJournal.readAll(context).single().accumulatedMs)
    }
}

/*
 * Exercises GameRepository against the app's database under Robolectric. The tests cover lookup by
 * root URI plus normalized entry key, insert deduplication and updates, and the four library
 * orders, each checked both in SQL and with the in-memory comparator. They also cover the
 * play-session life cycle of start, mark launched, finish with minimum and maximum duration
 * limits, and cancel, plus settling engine journals on refresh and the daily play trend. Every
 * game is added through add, which checks that the insert succeeded.
 */
package com.norralix.yukihub.data

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import java.time.Duration
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class GameRepositoryTest {
    private val repository = GameRepository(ApplicationProvider.getApplicationContext())

    /**
     * Stores the entry key normalized, as lookups do, and keeps the raw name as launchTarget;
     * rootUri is unique per title, so titles identify rows.
     */
    private fun add(title: String, entry: String, favorite: Boolean = false, createdAt: Long, lastPlayedAt: Long = 0L, manualOrder: Int = 0): Game {
        val game = Game(
            title = title, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$title",
            entryKey = GameRepository.normalizeEntryKey(entry), launchTarget = entry, favorite = favorite,
            createdAt = createdAt, lastPlayedAt = lastPlayedAt, manualOrder = manualOrder,
        )
        // insert returns the new row id, which must be positive; the later asserts compare
        // alpha.id with looked-up ids.
        assertTrue(repository.insert(game) > 0L)
        return game
    }

    @Test
    fun gamesAreFoundByIdentityUpdatedAndListedInEachSortOrder() {
        // Beta is the only favorite, and each expected order below starts with it; after Beta, the
        // orders are decided by createdAt, title, manualOrder or lastPlayedAt.
        val alpha = add("alpha", "Data.xp3", createdAt = 100L, lastPlayedAt = 500L, manualOrder = 2)
        add("Beta", "data.xp3", favorite = true, createdAt = 50L, manualOrder = 3)
        add("gamma", "data.xp3", createdAt = 300L, lastPlayedAt = 900L, manualOrder = 1)

        // The entry key is normalized on lookup, so the raw file name finds the row.
        val found = repository.findByIdentity("content://tree/alpha", "DATA.XP3")!!
        assertEquals(alpha.id, found.id)
        // The same root and normalized key already exist, so the existing id comes back and the
        // title "again" is not stored.
        assertEquals(alpha.id, repository.insertIfNotExists(Game(title = "again", rootUri = "content://tree/alpha", entryKey = "data.xp3")))
        // update returns the number of rows changed, one here; it also moves Alpha's manualOrder
        // from 2 to 0.
        assertEquals(1, repository.update(found.copy(title = "Alpha", manualOrder = 0)))
        assertEquals("Alpha", repository.findById(alpha.id)!!.title)

        // Worked orders after Beta: newest puts gamma (300) before Alpha (100); name puts Alpha
        // before gamma; manual puts Alpha (0) before gamma (1); recent puts gamma (900) before
        // Alpha (500).
        val expected = mapOf(
            GameLibraryOrdering.NEWEST_SORT to listOf("Beta", "gamma", "Alpha"),
            GameLibraryOrdering.NAME_SORT to listOf("Beta", "Alpha", "gamma"),
            GameLibraryOrdering.MANUAL_SORT to listOf("Beta", "Alpha", "gamma"),
            "recent" to listOf("Beta", "gamma", "Alpha"),
        )
        for ((mode, titles) in expected) {
            val listed = repository.getAll(GameLibraryOrdering.orderByClause(mode))
            assertEquals(mode, titles, listed.map { it.title })
            // The SQL order and the in-memory comparators agree.
            assertEquals(mode, listed, GameLibraryOrdering.sorted(listed.shuffled(), mode))
        }
    }

    @Test
    fun sessionIsLaunchedAndFinishedWithDurationLimits() {
        val game = add("played", "data.xp3", createdAt = 1L)
        // Starts at 10_000 ms; the limits passed to finish are a 3_000 ms minimum and a 43_200_000
        // ms (12 h) maximum.
        val session = repository.startPlaySession(game.id, 10_000L, "internal.krkr")
        assertTrue(repository.markPlaySessionLaunched(session, 20_000L))
        // The reported 60_000 ms is within the limits and is added to totalPlayTime, not the
        // 80_000 − 20_000 wall time.
        assertTrue(repository.finishPlaySessionWithDuration(session, 80_000L, 60_000L, 3_000L, 43_200_000L))
        // A second finish on the same session returns false and adds nothing.
        assertFalse(repository.finishPlaySessionWithDuration(session, 90_000L, 0L, 3_000L, 43_200_000L))
        val stored = repository.findById(game.id)!!
        assertEquals(60_000L, stored.totalPlayTime)
        // lastPlayedAt takes the launch time of 20_000, not the start time of 10_000 or the finish
        // time of 80_000.
        assertEquals(20_000L, stored.lastPlayedAt)

        // A reported duration over the maximum is cut to it.
        val long = repository.startPlaySession(game.id, 100_000L, "internal.ons")
        repository.finishPlaySessionWithDuration(long, 200_000L, 50_000_000L, 3_000L, 43_200_000L)
        // 50_000_000 ms is cut to 43_200_000, so the total becomes 60_000 + 43_200_000 =
        // 43_260_000.
        assertEquals(60_000L + 43_200_000L, repository.findById(game.id)!!.totalPlayTime)

        // An external shortcut is finished at handoff: under the minimum, so no play time.
        val shortcut = repository.startPlaySession(game.id, 300_000L, "external.shortcut")
        repository.markPlaySessionLaunched(shortcut, 300_500L)
        // Finishing still succeeds and closes the session, but the total stays at 43_260_000.
        assertTrue(repository.finishPlaySessionWithDuration(shortcut, 301_000L, 0L, 3_000L, 43_200_000L))
        assertEquals(60_000L + 43_200_000L, repository.findById(game.id)!!.totalPlayTime)
    }

    @Test
    fun refreshSettlesFinishedEngineJournals() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val game = add("engine", "data.xp3", createdAt = 1L)
        // Uses the Robolectric clock's current time, so the later 20 s advance is measured from
        // the session start.
        val session = repository.startPlaySession(game.id, System.currentTimeMillis(), "internal.krkr")
        repository.markPlaySessionLaunched(session, System.currentTimeMillis())
        val intent = Intent()
            .putExtra(EnginePlaySessionJournal.EXTRA_SESSION_ID, session)
            .putExtra(EnginePlaySessionJournal.EXTRA_GAME_ID, game.id)
        // attach reads the session and game ids from the intent extras, which ties the journal to
        // this session row.
        val journal = EnginePlaySessionJournal.attach(context, intent)!!
        journal.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20))
        // A running engine is left alone.
        assertEquals(0, repository.refresh())
        journal.finish()

        // Once the journal is finished, refresh settles it: one session, 20 s of play time added,
        // and the journal file removed.
        assertEquals(1, repository.refresh())
        assertEquals(20_000L, repository.findById(game.id)!!.totalPlayTime)
        assertTrue(EnginePlaySessionJournal.readAll(context).isEmpty())
    }

    @Test
    fun failedLaunchesLeaveNoSession() {
        val game = add("cancelled", "data.xp3", createdAt = 1L)
        // A game id with no row gives -1 and no session.
        assertEquals(-1L, repository.startPlaySession(game.id + 100, 1_000L, "internal.krkr"))
        val session = repository.startPlaySession(game.id, 1_000L, "internal.krkr")
        // A cancelled session can no longer be marked launched, so lastPlayedAt stays 0.
        assertTrue(repository.cancelPlaySession(session))
        assertFalse(repository.markPlaySessionLaunched(session, 2_000L))
        assertEquals(0L, repository.findById(game.id)!!.lastPlayedAt)
    }

    @Test
    fun trendAggregatesFinishedSessionsOverTheRange() {
        val zone = ZoneId.systemDefault()
        val day = 86_400_000L
        // Midnight of a fixed day in the system zone, with now twelve hours later, so every
        // session below falls on a known day.
        val today = java.time.LocalDate.of(2026, 3, 10).atStartOfDay(zone).toInstant().toEpochMilli()
        val now = today + 12 * 3_600_000L
        val first = add("first", "a.xp3", createdAt = 1L)
        val second = add("second", "b.xp3", createdAt = 1L)
        // Starts and launches a session at the same instant and, unless finish is false, finishes
        // it with minutes converted to ms as the reported duration.
        fun play(game: Game, start: Long, minutes: Long, finish: Boolean = true) {
            val id = repository.startPlaySession(game.id, start, "internal.krkr")
            repository.markPlaySessionLaunched(id, start)
            if (finish) repository.finishPlaySessionWithDuration(id, start + minutes * 60_000L, minutes * 60_000L, 3_000L, 43_200_000L)
        }
        play(first, today + 3_600_000L, 30)
        play(second, today + 7_200_000L, 10)
        play(first, today - day + 3_600_000L, 5)
        play(first, today - 5 * day, 60) // outside a three-day range
        play(second, today + 9_000_000L, 20, finish = false) // still open

        // Asks for three days ending at now, returned oldest first and including days with no
        // play.
        val trend = repository.dailyPlayTrend(3, now)
        assertEquals(listOf(today - 2 * day, today - day, today), trend.map { it.dayStart })
        // Worked sums: two days back has nothing; yesterday has first's 5 min; today has 30 + 10 =
        // 40 min; the unfinished session adds no time.
        assertEquals(listOf(0L, 5 * 60_000L, 40 * 60_000L), trend.map { it.duration })
        // Today counts two distinct games, first and second, although first played more than once
        // in the range.
        assertEquals(listOf(0, 1, 2), trend.map { it.distinctGamesLaunched })
        // An unknown root with an empty entry key finds no row.
        assertNull(repository.findByIdentity("content://tree/none", ""))
    }
}

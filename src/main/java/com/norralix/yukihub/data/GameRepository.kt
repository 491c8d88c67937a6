package com.norralix.yukihub.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.zalsavan.kirikiri2.EnginePlaySessionJournal
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The game library and its play sessions in obretec.db. A game is identified by its root URI
 * plus its normalized entry key.
 */
class GameRepository(context: Context) {
    private val app: Context = context.applicationContext
    private val db: SQLiteDatabase = helperFor(app).writableDatabase

    fun findById(id: Long): Game? =
        queryGames("WHERE id=?", arrayOf(id.toString()), null).firstOrNull()

    fun findByIdentity(rootUri: String, entryKey: String): Game? =
        queryGames("WHERE root_uri=? AND entry_key=?", arrayOf(rootUri, normalizeEntryKey(entryKey)), null)
            .firstOrNull()

    /**
     * The oldest game under the root, whatever its entry key and hidden flag.
     */
    fun findAnyByRootKey(rootKey: String): Game? =
        queryGames("WHERE root_uri=?", arrayOf(rootKey), "id ASC").firstOrNull()

    /**
     * orderBy is one of GameLibraryOrdering's clauses; null keeps insertion order.
     */
    fun getAll(orderBy: String?): List<Game> = queryGames("", emptyArray(), orderBy ?: "id ASC")

    /**
     * Zero timestamps are set to now. The new id is stored in the game and returned, or -1.
     */
    fun insert(game: Game): Long = insert(game, false)

    /**
     * A game with the same identity keeps its row; its id is returned then.
     */
    fun insertIfNotExists(game: Game): Long {
        val rootUri = game.rootUri
        val existing = if (rootUri == null) {
            queryGames("WHERE root_uri IS NULL AND entry_key=?", arrayOf(normalizeEntryKey(game.entryKey)), null)
                .firstOrNull()
        } else {
            findByIdentity(rootUri, game.entryKey)
        }
        existing?.let { return it.id }
        return insert(game, true)
    }

    /**
     * Writes every stored field of the row with the game's id; returns the rows changed.
     */
    fun update(game: Game): Int =
        db.update(GAMES, values(game), "id=?", arrayOf(game.id.toString()))

    /**
     * Removes the sample games that demo builds seeded (root URIs under sample://); their
     * sessions go with them.
     */
    fun deleteSampleGames(): Int {
        return db.delete(GAMES, "root_uri LIKE ?", arrayOf("$SAMPLE_ROOT%"))
    }

    /**
     * Sets the binding mode and score only while the game's binding is still one the cover
     * queue may change ("", NONE, RETRY or REVIEW) and it has no cover.
     */
    fun updateCoverBindingIfUnconfigured(gameId: Long, bindingMode: String, score: Double): Int {
        val values = ContentValues()
        values.put("vndb_binding_mode", bindingMode)
        values.put("vndb_match_score", score.coerceIn(0.0, 100.0))
        return db.update(
            GAMES,
            values,
            "id=? AND (cover_uri IS NULL OR cover_uri='') AND vndb_binding_mode IN ('', 'NONE', 'RETRY', 'REVIEW')",
            arrayOf(gameId.toString()),
        )
    }

    /**
     * Opens a session for an existing game; returns its id, or -1 when the game is missing.
     */
    fun startPlaySession(gameId: Long, startedAt: Long, engineId: String): Long {
        if (findById(gameId) == null) return -1L
        val values = ContentValues()
        values.put("game_id", gameId)
        values.put("engine_id", engineId)
        values.put("started_at", startedAt)
        return db.insert(SESSIONS, null, values)
    }

    /**
     * Records when the engine or app really started; the game counts as played from then.
     */
    fun markPlaySessionLaunched(sessionId: Long, launchedAt: Long): Boolean {
        val values = ContentValues()
        values.put("launched_at", launchedAt)
        if (db.update(SESSIONS, values, "id=? AND ended_at=0", arrayOf(sessionId.toString())) != 1) return false
        val played = ContentValues()
        played.put("last_played_at", launchedAt)
        db.update(GAMES, played, "id=(SELECT game_id FROM $SESSIONS WHERE id=?)", arrayOf(sessionId.toString()))
        return true
    }

    /**
     * Closes an open session with the play time measured for it. Under minDurationMs it is
     * stored as 0, so the session counts as a launch only; over maxDurationMs it is cut to it.
     */
    fun finishPlaySessionWithDuration(
        sessionId: Long,
        endedAt: Long,
        durationMs: Long,
        minDurationMs: Long,
        maxDurationMs: Long,
    ): Boolean {
        val duration = when {
            durationMs < minDurationMs -> 0L
            durationMs > maxDurationMs -> maxDurationMs
            else -> durationMs
        }
        val values = ContentValues()
        values.put("ended_at", endedAt)
        values.put("duration_ms", duration)
        return db.update(SESSIONS, values, "id=? AND ended_at=0", arrayOf(sessionId.toString())) == 1
    }

    /**
     * Closes the sessions whose engine has finished, with the play time its journal counted, and
     * removes those journals. Returns how many journals were settled.
     */
    fun refresh(): Int {
        var settled = 0
        for (snapshot in EnginePlaySessionJournal.readAll(app)) {
            if (!snapshot.isFinished) continue
            val endedAt = if (snapshot.lastHeartbeatAt > 0L) snapshot.lastHeartbeatAt else System.currentTimeMillis()
            finishPlaySessionWithDuration(snapshot.sessionId, endedAt, snapshot.accumulatedMs, 3_000L, 43_200_000L)
            EnginePlaySessionJournal.delete(app, snapshot.sessionId)
            settled++
        }
        return settled
    }

    /**
     * Drops a session that never finished, so a failed launch leaves no record.
     */
    fun cancelPlaySession(sessionId: Long): Boolean =
        db.delete(SESSIONS, "id=? AND ended_at=0", arrayOf(sessionId.toString())) == 1

    /**
     * One point per day over the last days (today included) from the finished sessions.
     */
    fun dailyPlayTrend(days: Int, nowMillis: Long = System.currentTimeMillis()): List<PlayTrendPoint> {
        val start = PlayTrendAggregator.rangeStart(days, nowMillis)
        val samples = ArrayList<PlaySessionSample>()
        db.rawQuery(
            "SELECT started_at, duration_ms, game_id, launched_at FROM $SESSIONS " +
                "WHERE ended_at>0 AND (started_at>=? OR launched_at>=?)",
            arrayOf(start.toString(), start.toString()),
        ).use { c ->
            while (c.moveToNext()) {
                samples.add(PlaySessionSample(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)))
            }
        }
        return PlayTrendAggregator.aggregate(samples.filter(PlayTrendAggregator::isValidSession), days, nowMillis)
    }

    private fun insert(game: Game, ignoreConflict: Boolean): Long {
        val now = System.currentTimeMillis()
        if (game.createdAt <= 0L) game.createdAt = now
        if (game.updatedAt <= 0L) game.updatedAt = now
        game.entryKey = normalizeEntryKey(game.entryKey)
        val id = if (ignoreConflict) {
            db.insertWithOnConflict(GAMES, null, values(game), SQLiteDatabase.CONFLICT_IGNORE)
        } else {
            db.insert(GAMES, null, values(game))
        }
        if (id > 0L) game.id = id
        return id
    }

    private fun queryGames(where: String, args: Array<String>, orderBy: String?): List<Game> {
        val order = if (orderBy.isNullOrBlank()) "" else " ORDER BY $orderBy"
        // Play time is summed from the finished sessions at read time.
        val sql = "SELECT *, (SELECT COALESCE(SUM(duration_ms), 0) FROM $SESSIONS s " +
            "WHERE s.game_id=$GAMES.id AND s.ended_at>0) AS total_play_time FROM $GAMES $where$order"
        return db.rawQuery(sql, args).use { c ->
            val games = ArrayList<Game>(c.count)
            while (c.moveToNext()) games.add(read(c))
            games
        }
    }

    private fun read(c: Cursor): Game = Game(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        title = c.getString(c.getColumnIndexOrThrow("title")).orEmpty(),
        originalTitle = c.getString(c.getColumnIndexOrThrow("original_title")),
        engine = EngineType.entries.firstOrNull { it.name == c.getString(c.getColumnIndexOrThrow("engine")) }
            ?: EngineType.UNKNOWN,
        rootUri = c.getString(c.getColumnIndexOrThrow("root_uri")),
        entryKey = c.getString(c.getColumnIndexOrThrow("entry_key")).orEmpty(),
        launchTarget = c.getString(c.getColumnIndexOrThrow("launch_target")),
        launchFile = c.getString(c.getColumnIndexOrThrow("launch_file")),
        emulatorPackage = c.getString(c.getColumnIndexOrThrow("emulator_package")),
        hidden = c.getInt(c.getColumnIndexOrThrow("hidden")) != 0,
        favorite = c.getInt(c.getColumnIndexOrThrow("favorite")) != 0,
        manualOrder = c.getInt(c.getColumnIndexOrThrow("manual_order")),
        coverUri = c.getString(c.getColumnIndexOrThrow("cover_uri")),
        coverPersistUri = c.getString(c.getColumnIndexOrThrow("cover_persist_uri")),
        coverSourceType = c.getInt(c.getColumnIndexOrThrow("cover_source_type")),
        vndbBindingMode = c.getString(c.getColumnIndexOrThrow("vndb_binding_mode")).orEmpty(),
        vndbMatchScore = c.getDouble(c.getColumnIndexOrThrow("vndb_match_score")),
        createdAt = c.getLong(c.getColumnIndexOrThrow("created_at")),
        updatedAt = c.getLong(c.getColumnIndexOrThrow("updated_at")),
        lastPlayedAt = c.getLong(c.getColumnIndexOrThrow("last_played_at")),
        totalPlayTime = c.getLong(c.getColumnIndexOrThrow("total_play_time")),
    )

    private fun values(game: Game): ContentValues {
        val values = ContentValues()
        values.put("title", game.title)
        values.put("original_title", game.originalTitle)
        values.put("engine", game.engine.name)
        values.put("root_uri", game.rootUri)
        values.put("entry_key", game.entryKey)
        values.put("launch_target", game.launchTarget)
        values.put("launch_file", game.launchFile)
        values.put("emulator_package", game.emulatorPackage)
        values.put("hidden", if (game.hidden) 1 else 0)
        values.put("favorite", if (game.favorite) 1 else 0)
        values.put("manual_order", game.manualOrder)
        values.put("cover_uri", game.coverUri)
        values.put("cover_persist_uri", game.coverPersistUri)
        values.put("cover_source_type", game.coverSourceType)
        values.put("vndb_binding_mode", game.vndbBindingMode)
        values.put("vndb_match_score", game.vndbMatchScore)
        values.put("created_at", game.createdAt)
        values.put("updated_at", game.updatedAt)
        values.put("last_played_at", game.lastPlayedAt)
        return values
    }

    private class Helper(context: Context) : SQLiteOpenHelper(context, DATABASE, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $GAMES (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL DEFAULT '', " +
                    "original_title TEXT, engine TEXT NOT NULL DEFAULT 'UNKNOWN', root_uri TEXT, " +
                    "entry_key TEXT NOT NULL DEFAULT '', launch_target TEXT, launch_file TEXT, emulator_package TEXT, " +
                    "hidden INTEGER NOT NULL DEFAULT 0, favorite INTEGER NOT NULL DEFAULT 0, " +
                    "manual_order INTEGER NOT NULL DEFAULT 0, cover_uri TEXT, cover_persist_uri TEXT, " +
                    "cover_source_type INTEGER NOT NULL DEFAULT 0, vndb_binding_mode TEXT NOT NULL DEFAULT 'NONE', " +
                    "vndb_match_score REAL NOT NULL DEFAULT 0, created_at INTEGER NOT NULL DEFAULT 0, " +
                    "updated_at INTEGER NOT NULL DEFAULT 0, last_played_at INTEGER NOT NULL DEFAULT 0, " +
                    "UNIQUE(root_uri, entry_key))"
            )
            // ended_at stays 0 while a session is open.
            db.execSQL(
                "CREATE TABLE $SESSIONS (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "game_id INTEGER NOT NULL REFERENCES $GAMES(id) ON DELETE CASCADE, " +
                    "engine_id TEXT NOT NULL DEFAULT '', started_at INTEGER NOT NULL, " +
                    "launched_at INTEGER NOT NULL DEFAULT 0, ended_at INTEGER NOT NULL DEFAULT 0, " +
                    "duration_ms INTEGER NOT NULL DEFAULT 0)"
            )
            db.execSQL("CREATE INDEX play_sessions_game ON $SESSIONS(game_id, started_at)")
        }

        override fun onConfigure(db: SQLiteDatabase) {
            db.setForeignKeyConstraintsEnabled(true)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    companion object {
        private const val DATABASE = "obretec.db"
        private const val GAMES = "games"
        private const val SESSIONS = "play_sessions"
        private const val SAMPLE_ROOT = "sample://"

        private var helper: Helper? = null
        private var helperPath: String? = null

        /**
         * One helper, so one connection, per database file for the whole process.
         */
        @Synchronized
        private fun helperFor(context: Context): Helper {
            val path = context.getDatabasePath(DATABASE).path
            val current = helper
            if (current != null && helperPath == path) return current
            return Helper(context).also {
                helper = it
                helperPath = path
            }
        }

        /**
         * Example: " Data\\Patch.XP3" becomes "data/patch.xp3".
         */
        @JvmStatic
        fun normalizeEntryKey(entry: String): String =
            entry.trim().replace('\\', '/').trimStart('/').lowercase(Locale.ROOT)
    }

    /**
     * The startup scan: unless auto_scan_on_startup is off, every enabled scan root is scanned at
     * startup_scan_depth and what it finds is imported, off the main thread. Returns the games
     * imported.
     */
    suspend fun autoImportIfNeeded(): List<Game> = withContext(Dispatchers.IO) {
        val facade = YukiCoreFacade(app)
        val settings = facade.settings.loadSettings()
        if (!settings.autoScan) return@withContext emptyList()
        settings.scanRoots.filterIndexed { index, _ -> settings.scanEnabled.getOrElse(index) { true } }
            .flatMap { root -> facade.importScan(facade.scan(Uri.parse(root), settings.startupScanDepth)) }
    }
}

/*
 * Persists per-session play time as JSON checkpoints so the accumulated total survives process
 * death. attach builds a journal from intent extras and carries the count forward from an
 * unfinished snapshot on disk. resume starts a main-looper heartbeat that adds elapsed time and
 * rewrites the file every 15 seconds. pause and finish stop the heartbeat and record PAUSED or
 * FINISHED, and finish makes the instance inert. The static readAll and delete need no instance
 * and cover both the current and the legacy directory.
 */
package org.zalsavan.kirikiri2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AtomicFile;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class EnginePlaySessionJournal {

    /**
     * Immutable view of one journal file as parsed by readSnapshot, with numeric fields already
     * clamped to be non-negative.
     */
    public static final class Snapshot{
        public final long sessionId;
        public final long gameId;
        public final long accumulatedMs;
        public final long lastHeartbeatAt;
        public final int processId;
        public final String state;

        public Snapshot(long sessionId,
                        long gameId,
                        long accumulatedMs,
                        long lastHeartbeatAt,
                        int processId,
                        String state) {
            this.sessionId = sessionId;
            this.gameId = gameId;
            this.accumulatedMs = accumulatedMs;
            this.lastHeartbeatAt = lastHeartbeatAt;
            this.processId = processId;
            this.state = state;
        }

        /**
         * Comparing from the constant side yields false instead of throwing when state is null.
         */
        public boolean isFinished() { return STATE_FINISHED.equals(state); }
        public boolean isPaused() { return STATE_PAUSED.equals(state); }
    }

    private static final long HEARTBEAT_MS = 15_000L;
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, so a single gap between checkpoints can add at most
     * twelve hours.
     */
    private static final long MAX_TICK_MS = 12L * 60L * 60L * 1000L;
    private static final String DIRECTORY = "engine_play_sessions";
    private static final String LEGACY_KR_DIRECTORY = "kr_play_sessions";

    public static final String STATE_RUNNING = "RUNNING";
    public static final String STATE_PAUSED = "PAUSED";
    public static final String STATE_FINISHED = "FINISHED";

    public static final String EXTRA_SESSION_ID = "kireiPlaySessionId";
    public static final String EXTRA_GAME_ID = "kireiPlayGameId";

    private static final String TAG = "EnginePlayJournal";

    private final Context app;
    private final long sessionId;
    private final long gameId;
    private final int processId;
    private final AtomicFile file;
    /**
     * The heartbeat runs on the main looper, while checkpoint and the lifecycle methods lock this
     * instance to keep the counters and flags consistent.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartbeat =
        new Runnable(){
        @Override
        public void run() {
            // Each beat adds elapsed time and rewrites the file, then re-posts itself only while
            // active; pause and finish clear active, which ends the chain.
            checkpoint(STATE_RUNNING, true);
            if (active) {
                handler.postDelayed(this, HEARTBEAT_MS);
            }
        }
    };

    /**
     * active means time is being counted; finished is terminal and makes every later call return
     * early.
     */
    private boolean active;
    private boolean finished;
    private long accumulatedMs;
    private long lastTickElapsed;

    /**
     * The mkdirs result is ignored, so a directory that cannot be created shows up later as logged
     * write failures.
     */
    private EnginePlaySessionJournal(Context context, long sessionId, long gameId) {
        this.app = context.getApplicationContext();
        this.sessionId = sessionId;
        this.gameId = gameId;
        processId = android.os.Process.myPid();
        final File directory = new File(app.getFilesDir(), DIRECTORY);
        if (!directory.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        // The file is named after the session, e.g. session 42 maps to
        // engine_play_sessions/42.json.
        file = new AtomicFile(new File(directory, sessionId + ".json"));
        // readSnapshot returns null for a missing or unparsable file, so a new session starts from
        // zero.
        final Snapshot previous = readSnapshot(file.getBaseFile());
        if (previous != null
                && previous.sessionId == sessionId
                && !previous.isFinished()) {
            // Continue counting from an unfinished snapshot of the same session.
            accumulatedMs = Math.max(0L, previous.accumulatedMs);
        }
    }

    /**
     * Returns null when context or intent is null or when either id is missing or non-positive
     * (the extras default to -1), so callers must check the result.
     */
    public static EnginePlaySessionJournal attach(Context context, Intent intent){
        if (context == null
                || intent == null) {
            return null;
        }
        final long sessionId = intent.getLongExtra(EXTRA_SESSION_ID, -1L);
        final long gameId = intent.getLongExtra(EXTRA_GAME_ID, -1L);
        if (sessionId <= 0L || gameId <= 0L) {
            return null;
        }
        return new EnginePlaySessionJournal(context, sessionId, gameId);
    }

    /**
     * Returns true only when neither directory still holds the file, so a session that exists in
     * just one directory still reports success once it is removed there.
     */
    public static boolean delete(final Context context, final long sessionId){
        if (context == null || sessionId <= 0L) {
            return false;
        }
        final boolean removedKirei = deleteFrom(context, DIRECTORY, sessionId);
        final boolean removedLegacy = deleteFrom(context, LEGACY_KR_DIRECTORY, sessionId);
        return removedKirei && removedLegacy;
    }

    private static boolean deleteFrom(final Context context, final String directoryName, final long sessionId){
        final AtomicFile target =
                new AtomicFile(new File(new File(context.getFilesDir(), directoryName), sessionId + ".json"));
        target.delete();
        // Checks existence after the delete, so a file that never existed counts as removed.
        return !target.getBaseFile().exists();
    }

    /**
     * The lock is reentrant, so pause and finish can call this while already holding it. Time is
     * measured with elapsedRealtime, which wall-clock changes do not affect, e.g. lastTick 1,000
     * and now 16,000 give dt 15,000, and a negative difference gives 0.
     */
    private void checkpoint(final String state, final boolean runningNow){
        final boolean skip;
        synchronized (this) {
            skip = finished;
            if (!skip) {
                if (active) {
                    final long now = SystemClock.elapsedRealtime();
                    // Clamp a single tick to [0, MAX_TICK_MS].
                    final long dt = Math.max(0L, Math.min(MAX_TICK_MS, now - lastTickElapsed));
                    accumulatedMs += dt;
                    lastTickElapsed = now;
                }
                write(state);
                // Cancels any pending beat so nothing writes after a pause or a finish.
                if (!runningNow) {
                    handler.removeCallbacks(heartbeat);
                }
            }
        }
    }

    /**
     * Only the name is checked: any name ending in .json is accepted, and dir is not consulted.
     */
    public static boolean isJournalFile(final File dir, final String name){
        return name != null && name.endsWith(".json");
    }

    /**
     * Never returns null. It reads the current directory first and then the legacy one, so a
     * session present in both yields two snapshots.
     */
    public static java.util.List<Snapshot> readAll(final Context context){
        final java.util.ArrayList<Snapshot> out = new java.util.ArrayList<>();
        if (context == null) {
            return out;
        }
        readDirectory(new File(context.getFilesDir(), DIRECTORY), out);
        readDirectory(new File(context.getFilesDir(), LEGACY_KR_DIRECTORY), out);
        return out;
    }

    private static void readDirectory(final File dir, final java.util.List<Snapshot> out){
        File[] files = dir.listFiles(new com.cyvidex.tyranoemu.remote.NamedFileFilter(1));
        // listFiles returns null for a missing or unreadable directory, and that case is treated
        // as empty.
        if (files == null) {
            return;
        }
        for(final File file:files){
            final Snapshot snapshot = readSnapshot(file);
            if (snapshot != null) {
                out.add(snapshot);
            }
        }
    }

    /**
     * Any failure (missing file, bad JSON, I/O) is logged and yields null. Both ids must be
     * positive. Absent fields take defaults, negative numbers are clamped to 0, and state defaults
     * to RUNNING.
     */
    private static Snapshot readSnapshot(final File path){
        try {
            final AtomicFile file = new AtomicFile(path);
            final String text = new String(file.readFully(), StandardCharsets.UTF_8);
            final JSONObject object = new JSONObject(text);
            final long sessionId = object.optLong("sessionId", -1L);
            final long gameId = object.optLong("gameId", -1L);
            if (sessionId <= 0L || gameId <= 0L) {
                return null;
            }
            return new Snapshot(
                    sessionId,
                    gameId,
                    Math.max(0L, object.optLong("accumulatedMs", 0L)),
                    Math.max(0L, object.optLong("lastHeartbeatAt", 0L)),
                    Math.max(0, object.optInt("processId", 0)),
                    object.optString("state", STATE_RUNNING));
        } catch (final Throwable ex) {
            Log.w(TAG, "read failed file=" + path.getName(), ex);
            return null;
        }
    }

    /**
     * lastHeartbeatAt is the wall-clock time of the write, unlike the elapsed-realtime tick. On
     * any error the temporary write is discarded so the previous file stays intact, and the error
     * is only logged.
     */
    private void write(final String state){
        FileOutputStream stream = null;
        try {
            final JSONObject object = new JSONObject()
                    .put("version", 1)
                    .put("sessionId", sessionId)
                    .put("gameId", gameId)
                    .put("processId", processId)
                    .put("accumulatedMs", Math.max(0L, accumulatedMs))
                    .put("lastHeartbeatAt", System.currentTimeMillis())
                    .put("state", state);
            stream = file.startWrite();
            stream.write(object.toString().getBytes(StandardCharsets.UTF_8));
            stream.flush();
            file.finishWrite(stream);
        } catch (final Throwable ex) {
            if (stream != null) {
                file.failWrite(stream);
            }
            Log.w(TAG, "write failed session=" + sessionId, ex);
        }
    }

    public void finish(){
        synchronized (this) {
            if (finished) {
                return;
            }
            handler.removeCallbacks(heartbeat);
            // Must run before finished is set, because checkpoint skips everything once finished;
            // active is still true here, so the last stretch of time is counted.
            checkpoint(STATE_FINISHED, false);
            active = false;
            finished = true;
        }
    }

    public void pause(){
        synchronized (this) {
            if (finished) {
                return;
            }
            handler.removeCallbacks(heartbeat);
            // active is still true here, so time since the last tick is added before counting
            // stops.
            checkpoint(STATE_PAUSED, false);
            active = false;
        }
    }

    /**
     * Does nothing when already active, which prevents a second heartbeat chain. Resetting
     * lastTickElapsed keeps paused time out of the total, and writing RUNNING adds no time.
     */
    public void resume(){
        synchronized (this) {
            if (finished || active) {
                return;
            }
            active = true;
            lastTickElapsed = SystemClock.elapsedRealtime();
            write(STATE_RUNNING);
            // Removing before posting keeps at most one heartbeat pending.
            handler.removeCallbacks(heartbeat);
            handler.postDelayed(heartbeat, HEARTBEAT_MS);
        }
    }
}

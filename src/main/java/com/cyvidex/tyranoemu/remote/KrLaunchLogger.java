/*
 * Records one launch at a time: start sets the id, the clock origin and a fresh log file, and
 * info, warning, error and nativeLine all funnel into append. Append timestamps each event, keeps
 * the newest hundred in a shared queue, gives every listener the event plus the rebuilt queue
 * text, and hands a line to a single background writer. Native lines are filed under whichever
 * stage the bridge reported last.
 */
package com.cyvidex.tyranoemu.remote;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Bounded launch log, kept in memory for listeners and appended to a per-launch file. */
public final class KrLaunchLogger {
    public enum Level { INFO, WARNING, ERROR }

    public enum Source { KR_CORE, BRIDGE }

    /** Launch stages with the progress percentage each one stands for. */
    public enum Stage {
        CHECK_PATH(8), SELECT_ENGINE(15), LOAD_NATIVE(25), INIT_BRIDGE(38), STORAGE(52),
        RENDERER(68), SCENE_READY(82), DISPATCH(92), GAME_READY(100);

        public final int progress;

        Stage(int progress) {
            this.progress = progress;
        }
    }

    public static final class Event {
        public final String launchId;
        public final long elapsedMillis;
        public final Stage stage;
        public final Level level;
        public final Source source;
        public final String message;

        public Event(String launchId, long elapsedMillis, Stage stage, Level level,
              Source source, String message) {
            this.launchId = launchId;
            this.elapsedMillis = elapsedMillis;
            this.stage = stage;
            this.level = level;
            this.source = source;
            this.message = message;
        }

        public String displayLine() {
            return String.format(Locale.US, "%5.1fs  %s",
                    elapsedMillis / 1000f, message);
        }

        /**
         * Ends with the platform line separator; 1234 ms at INFO from BRIDGE in STORAGE gives "
         * 1234ms [INFO] [BRIDGE/STORAGE] " then the message.
         */
        public String fileLine() {
            return String.format(Locale.US, "%8dms [%s] [%s] %s%n",
                    elapsedMillis, level.name(), source.name() + "/" + stage.name(), message);
        }
    }

    public interface Listener {
        void onEvent(Event event, String currentText);
    }

    private static final int MAX_LINES = 100;
    private static final long MAX_FILE_BYTES = 256L * 1024L;
    private static final int MAX_FILES = 10;
    private static final ArrayDeque<Event> EVENTS = new ArrayDeque<>();
    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final ExecutorService WRITER =
            Executors.newSingleThreadExecutor(KrLaunchLogger::newLoggerThread);

    /**
     * Until start runs, events carry an empty id, count time from device boot because startedAt is
     * zero, and reach no file because logFile is null.
     */
    private static volatile String launchId = "";
    private static volatile long startedAt;
    private static volatile File logFile;
    private static volatile Stage currentStage = Stage.CHECK_PATH;

    private KrLaunchLogger() {
    }

    private static Thread newLoggerThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "kr-launch-log");
        thread.setDaemon(true);
        return thread;
    }

    /**
     * Matches on the name alone, by its .log suffix; rotate reaches it through NamedFileFilter
     * kind 0 to decide which files count toward the limit.
     */
    public static boolean isLogFile(File dir, String name) {
        return name.endsWith(".log");
    }

    public static synchronized void start(Context context, String requestedLaunchId) {
        launchId = requestedLaunchId == null || requestedLaunchId.trim().isEmpty()
                ? Long.toString(System.currentTimeMillis()) : requestedLaunchId.trim();
        startedAt = SystemClock.elapsedRealtime();
        EVENTS.clear();
        File dir = new File(context.getFilesDir(), "launch_logs/kr");
        if (!dir.exists()) dir.mkdirs();
        // Rotation runs before the new file is named, so old logs make room for it; the new file
        // only appears on disk with its first write.
        rotate(dir);
        String stamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        logFile = new File(dir, stamp + "-" + safeName(launchId) + ".log");
    }

    public static void addListener(Listener listener) {
        if (listener != null) LISTENERS.addIfAbsent(listener);
    }

    public static void removeListener(Listener listener) {
        if (listener != null) LISTENERS.remove(listener);
    }

    public static void info(Stage stage, String message) {
        append(stage, Level.INFO, Source.BRIDGE, message);
    }

    public static void warning(Stage stage, String message) {
        append(stage, Level.WARNING, Source.BRIDGE, message);
    }

    public static void error(Stage stage, String message) {
        append(stage, Level.ERROR, Source.BRIDGE, message);
    }

    public static void nativeLine(String message) {
        if (message == null || message.trim().isEmpty()) return;
        // Carriage returns become newlines and runs of newlines act as one separator, so "a\r\nb"
        // splits into "a" and "b" with no empty piece between.
        for (String part : message.replace('\r', '\n').split("\\n+")) {
            String clean = part.trim();
            if (clean.isEmpty()) continue;
            if (clean.length() > 4096) clean = clean.substring(0, 4096);
            String lower = clean.toLowerCase(Locale.ROOT);
            // Keywords are tested case-insensitively with the error words first, so "load failed
            // with exception" is ERROR, "texture load failed" is WARNING, and a line with no
            // keyword is INFO.
            Level level = lower.contains("error") || lower.contains("exception")
                    || lower.contains("panic") ? Level.ERROR
                    : lower.contains("warn") || lower.contains("failed") ? Level.WARNING
                    : Level.INFO;
            append(currentStage, level, Source.KR_CORE, clean);
        }
    }

    public static synchronized String allText() {
        StringBuilder out = new StringBuilder();
        for (Event event : EVENTS) out.append(event.displayLine()).append('\n');
        return out.toString().trim();
    }

    public static File currentFile() {
        return logFile;
    }

    private static void append(Stage stage, Level level, Source source, String message) {
        if (stage == null || level == null) return;
        if (source == Source.BRIDGE) currentStage = stage;
        String clean = message == null ? "" : message.replace('\n', ' ').replace('\r', ' ').trim();
        Event event;
        String text;
        synchronized (KrLaunchLogger.class) {
            event = new Event(launchId, Math.max(0, SystemClock.elapsedRealtime() - startedAt),
                    stage, level, source, clean);
            EVENTS.addLast(event);
            while (EVENTS.size() > MAX_LINES) EVENTS.removeFirst();
            text = allText();
        }
        // Listeners run on the caller's thread after the lock is released; a throwing listener is
        // swallowed so the others, and the file write, still happen.
        for (Listener listener : LISTENERS) {
            try {
                listener.onEvent(event, text);
            } catch (Throwable ignored) {
            }
        }
        File file = logFile;
        // The queued write keeps the file read here, so lines queued before a new start still go
        // to the previous launch's file.
        if (file != null) WRITER.execute(() -> write(file, event.fileLine()));
    }

    private static void write(File file, String line) {
        try {
            if (file.length() >= MAX_FILE_BYTES) return;
            byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
            // At 262,000 bytes with a 200-byte line, only 144 bytes fit under 262,144, so the line
            // is cut partway and every later line is dropped by the check above.
            int allowed = (int) Math.min(bytes.length, MAX_FILE_BYTES - file.length());
            if (allowed <= 0) return;
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(bytes, 0, allowed);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void rotate(File dir) {
        File[] files = dir.listFiles(new NamedFileFilter(0));
        if (files == null || files.length < MAX_FILES) return;
        ArrayList<File> list = new ArrayList<>();
        Collections.addAll(list, files);
        // Oldest files first, so they are the ones deleted.
        list.sort((first, second) -> Long.compare(first.lastModified(), second.lastModified()));
        // Deletes oldest first until fewer than MAX_FILES remain, so ten logs become nine and the
        // file start names next makes ten again; a failed delete is not retried.
        while (list.size() >= MAX_FILES) {
            File old = list.remove(0);
            try { old.delete(); } catch (Throwable ignored) { }
        }
    }

    private static String safeName(String value) {
        // Characters other than letters, digits, dot, underscore and dash become underscores and
        // the result is capped at 48 characters, so "my game/1" becomes "my_game_1".
        String safe = value.replaceAll("[^A-Za-z0-9._-]", "_");
        return safe.length() > 48 ? safe.substring(0, 48) : safe;
    }
}

/*
 * Collects games and warnings for a scan and records how the scan ended. Warnings are filtered so
 * that blank text is dropped. shouldStop is meant to be polled between work steps and is the only
 * method that moves failure away from COMPLETED.
 */
package app.engine;

import android.os.SystemClock;

import com.norralix.yukihub.model.Game;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

public final class ProgressTracker {
    public final ArrayList<Game> messages = new ArrayList<>();
    public final ArrayList warnings = new ArrayList();
    public ScanFailureKind failure = ScanFailureKind.COMPLETED;

    public final void addWarning(String message) {
        if (message == null || StringsKt.trim(message).toString().length() <= 0) {
            return;
        }
        this.warnings.add(message);
    }

    /**
     * Cancellation is checked before the deadline, so it wins when both apply, and a deadline of
     * zero or less means none. Once failure is no longer COMPLETED, every later call returns true.
     */
    public final boolean shouldStop(ScanDeadline deadline) {
        boolean stillRunning = false;
        if (((AtomicBoolean) deadline.cancelFlag).get()) {
            this.failure = ScanFailureKind.CANCELLED;
        } else if (deadline.deadlineMillis > 0 && SystemClock.elapsedRealtime() >= deadline.deadlineMillis) {
            this.failure = ScanFailureKind.DEADLINE;
        } else if (this.failure == ScanFailureKind.COMPLETED) {
            stillRunning = true;
        }
        return !stillRunning;
    }
}

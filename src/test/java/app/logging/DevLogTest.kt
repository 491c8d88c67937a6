/*
 * Checks that DevLog writes a line to its log file only while it is enabled and capturing. Also
 * checks that LibraryViewModel's diagnostic logging setting starts and stops that capture. Each
 * test points DevLog.logFile at a temp path that does not exist yet, so the file appears only if
 * something is written.
 */
package app.logging

import androidx.test.core.app.ApplicationProvider
import app.ui.LibraryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DevLogTest {
    /**
     * The file is created and then deleted at once: the name is unique but the file is absent
     * until DevLog writes.
     */
    private val file = File.createTempFile("logcat", ".txt").also { it.delete() }

    @After
    fun tearDown() {
        // DevLog's state is global, so it is reset after every test. The capture thread gets up to
        // 1.5 s to finish writing before the file is removed.
        DevLog.enabled = false
        DevLog.stopCapture()?.join(1500L)
        file.delete()
    }

    @Test
    fun captureWritesLinesOnlyWhileEnabled() {
        DevLog.logFile = file
        DevLog.enabled = true
        DevLog.startCapture(LogSettings(0))
        DevLog.log("launch start engine=KIRIKIRI")
        DevLog.enabled = false
        DevLog.log("not written")
        // Joining the capture thread before reading makes sure every line it took has reached the
        // file.
        DevLog.stopCapture()!!.join(1500L)

        val lines = file.readLines()
        assertEquals(1, lines.size)
        // Only the end of the line is checked; whatever comes before the space-separated message
        // is not.
        assertEquals(true, lines.single().endsWith(" launch start engine=KIRIKIRI"))
    }

    @Test
    fun settingsToggleStartsAndStopsTheCapture() {
        DevLog.logFile = file
        val vm = LibraryViewModel(ApplicationProvider.getApplicationContext())

        vm.setDiagnosticLogging(true)
        DevLog.log("captured")
        vm.setDiagnosticLogging(false)
        DevLog.log("dropped")

        assertEquals(true, file.readLines().single().endsWith(" captured"))
        // Turning the setting off must also show in the view model's state.
        assertFalse(vm.state.value.diagnosticLoggingEnabled)
    }

    @Test
    fun stoppedCaptureReturnsNoThreadAndWritesNothing() {
        DevLog.logFile = file
        DevLog.log("disabled line")
        assertEquals(null, DevLog.stopCapture())
        // With no capture started, logging creates no file at all.
        assertFalse(file.exists())
    }
}

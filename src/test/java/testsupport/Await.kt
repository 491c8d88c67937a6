package testsupport

import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import app.ui.LibraryViewModel
import app.ui.UiState
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (and the compose rule, if given) until condition holds; fails after timeoutMs. */
fun awaitCondition(rule: ComposeTestRule? = null, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        rule?.waitForIdle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/** Waits until the view model's state meets condition and returns that state. */
fun LibraryViewModel.awaitState(condition: (UiState) -> Boolean): UiState {
    awaitCondition { condition(state.value) }
    return state.value
}

/**
 * Waits for the startup migration, which rewrites the settings it read, and for a reload after it,
 * so that a test's own setting changes are neither rewritten nor replaced by an older read.
 */
fun LibraryViewModel.awaitStartup(rule: ComposeTestRule? = null) {
    awaitCondition(rule) { state.value.migrationMessage != null }
    reload()
    awaitCondition(rule) { reloadJob?.isCompleted == true }
}

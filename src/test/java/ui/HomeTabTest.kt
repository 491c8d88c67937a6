package ui

import testsupport.awaitCondition
import testsupport.awaitState
import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.dashboard.SettingsStore
import app.ui.KireiActions
import app.ui.LibraryViewModel
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The root panel's home tab over a real view model with two played games. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class HomeTabTest {
    @get:Rule val rule = createAndroidComposeRule<ComponentActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun homeTabShowsTheImmersiveHomeAndTheCountPersists() {
        val vm = LibraryViewModel(app).also { it.downloadQueue.pause() }
        val games = listOf("Sakura", "Yuki").mapIndexed { i, title ->
            Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "file:///games/$title", lastPlayedAt = 1000L * (i + 1))
                .also { vm.gameRepository.insert(it) }
        }
        vm.reload()
        val n = {}
        val actions = KireiActions(n, n, n, n, {}, {}, {}, n, n, {}, n, n, {}, n, {})
        rule.setContent { ContentPanel.Content(vm, actions, null, n, null, n, n, {}, {}) }
        awaitCondition(rule) { vm.state.value.games.size == 2 }
        fun shown(game: Game) = rule.onAllNodesWithTag("immersive-card-${game.id}").fetchSemanticsNodes().isNotEmpty()

        // The immersive home (the stored default): the game played last in the centre, with its title.
        rule.onNodeWithText("Yuki").assertExists()
        assertEquals(listOf(true, true), games.map(::shown))

        // A count of 0 is kept as 1: stored, and the gallery shows only the latest game.
        vm.setImmersiveGalleryCount(0)
        // The reload publishes on the main looper, which the test thread has to run.
        vm.awaitState { it.immersiveGalleryCount == 1 }
        assertEquals(1, vm.state.value.immersiveGalleryCount)
        assertEquals(1, SettingsStore(app).immersiveGallery().count)
        rule.waitForIdle()
        assertEquals(listOf(false, true), games.map(::shown))
    }
}

package app.ui

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import app.dashboard.GameFilter
import app.dashboard.ImmersiveGallerySettings
import app.dashboard.SettingsStore
import com.norralix.yukihub.model.Game
import gallery.GalleryState
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImmersiveHomeTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val launched = mutableListOf<Long>()
    private val gallery = GalleryState()

    // Games 1-3 were played (3 most recently), game 4 is only a favourite; each has a cover file.
    private val games = (1L..4L).map { id ->
        val file = File(context.filesDir, "cover$id.png")
        file.outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF203040.toInt() + id.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Game(id = id, title = "Game $id", coverUri = file.path, lastPlayedAt = if (id < 4) id * 1000L else 0L, favorite = id == 4L)
    }

    private fun show() {
        val store = SettingsStore(context)
        var settings by mutableStateOf(store.immersiveGallery())
        // What the view model's syncImmersiveGallery does: save, then read the settings back (the
        // store keeps source, order and count; the manual mode and ids stay with the view model).
        val save = { next: ImmersiveGallerySettings ->
            store.saveImmersiveGallery(next)
            settings = store.immersiveGallery().copy(selectionMode = next.selectionMode, manualIds = next.manualIds)
        }
        val c = Color.White
        val colors = ThemeColors(Color.Black, Color.DarkGray, c, c, c, c, c, c, c, c, true)
        val n = {}
        val actions = KireiActions(n, n, n, n, { launched += it.id }, {}, {}, n, n, {}, n, n, {}, n, {})
        rule.setContent {
            ImmersiveHomeContent(
                games, colors, actions, settings.selectionMode, settings.manualIds, settings.source, settings.strategy, settings.count,
                { save(settings.copy(selectionMode = it)) }, { save(settings.copy(manualIds = it)) }, { save(settings.copy(source = it)) },
                { save(settings.copy(strategy = it)) }, { save(settings.copy(count = it)) },
                ComponentsLayout.IMMERSIVE_PORTRAIT, GalleryBounds(0f, 0f, 1e5f, 1e5f), true, false, {}, false,
                ImmersiveHomeOptions(), gallery,
            )
        }
    }

    // The editor is a lazy list: scroll it to the item, then tap.
    private fun pick(tag: String) {
        rule.onNodeWithTag("editor-list").performScrollToNode(hasTestTag(tag))
        rule.onNodeWithTag(tag).performClick()
    }

    private fun shown(id: Long) = rule.onAllNodesWithTag("immersive-card-$id").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun showsRecentCoversMovesAndLaunchesTheCentredGame() {
        show()
        // Recent source: the three played games, most recent (3) in the centre with its cover drawn.
        rule.waitUntil(5_000) { rule.onAllNodesWithTag("cover-3", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(listOf(true, true, true, false), (1L..4L).map(::shown))
        rule.onNodeWithTag("immersive-play").performClick()
        rule.onNodeWithTag("immersive-track").performTouchInput { swipeLeft() }
        rule.waitForIdle()
        assertEquals(1, gallery.selectedIndex)
        rule.onNodeWithTag("immersive-play").performClick()
        rule.onNodeWithContentDescription("3").performClick()
        rule.onNodeWithTag("immersive-play").performClick()
        assertEquals(listOf(3L, 2L, 1L), launched)
    }

    @Test
    fun contentSourceAndCountChangeTheGamesAndPersist() {
        show()
        rule.onNodeWithTag("immersive-edit").performClick()
        pick("option-FAVORITES")
        rule.waitForIdle()
        assertEquals(listOf(false, false, false, true), (1L..4L).map(::shown))
        pick("option-ALL")
        repeat(3) { pick("editor-count-minus") }
        rule.waitForIdle()
        // All games, most recently played first, cut to two.
        assertEquals(listOf(false, true, true, false), (1L..4L).map(::shown))
        val saved = SettingsStore(context).immersiveGallery()
        assertEquals(GameFilter.ALL to 2, saved.source to saved.count)
        // Manual choice: picked games show in the picked order, which can be changed.
        pick("option-MANUAL")
        for (id in listOf(4L, 1L)) pick("editor-game-$id")
        pick("editor-up-1")
        rule.waitForIdle()
        assertEquals(listOf(true, false, false, true), (1L..4L).map(::shown))
        rule.onNodeWithText("1. Game 1").assertExists()
    }
}

package app.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import haze.GameClickHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h800dp")
class GameGridTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun aNarrowRowShowsOnlyAsManyCardsAsFitAndPassesATapOn() {
        val games = listOf("Alpha", "Beta", "Gamma").mapIndexed { i, t ->
            Game(id = i + 1L, title = t, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$t", entryKey = "data.xp3")
        }
        val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Blue, Color.Green, Color.Gray, Color.White, Color.Red, true)
        val tapped = mutableListOf<String>()
        rule.setContent {
            // 400dp fits two 180dp cards with a 12dp gap, not three (564dp).
            BoxWithConstraints(Modifier.width(400.dp).height(360.dp)) {
                GameGrid(true, false, games, true, "选择游戏", colors, GameClickHandler { tapped += it.title }, {}, {})(this)
            }
        }
        rule.onNodeWithText("Gamma").assertDoesNotExist()
        rule.onNodeWithText("Beta").assertExists()
        rule.onNodeWithText("Alpha").performClick()
        assertEquals(listOf("Alpha"), tapped)
    }
}

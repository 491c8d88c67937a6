package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.dashboard.DashboardWidgetSpec
import app.dashboard.GameCategory
import app.dashboard.ItemSpan
import app.dashboard.SettingsStore
import app.dashboard.TrendMetric
import app.dashboard.TrendRange
import app.dashboard.WidgetLayouts
import app.dashboard.WidgetType
import com.norralix.yukihub.data.GameLibraryOrdering
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardHomeTest {
    @get:Rule val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val repository = GameRepository(context)
    private val colors = ThemeColors(Color.Black, Color.DarkGray, Color.Gray, Color.White, Color.LightGray, Color.Cyan, Color.Green, Color.Gray, Color.Black, Color.Red, true)
    private val day = 86_400_000L

    // A game with one finished session of the given minutes, launched at startedAt.
    private fun played(title: String, favorite: Boolean, startedAt: Long, minutes: Long): Game {
        val game = Game(title = title, engine = EngineType.KIRIKIRI, rootUri = "content://tree/$title", entryKey = "data.xp3", favorite = favorite)
        repository.insert(game)
        if (minutes > 0L) {
            val session = repository.startPlaySession(game.id, startedAt, "krkr")
            repository.markPlaySessionLaunched(session, startedAt)
            repository.finishPlaySessionWithDuration(session, startedAt + minutes * 60_000L, minutes * 60_000L, 3_000L, 43_200_000L)
        }
        return game
    }

    @Test
    fun defaultWidgetsShowTheLibraryNumbers() {
        val now = System.currentTimeMillis()
        played("Alpha", favorite = true, startedAt = now - 3_600_000L, minutes = 90)
        played("Beta", favorite = false, startedAt = now - day, minutes = 30)
        played("Gamma", favorite = false, startedAt = 0L, minutes = 0)
        val games = repository.getAll(GameLibraryOrdering.orderByClause(GameLibraryOrdering.NAME_SORT))
        // The wide defaults plus the other three kinds of widget.
        val defaults = WidgetLayouts.defaultLayout(GameCategory.WIDE)
        val layout = defaults.copy(
            widgets = defaults.widgets + listOf(
                DashboardWidgetSpec("fav", WidgetType.FAVORITES, ItemSpan(2, 1), styleKey = "favorites_stack", heightSteps = 17),
                DashboardWidgetSpec("lib", WidgetType.LIBRARY_ICON, ItemSpan(1, 1), styleKey = "library_progress", heightSteps = 15),
                DashboardWidgetSpec("trend", WidgetType.PLAY_TREND, ItemSpan(2, 1), heightSteps = 17),
            ),
        )
        val content = DashboardWidgetContent(GameCategory.WIDE, games, repository.dailyPlayTrend(30), colors, null, {}, {}, {})
        rule.setContent {
            Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                HomeUi.DashboardGrid(layout, GameCategory.WIDE) { spec -> content(spec) }
            }
        }
        // Spotlight: the game played last, with its launch button.
        rule.onNodeWithContentDescription("启动 Alpha").assertExists()
        // Overview (split): 120 minutes in all, three games, one favourite.
        rule.onNodeWithText("2 小时").assertExists()
        rule.onNodeWithText("3 部").assertExists()
        rule.onNodeWithText("1 部").assertExists()
        // Recent: the two played games, not the unplayed one.
        rule.onNodeWithText("最近打开").assertExists()
        rule.onNodeWithText("Beta").assertExists()
        rule.onNodeWithText("Gamma").assertDoesNotExist()
        // Favourites, library progress and the week's play time.
        rule.onNodeWithText("1 部收藏").assertExists()
        rule.onNodeWithText("已打开 2 / 3 款").assertExists()
        rule.onNodeWithText("7 天 · 共 120 分钟").assertExists()
    }

    @Test
    fun trendPointsFollowTheSessionsOverTheRange() {
        // Today at noon, so no session falls across midnight.
        val now = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val alpha = played("Alpha", favorite = false, startedAt = now - 2 * day, minutes = 40)
        played("Beta", favorite = false, startedAt = now - 2 * day + 60_000L, minutes = 20)
        played("Old", favorite = false, startedAt = now - 10 * day, minutes = 15)
        val again = repository.startPlaySession(alpha.id, now - 60_000L, "krkr")
        repository.markPlaySessionLaunched(again, now - 60_000L)
        repository.finishPlaySessionWithDuration(again, now, 5 * 60_000L, 3_000L, 43_200_000L)
        val points = repository.dailyPlayTrend(30, now)
        val format = SimpleDateFormat("M/d")
        val trend = DashboardWidgetSpec("t", WidgetType.PLAY_TREND, ItemSpan(2, 1))

        // Seven days of play minutes: the 10-day-old session is out of range.
        val week = trendChartModel(points, trend, format)
        assertEquals(listOf(0, 0, 0, 0, 60, 0, 5), week.values)
        assertEquals("7 天 · 共 65 分钟", week.summary)
        assertEquals(TrendAxis(60f, listOf(0f, 30f, 60f)), week.axis)
        // Thirty days of games opened: two games two days ago, one ten days ago, one today.
        val month = trendChartModel(points, trend.copy(trendMetric = TrendMetric.GAME_OPENS, trendRange = TrendRange.DAYS_30), format)
        assertEquals(30, month.values.size)
        assertEquals(listOf(1, 2, 1), month.values.filter { it != 0 })
        assertEquals(format.format(points.last().dayStart), month.dateTicks.last().second)

        // A tap or drag picks the nearest day and ticks once per change.
        var ticks = 0
        val haptic = object : HapticFeedback {
            override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) { ticks++ }
        }
        val selected = mutableStateOf<Int?>(null)
        updateChartSelection(week, haptic, mutableFloatStateOf(600f), selected, 410f)
        updateChartSelection(week, haptic, mutableFloatStateOf(600f), selected, 390f)
        assertEquals(4, selected.value)
        assertEquals(1, ticks)
        updateChartSelection(week, haptic, mutableFloatStateOf(600f), selected, 5000f)
        assertEquals(6, selected.value)
    }

    @Test
    fun movedWidgetKeepsItsPlaceAfterSaveAndRestart() {
        val state = mutableStateOf(WidgetLayouts.defaultLayout(GameCategory.COMPACT))
        val recent = state.value.widgets.single { it.type == WidgetType.RECENT_GAMES }
        // Move the recent games to the front, then narrow it to one column.
        ThumbnailReorder(GameCategory.COMPACT, recent, state, 0).invoke(-2)
        ThumbnailReorder(GameCategory.COMPACT, recent, state, 1).invoke(1)
        SettingsStore(context).saveDashboardLayout(GameCategory.COMPACT, state.value)

        val loaded = SettingsStore(context).loadSettings().compactLayout
        assertEquals(listOf(WidgetType.RECENT_GAMES, WidgetType.GAME_SPOTLIGHT, WidgetType.LIBRARY_OVERVIEW), loaded.widgets.map { it.type })
        val placed = WidgetLayouts.getPlacements(loaded, GameCategory.COMPACT).single { it.spec.instanceId == recent.instanceId }
        assertEquals(ItemSpan(1, 1), placed.spec.size)
        assertEquals(0 to 0, placed.column to placed.row)
        // The wide profile is left as it was.
        assertEquals(WidgetLayouts.defaultLayout(GameCategory.WIDE), SettingsStore(context).loadSettings().wideLayout)
    }
}

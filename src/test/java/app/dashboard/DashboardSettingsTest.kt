/*
 * Tests that SettingsStore persistence works, using Robolectric. The tests cover dashboard layouts
 * per GameCategory, fallback to defaults on saved JSON that fails to load, reading legacy
 * version-2 rows, immersive gallery settings, and the dark-mode flag that ThemePrefs reads. Values
 * are often written through one store and read through a new SettingsStore(context), so the check
 * reads stored data rather than an instance's in-memory state.
 */
package app.dashboard

import androidx.test.core.app.ApplicationProvider
import launcher.ThemePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardSettingsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val store = SettingsStore(context)

    @Test
    fun layoutIsSavedAndLoadedBackPerProfile() {
        // The favorites widget is saved at row 40. The manual spotlight pins games 7 and 3 and is
        // given no row.
        val compact = DashboardLayout(
            6,
            listOf(
                DashboardWidgetSpec("fav", WidgetType.FAVORITES, ItemSpan(2, 1), styleKey = "favorites_mosaic", column = 0, row = 40, heightSteps = 20),
                DashboardWidgetSpec("pin", WidgetType.GAME_SPOTLIGHT, ItemSpan(2, 2), spotlightSelectionMode = SelectionMode.MANUAL, spotlightGameIds = listOf(7, 3), heightSteps = 34),
            ),
            false
        )
        val wide = DashboardLayout(6, listOf(
            DashboardWidgetSpec("trend", WidgetType.PLAY_TREND, ItemSpan(4, 1), trendMetric = TrendMetric.GAME_OPENS, trendRange = TrendRange.DAYS_30, trendVisualStyle = TrendVisualStyle.AREA, heightSteps = 17),
        ), true)
        store.saveDashboardLayout(GameCategory.COMPACT, compact)
        store.saveDashboardLayout(GameCategory.WIDE, wide)

        val loaded = SettingsStore(context).loadSettings()
        // Loading returns the fitted layout, so the expected value passes the saved layout through
        // fitLayout too.
        assertEquals(WidgetLayouts.fitLayout(compact, GameCategory.COMPACT), loaded.compactLayout)
        assertEquals(WidgetLayouts.fitLayout(wide, GameCategory.WIDE), loaded.wideLayout)
        // The pinned spotlight keeps its games and becomes a FIXED source; the fixed layout places
        // the favorites widget at its row and the spotlight in the free space above it.
        val pin = loaded.compactLayout.widgets.single { it.instanceId == "pin" }
        // The pinned ids were given as Ints and come back as Longs.
        assertEquals(listOf(7L, 3L), pin.spotlightGameIds)
        assertEquals(GameFilter.FIXED, pin.spotlightSource)
        assertEquals(40, loaded.compactLayout.widgets.single { it.instanceId == "fav" }.row)
        assertEquals(0, pin.row)
    }

    @Test
    fun brokenOrTooNewSavedLayoutFallsBackToTheDefault() {
        // Truncated JSON that cannot be parsed.
        store.putString("obretec_dashboard_compact_v1", "{\"version\":6,\"widgets\":[")
        // Well-formed JSON with version 7; the test expects it to be rejected too.
        store.putString("obretec_dashboard_wide_v1", "{\"version\":7,\"widgets\":[]}")
        val loaded = store.loadSettings()
        assertEquals(WidgetLayouts.defaultLayout(GameCategory.COMPACT), loaded.compactLayout)
        assertEquals(WidgetLayouts.defaultLayout(GameCategory.WIDE), loaded.wideLayout)
        // The wide default starts with the widget "default-game-wide".
        assertEquals("default-game-wide", loaded.wideLayout.widgets.first().instanceId)
    }

    @Test
    fun legacyVersionTwoRowsAreReadAsHeightSteps() {
        // A version-2 record stores size as columns and rows, with row as a plain row count.
        store.putString(
            "obretec_dashboard_compact_v1",
            "{\"version\":2,\"autoFill\":false,\"widgets\":[{\"id\":\"r\",\"type\":\"recent_games\",\"columns\":2,\"rows\":1,\"style\":\"recent_glass\",\"column\":0,\"row\":2}]}"
        )
        val widget = store.loadSettings().compactLayout.widgets.single()
        assertEquals(WidgetType.RECENT_GAMES, widget.type)
        assertEquals("recent_glass", widget.styleKey)
        // Legacy row 2 reads as 36. The record's rows value of 1 reads as 17 height steps.
        assertEquals(36, widget.row)
        assertEquals(17, widget.heightSteps)
    }

    @Test
    fun immersiveGallerySettingsRoundTrip() {
        // As the settings actions write them: mode and ids directly, the rest through saveImmersiveGallery.
        store.prefs.edit()
            .putString("obretec_immersive_gallery_mode", SelectionMode.MANUAL.name)
            .putString("obretec_immersive_gallery_ids", DashboardCodec.encodeIds(listOf(4, 9, 4, -1)))
            .apply()
        // The requested count of 9 is saved here but reads back as 5 below.
        SettingsStore.saveImmersiveGallery(store, store.immersiveGallery().copy(source = GameFilter.FAVORITES, strategy = FilterChange.NEWER, count = 9))

        val gallery = SettingsStore(context).immersiveGallery()
        assertEquals(ImmersiveGallerySettings(SelectionMode.MANUAL, listOf(4L, 9L), GameFilter.FAVORITES, FilterChange.NEWER, 5), gallery)
        // galleryAuto follows the gallery source: FAVORITES gives CategoryUtils.FAVORITES and,
        // further down, RECENT gives RECENT_ALL.
        assertEquals(CategoryUtils.FAVORITES, store.loadSettings().galleryAuto)

        SettingsStore.saveImmersiveGallery(store, gallery.copy(source = GameFilter.RECENT, strategy = FilterChange.FIRST, count = 3))
        assertEquals(CategoryUtils.RECENT_ALL, store.loadSettings().galleryAuto)
        // A count of 3 is kept as saved.
        assertEquals(3, store.immersiveGallery().count)
    }

    @Test
    fun darkModeIsReadBackAfterItIsSet() {
        // Before anything is set in this test, ThemePrefs reports dark mode on.
        assertTrue(ThemePrefs.isDarkMode(context))
        // The same launcher_dark_mode key drives both ThemePrefs and store.current().launcherDark.
        store.set("launcher_dark_mode", false)
        assertFalse(ThemePrefs.isDarkMode(context))
        assertFalse(store.current().launcherDark)
        store.set("launcher_dark_mode", true)
        assertTrue(ThemePrefs.isDarkMode(context))
    }
}

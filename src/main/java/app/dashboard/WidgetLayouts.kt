/*
 * Normalizes dashboard widget layouts, restores them from stored JSON, and computes grid positions
 * for their widgets. Parsing reads each widget according to the stored version, then hands the
 * result to fitLayout, which always runs sanitizeLayout first. Sanitizing drops duplicates, snaps
 * sizes to each type's allowed spans and clamps positions. Auto-fill layouts then get positions on
 * demand from placeWidgets, a first-fit scan from the top-left. Manual layouts are resolved by
 * assignPositions, which moves each widget to the nearest free spot.
 */
package app.dashboard

import kotlin.math.abs
import java.util.UUID
import org.json.JSONObject

// Functions to manipulate integer grid configurations, strip invalid entries off
// saved JSON layouts, and determine free grid positions for widget entries.

object WidgetLayouts {
    /**
     * Fallback span when a type's size list yields no nearest match; it is also the smallest
     * option for several types.
     */
    val DEFAULT_SIZE = ItemSpan(columns = 1, rows = 1)

    /**
     * Both profiles get the same three widgets with identical spans, style and heights, differing
     * only in the id suffix; auto-fill is on, so no stored column or row is needed.
     */
    fun defaultLayout(profile: GameCategory): DashboardLayout =
        if (profile == GameCategory.COMPACT) {
            DashboardLayout(
                6,
                listOf(
                    DashboardWidgetSpec("default-game-compact", WidgetType.GAME_SPOTLIGHT, ItemSpan(2, 2), heightSteps = getDefaultHeightSteps(WidgetType.GAME_SPOTLIGHT)),
                    DashboardWidgetSpec("default-overview-compact", WidgetType.LIBRARY_OVERVIEW, ItemSpan(2, 1), styleKey = "overview_split", heightSteps = getDefaultHeightSteps(WidgetType.LIBRARY_OVERVIEW)),
                    DashboardWidgetSpec("default-recent-compact", WidgetType.RECENT_GAMES, ItemSpan(2, 1), heightSteps = getDefaultHeightSteps(WidgetType.RECENT_GAMES))
                ),
                true
            )
        } else {
            DashboardLayout(
                6,
                listOf(
                    DashboardWidgetSpec("default-game-wide", WidgetType.GAME_SPOTLIGHT, ItemSpan(2, 2), heightSteps = getDefaultHeightSteps(WidgetType.GAME_SPOTLIGHT)),
                    DashboardWidgetSpec("default-overview-wide", WidgetType.LIBRARY_OVERVIEW, ItemSpan(2, 1), styleKey = "overview_split", heightSteps = getDefaultHeightSteps(WidgetType.LIBRARY_OVERVIEW)),
                    DashboardWidgetSpec("default-recent-wide", WidgetType.RECENT_GAMES, ItemSpan(2, 1), heightSteps = getDefaultHeightSteps(WidgetType.RECENT_GAMES))
                ),
                true
            )
        }

    /**
     * Returns a version 6 copy in which every widget has a unique id, an allowed span and style,
     * clamped height and position, and consistent spotlight fields; widgets that break a
     * uniqueness rule are dropped, and input order is kept.
     */
    fun sanitizeLayout(layout: DashboardLayout, profile: GameCategory): DashboardLayout {
        val seen = mutableSetOf<String>()
        val seenTypes = mutableSetOf<WidgetType>()
        val recentGames = mutableSetOf<Long>()
        var hasDynamicSpotlight = false
        val widgets = mutableListOf<DashboardWidgetSpec>()
        // At most the first 24 stored widgets are examined and at most 12 are kept; the index
        // stays the position in the input list and feeds generated ids.
        layout.widgets.take(24).forEachIndexed { index, widget ->
            if (widgets.size >= 12) return@forEachIndexed
            val type = widget.type
            val gameId = widget.gameId
            // For types whose isUnique is true, only the first occurrence survives, because add
            // returns false for a type already seen.
            if (type.isUnique && !seenTypes.add(type)) return@forEachIndexed
            // Non-spotlight widgets always become AUTOMATIC; a spotlight becomes MANUAL if it was
            // marked so or still carries a single gameId.
            val spotlightMode = widget.spotlightSelectionMode
                .takeIf { type == WidgetType.GAME_SPOTLIGHT }
                .let { mode ->
                    when {
                        type != WidgetType.GAME_SPOTLIGHT -> SelectionMode.AUTOMATIC
                        mode == SelectionMode.MANUAL || gameId != null -> SelectionMode.MANUAL
                        else -> SelectionMode.AUTOMATIC
                    }
                }
            if (type == WidgetType.GAME_SPOTLIGHT) {
                // A spotlight whose gameId repeats an earlier one is dropped.
                if (gameId != null && !recentGames.add(gameId)) return@forEachIndexed
                // Only one automatic spotlight is kept
                if (gameId == null && spotlightMode != SelectionMode.MANUAL) {
                    if (hasDynamicSpotlight) return@forEachIndexed
                    hasDynamicSpotlight = true
                }
            }
            // A blank or already used id is replaced by type name, index and a random UUID, e.g.
            // "favorites-3-…", and recorded so later duplicates are also renamed.
            val id = widget.instanceId.takeIf { it.isNotBlank() && seen.add(it) }
                ?: "${type.name.lowercase()}-$index-${UUID.randomUUID()}".also(seen::add)
            val columnOptions = getColumnOptions(type, profile)
            // Nearest allowed column count, first on ties; e.g. a wide GAME_SPOTLIGHT offers 1, 2,
            // 3, 4, so a stored 5 becomes 4.
            val columns = columnOptions.minByOrNull { abs(it - widget.size.columns) } ?: 1
            // Zero or negative heightSteps means the widget only has a row count, which is
            // converted; the result is then clamped to the type's bounds.
            val steps = widget.heightSteps.takeIf { it > 0 } ?: widget.size.rows.toHeightSteps()
            val bounds = getGridBounds(type)
            val safeSteps = steps.coerceIn(bounds.first, bounds.last)
            val allowed = getSizeOptions(type, profile)
            // Span closest by column plus row distance; continuing the example, columns 4 with 1
            // stored row picks (4,2) at distance 1 over (4,3) at distance 2.
            val size = allowed.minByOrNull { abs(it.columns - columns) + abs(it.rows - widget.size.rows) }
                ?: DEFAULT_SIZE
            // Manual spotlights are forced to FIXED, and an automatic spotlight may not keep
            // FIXED, so it falls back to RECENT.
            val source = when {
                type != WidgetType.GAME_SPOTLIGHT -> widget.spotlightSource
                spotlightMode == SelectionMode.MANUAL -> GameFilter.FIXED
                widget.spotlightSource == GameFilter.FIXED -> GameFilter.RECENT
                else -> widget.spotlightSource
            }
            val manualIds = if (type == WidgetType.GAME_SPOTLIGHT && spotlightMode == SelectionMode.MANUAL) {
                // Manual spotlights keep up to five distinct positive game ids, taken from the
                // list or, if it is empty, from the single gameId.
                widget.spotlightGameIds.ifEmpty { listOfNotNull(gameId) }.filter { it > 0L }.distinct().take(5)
            } else emptyList()
            // For manual spotlights the single gameId is cleared since its value now lives in
            // spotlightGameIds; -1 for column or row means no stored position.
            widgets += widget.copy(
                instanceId = id,
                size = size,
                gameId = gameId.takeUnless { type == WidgetType.GAME_SPOTLIGHT && spotlightMode == SelectionMode.MANUAL },
                spotlightSource = source,
                spotlightSelectionMode = spotlightMode,
                spotlightGameIds = manualIds,
                spotlightMaxPages = widget.spotlightMaxPages.coerceIn(1, 5),
                styleKey = widget.styleKey?.takeIf { it in getStyleNames(type) } ?: getStyleNames(type).first(),
                column = widget.column.coerceIn(-1, profile.maxColumns - size.columns),
                // The grid is 256 steps tall
                row = widget.row.coerceIn(-1, 256 - (safeSteps + 1)),
                heightSteps = safeSteps
            )
        }
        // Auto-fill is passed through unchanged; positions are clamped but not resolved here.
        return DashboardLayout(6, widgets, layout.autoFill)
    }

    /**
     * The first name of each list is the fallback when a stored key is missing or unknown.
     */
    fun getStyleNames(type: WidgetType): List<String> = when (type) {
        WidgetType.GAME_SPOTLIGHT -> listOf("spotlight_immersive", "spotlight_poster", "spotlight_horizontal")
        WidgetType.LIBRARY_OVERVIEW -> listOf("overview_minimal", "overview_split", "overview_ring", "overview_tiles", "overview_focus")
        WidgetType.RECENT_GAMES -> listOf("recent_strip", "recent_glass", "recent_covers")
        WidgetType.FAVORITES -> listOf("favorites_stack", "favorites_mosaic", "favorites_featured", "favorites_count")
        WidgetType.LIBRARY_ICON -> listOf("library_icon", "library_progress")
        WidgetType.PLAY_TREND -> listOf("trend_7_day", "trend_30_day", "trend_launch_7_day", "trend_launch_30_day")
    }

    /**
     * Compact and other profiles differ only for spotlight, recent-games and trend widgets;
     * LIBRARY_ICON has a single 1x1 option.
     */
    fun getSizeOptions(type: WidgetType, profile: GameCategory): List<ItemSpan> = when (type) {
        WidgetType.GAME_SPOTLIGHT -> if (profile == GameCategory.COMPACT) {
            listOf(ItemSpan(1, 2), ItemSpan(2, 1), ItemSpan(2, 2), ItemSpan(2, 3))
        } else {
            listOf(ItemSpan(1, 2), ItemSpan(2, 1), ItemSpan(2, 2), ItemSpan(3, 2), ItemSpan(4, 2), ItemSpan(4, 3))
        }
        WidgetType.LIBRARY_OVERVIEW -> listOf(DEFAULT_SIZE, ItemSpan(2, 1))
        WidgetType.RECENT_GAMES -> if (profile == GameCategory.COMPACT) {
            listOf(DEFAULT_SIZE, ItemSpan(2, 1))
        } else {
            listOf(ItemSpan(2, 1), ItemSpan(4, 1))
        }
        WidgetType.FAVORITES -> listOf(DEFAULT_SIZE, ItemSpan(2, 1))
        WidgetType.LIBRARY_ICON -> listOf(DEFAULT_SIZE)
        WidgetType.PLAY_TREND -> if (profile == GameCategory.COMPACT) {
            listOf(ItemSpan(1, 1), ItemSpan(2, 1))
        } else {
            listOf(ItemSpan(1, 1), ItemSpan(2, 1), ItemSpan(3, 1), ItemSpan(4, 1))
        }
    }

    /**
     * Distinct column counts in size-list order, e.g. compact PLAY_TREND gives 1 and 2.
     */
    fun getColumnOptions(type: WidgetType, profile: GameCategory): List<Int> =
        getSizeOptions(type, profile).map { it.columns }.distinct()

    /**
     * Used when a version 3 or later entry lacks heightSteps and by the defaults; 17 and 34 equal
     * the conversions of 1 and 2 legacy rows.
     */
    fun getDefaultHeightSteps(type: WidgetType): Int = when (type) {
        WidgetType.GAME_SPOTLIGHT -> 34
        WidgetType.LIBRARY_OVERVIEW -> 17
        WidgetType.RECENT_GAMES -> 17
        WidgetType.FAVORITES -> 17
        WidgetType.LIBRARY_ICON -> 15
        WidgetType.PLAY_TREND -> 17
    }

    // Allowed range of height steps per widget type
    fun getGridBounds(type: WidgetType): IntRange = when (type) {
        WidgetType.GAME_SPOTLIGHT -> 17..52
        WidgetType.LIBRARY_OVERVIEW -> 13..28
        WidgetType.RECENT_GAMES -> 14..28
        WidgetType.FAVORITES -> 13..28
        WidgetType.LIBRARY_ICON -> 12..24
        WidgetType.PLAY_TREND -> 15..36
    }

    // Converts a legacy row count into height steps.
    private fun Int.toHeightSteps(): Int = when (coerceAtLeast(1)) {
        // Values of zero or below are coerced to 1 and map to 17; the else branch runs only from 4
        // up, e.g. 4 gives (3*10 + 4*132)/8 = 69.75, truncated to 69, later clamped by the grid
        // bounds.
        1 -> 17
        2 -> 34
        3 -> 52
        else -> (((this - 1) * 10 + this * 132) / 8f).toInt().coerceAtLeast(1)
    }

    // Trend settings implied by a legacy trend style key.
    private fun trendPresetFor(style: String): TrendPreset = when (style) {
        "trend_launch_7_day" -> TrendPreset(TrendMetric.GAME_OPENS, TrendRange.DAYS_7, TrendVisualStyle.LINE)
        "trend_30_day" -> TrendPreset(TrendMetric.PLAY_TIME, TrendRange.DAYS_30, TrendVisualStyle.AREA)
        "trend_launch_30_day" -> TrendPreset(TrendMetric.GAME_OPENS, TrendRange.DAYS_30, TrendVisualStyle.AREA)
        else -> TrendPreset(TrendMetric.PLAY_TIME, TrendRange.DAYS_7, TrendVisualStyle.LINE)
    }

    /**
     * Missing, blank, newer than version 6, or unparsable input all yield the profile's default
     * layout instead of an error.
     */
    fun parseLayout(rawJson: String?, profile: GameCategory): DashboardLayout {
        if (rawJson.isNullOrBlank()) return defaultLayout(profile)
        // Any exception while parsing or fitting, such as malformed JSON, makes getOrDefault
        // return the default layout.
        return runCatching {
            val root = JSONObject(rawJson)
            val storedVersion = root.optInt("version", 1)
            // This return leaves parseLayout itself, as runCatching is inline.
            if (storedVersion > 6) return defaultLayout(profile)
            // A document with no widgets array at all is treated as unusable.
            val array = root.optJSONArray("widgets") ?: return defaultLayout(profile)
            val widgets = buildList {
                for (index in 0 until array.length()) {
                    val item = array.optJSONObject(index) ?: continue
                    // Entries that are not objects or whose type name matches no WidgetType,
                    // case-insensitively, are skipped.
                    val type = WidgetType.entries.firstOrNull { it.name.equals(item.optString("type"), ignoreCase = true) } ?: continue
                    // Only positive ids count as a game; 0 or a missing key leaves gameId null.
                    val gameId = if (item.has("gameId") && item.optLong("gameId") > 0L) {
                        item.optLong("gameId")
                    } else {
                        null
                    }
                    // Before version 6 there was no selection mode, so having a fixed game is
                    // taken as manual selection.
                    val guessedLegacyGameMode = gameId != null
                    add(
                        DashboardWidgetSpec(
                            instanceId = item.optString("id"),
                            type = type,
                            size = ItemSpan(item.optInt("columns", 1), item.optInt("rows", 1)),
                            gameId = gameId,
                            spotlightSource = if (gameId != null) GameFilter.FIXED
                                else if (storedVersion < 4) GameFilter.RECENT
                                else GameFilter.entries.firstOrNull { it.name.equals(item.optString("spotlightSource"), ignoreCase = true) }
                                    ?: GameFilter.RECENT,
                            spotlightStrategy = if (storedVersion < 4) FilterChange.FIRST
                                else FilterChange.entries.firstOrNull { it.name.equals(item.optString("spotlightStrategy"), ignoreCase = true) }
                                    ?: FilterChange.FIRST,
                            spotlightSelectionMode = when {
                                // Versions below 6 infer the mode; later versions read it and
                                // default to AUTOMATIC on unknown text.
                                storedVersion < 6 && guessedLegacyGameMode -> SelectionMode.MANUAL
                                storedVersion < 6 -> SelectionMode.AUTOMATIC
                                else -> SelectionMode.entries.firstOrNull { it.name.equals(item.optString("spotlightSelectionMode"), ignoreCase = true) }
                                    ?: SelectionMode.AUTOMATIC
                            },
                            spotlightGameIds = if (storedVersion >= 6) {
                                // Keeps positive, first-seen ids in stored order and stops at
                                // five; a missing array gives an empty list.
                                item.optJSONArray("spotlightGameIds")?.let { array ->
                                    buildList {
                                        for (position in 0 until array.length()) {
                                            val id = array.optLong(position).takeIf { it > 0L } ?: continue
                                            if (id !in this) {
                                                add(id)
                                                // Five matches the cap sanitizeLayout also applies
                                                // to manual ids.
                                                if (size == 5) break
                                            }
                                        }
                                    }
                                } ?: emptyList()
                            } else gameId?.let(::listOf) ?: emptyList(),
                            spotlightMaxPages = if (storedVersion >= 6) {
                                // Missing values default to 5 and any number is clamped to 1..5.
                                item.optInt("spotlightMaxPages", 5).coerceIn(1, 5)
                            } else 5,
                            styleKey = if (storedVersion >= 2) item.optString("style") else getStyleNames(type).first(),
                            column = if (storedVersion >= 2) item.optInt("column", -1) else -1,
                            row = when {
                                // Version 3 and later store rows in height steps directly; version
                                // 2 rows are multiplied by 18, so row 2 becomes 36, and negatives
                                // mean unplaced.
                                storedVersion >= 3 -> item.optInt("row", -1)
                                // Legacy rows are converted to height steps
                                storedVersion >= 2 -> item.optInt("row", -1).takeIf { it >= 0 }
                                    ?.times(18) ?: -1
                                else -> -1
                            },
                            heightSteps = if (storedVersion >= 3) {
                                // Before version 3 only a row count exists, converted with
                                // toHeightSteps.
                                item.optInt("heightSteps", getDefaultHeightSteps(type))
                            } else item.optInt("rows", 1).toHeightSteps(),
                            trendMetric = if (type == WidgetType.PLAY_TREND) {
                                // Trend fields are stored from version 5; older trend widgets
                                // derive them from their style key, and other types get fixed
                                // defaults.
                                if (storedVersion >= 5) {
                                    TrendMetric.entries.firstOrNull { it.name.equals(item.optString("trendMetric"), ignoreCase = true) }
                                        ?: TrendMetric.PLAY_TIME
                                } else trendPresetFor(item.optString("style")).metric
                            } else TrendMetric.PLAY_TIME,
                            trendRange = if (type == WidgetType.PLAY_TREND) {
                                if (storedVersion >= 5) {
                                    val raw = item.optString("trendRange")
                                    // Accepts either the enum name or its label, ignoring case.
                                    TrendRange.entries.firstOrNull { it.name.equals(raw, ignoreCase = true) || it.label.equals(raw, ignoreCase = true) }
                                        ?: TrendRange.DAYS_7
                                } else trendPresetFor(item.optString("style")).range
                            } else TrendRange.DAYS_7,
                            trendVisualStyle = if (type == WidgetType.PLAY_TREND) {
                                if (storedVersion >= 5) {
                                    TrendVisualStyle.entries.firstOrNull { it.name.equals(item.optString("trendVisualStyle"), ignoreCase = true) }
                                        ?: TrendVisualStyle.LINE
                                } else trendPresetFor(item.optString("style")).style
                            } else TrendVisualStyle.LINE
                        )
                    )
                }
            }
            // Version 1 had no flag, so such layouts are auto-filled.
            val autoFill = if (storedVersion >= 2) root.optBoolean("autoFill", true) else true
            // Result is always version 6 and goes through sanitizing and, for manual layouts,
            // position assignment.
            fitLayout(DashboardLayout(6, widgets, autoFill), profile)
        }.getOrDefault(defaultLayout(profile))
    }

    /**
     * For manual layouts, assignPositions resolves overlaps and drops widgets that find no free
     * area; auto-fill layouts keep stored positions, which are ignored.
     */
    fun fitLayout(layout: DashboardLayout, profile: GameCategory): DashboardLayout {
        val organized = sanitizeLayout(layout, profile)
        if (organized.autoFill) return organized
        return assignPositions(organized, profile, null)
    }

    /**
     * Freezes the current arrangement into explicit columns and rows and switches auto-fill off,
     * so widgets stay put afterwards.
     */
    fun repackLayout(layout: DashboardLayout, profile: GameCategory): DashboardLayout {
        val organized = sanitizeLayout(layout, profile)
        val placementBySpec = (
            if (organized.autoFill) placeWidgets(organized.widgets, profile) else getPlacements(organized, profile)
        ).associateBy { it.spec.instanceId }
        return organized.copy(
            widgets = organized.widgets.map { widget ->
                val placement = placementBySpec[widget.instanceId]
                // Ids are unique after sanitizing, so the lookup is unambiguous; a widget with no
                // placement is put at 0,0.
                widget.copy(column = placement?.column ?: 0, row = placement?.row ?: 0)
            },
            autoFill = false
        )
    }

    /**
     * Turning auto-fill on only flags and sanitizes; turning it off stores the positions the
     * widgets currently occupy.
     */
    @JvmStatic fun arrangeLayout(layout: DashboardLayout, profile: GameCategory, autoFill: Boolean): DashboardLayout =
        if (autoFill) {
            sanitizeLayout(layout.copy(autoFill = true), profile)
        } else {
            repackLayout(layout, profile).copy(autoFill = false)
        }

    /**
     * Placement index is the widget's position in the fitted list; manual layouts use their
     * stored, already resolved positions.
     */
    fun getPlacements(layout: DashboardLayout, profile: GameCategory): List<DashboardPlacement> {
        val organized = fitLayout(layout, profile)
        return if (organized.autoFill) {
            placeWidgets(organized.widgets, profile)
        } else {
            organized.widgets.mapIndexed { index, widget ->
                DashboardPlacement(widget, index, widget.column, widget.row)
            }
        }
    }

    /**
     * Places widgets on a 256-row grid as close as possible to their stored positions; the widget
     * matching priorityId claims space first, and widgets that fit nowhere are left out of the
     * result.
     */
    fun assignPositions(layout: DashboardLayout, profile: GameCategory, priorityId: String?): DashboardLayout {
        val maxRows = 256
        val occupied = Array(maxRows) { BooleanArray(profile.maxColumns) }
        val positions = mutableMapOf<String, Pair<Int, Int>>()

        // Area must lie inside the grid and overlap no cell claimed by an earlier widget.
        fun fits(position: Pair<Int, Int>, columns: Int, rows: Int): Boolean =
            (position.second until position.second + rows).all { row ->
                (position.first until position.first + columns).all { column ->
                    row in 0 until maxRows && column in occupied[row].indices && !occupied[row][column]
                }
            }

        // The priority widget first, then by stored row and column, so -1 (unplaced) sorts ahead
        // of row 0.
        layout.widgets.sortedWith(
            compareBy<DashboardWidgetSpec>({ it.instanceId != priorityId }, { it.row }, { it.column })
        ).forEach { widget ->
            val columns = widget.size.columns
            val column = widget.column.coerceAtLeast(0).coerceAtMost(profile.maxColumns - columns)
            val bounds = getGridBounds(widget.type)
            val steps = widget.heightSteps.coerceIn(bounds.first, bounds.last)
            // A widget covers steps plus one rows; e.g. a spotlight at 34 steps takes 35 rows.
            val heightCells = steps + 1
            val row = widget.row.coerceAtLeast(0).coerceAtMost(maxRows - heightCells)
            val candidates = buildList {
                // Every top-left cell where the widget stays inside the grid, generated row by
                // row.
                for (targetRow in 0..(maxRows - heightCells)) {
                    for (targetColumn in 0..(profile.maxColumns - columns)) {
                        add(targetColumn to targetRow)
                    }
                }
            }
            // Free positions closest to the requested one are tried first
            val distance = { position: Pair<Int, Int> -> abs(position.first - column) + abs(position.second - row) }
            // The sort is stable, so equal distances prefer the lower row, then the lower column;
            // e.g. requested column 5 for a 2-column widget on 6 columns is clamped to 4 first.
            val position = candidates.sortedBy { distance(it) }.firstOrNull { fits(it, columns, heightCells) }
            if (position != null) {
                val (targetColumn, targetRow) = position
                for (occupiedRow in targetRow until targetRow + heightCells) {
                    for (occupiedColumn in targetColumn until targetColumn + columns) {
                        occupied[occupiedRow][occupiedColumn] = true
                    }
                }
                positions[widget.instanceId] = position
            }
        }

        // Output keeps input order rather than placement order and sets auto-fill off.
        return DashboardLayout(6, layout.widgets.mapNotNull { widget ->
            positions[widget.instanceId]?.let { (column, row) ->
                widget.copy(column = column, row = row)
            }
        }, false)
    }

    /**
     * First-fit packing: each widget in list order takes the topmost, then leftmost, free area,
     * ignoring any stored column or row.
     */
    fun placeWidgets(widgets: List<DashboardWidgetSpec>, profile: GameCategory): List<DashboardPlacement> {
        val occupied = mutableListOf<BooleanArray>()
        return buildList {
            for ((index, spec) in widgets.withIndex()) {
                val columns = spec.size.columns.coerceIn(1, profile.maxColumns)
                val bounds = getGridBounds(spec.type)
                // Same height rule as assignPositions: clamped steps plus one row.
                val heightCells = (spec.heightSteps.coerceIn(bounds.first, bounds.last)) + 1

                var yOcc = 0
                var placed = false
                // Start rows are tried up to 255; a widget that fits nowhere gets no placement.
                while (!placed && yOcc < 256) {
                    // The occupancy grid grows lazily so every row the candidate area covers
                    // exists before it is checked.
                    while (occupied.size < yOcc + heightCells) occupied.add(BooleanArray(profile.maxColumns))

                    val maxStartX = profile.maxColumns - columns
                    if (maxStartX >= 0) {
                        for (xOcc in 0..maxStartX) {
                            // Area is free when no row in it has any claimed cell within the
                            // widget's columns.
                            val fits = (yOcc until yOcc + heightCells).none { row ->
                                (xOcc until xOcc + columns).any { col -> occupied[row][col] }
                            }
                            if (fits) {
                                for (row in yOcc until yOcc + heightCells) {
                                    for (col in xOcc until xOcc + columns) {
                                        occupied[row][col] = true
                                    }
                                }
                                add(DashboardPlacement(spec, index, xOcc, yOcc))
                                placed = true
                                break
                            }
                        }
                    }
                    // Only after every column at this row fails does the scan move one row down.
                    if (!placed) yOcc++
                }
            }
        }
    }
}

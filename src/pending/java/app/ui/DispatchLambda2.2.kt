// The rest of app.ui.DispatchLambda2 (src/main/java/app/ui/DispatchLambda2.kt): the kind-6 constructor
// and kinds 0-2 and 4-else, whose own types and lambdas are not in the tree; see the README.

import app.dashboard.resolveLayout

    /**
     * Builds the case-6 instance and swaps the first two arguments, so first holds the picker UI
     * and second holds the entry list, matching the casts in case 6.
     */
    constructor(
        entries: List<*>,
        choices: ExternalShortcutPickerUi,
        callback: (Any?) -> Unit,
        colors: ThemeColors
    ) : this(choices, entries, callback, colors, 6)


    // in invoke, when (caseIndex):
            0 -> {
                // Case 0 checks a tap at position p0 against the listed windows. The result is
                // written into preventStart so the caller can read whether the tap landed in an
                // ignored region.
                val preventStart = first as Ref.BooleanRef
                val ignoredWindows = second as List<WindowBounds>
                val controller = third as w1.b_2
                val events = fourth as SendChannel<RegionTapEvent>
                val position = p0 as Offset
                // A hit lies inside a region's bounds but in none of its excluded areas
                val shouldIgnoreWindows = ignoredWindows.any { window ->
                    val x = position.x
                    val y = position.y
                    val bounds = window.bounds
                    // Edges are inclusive on every side. With bounds x=10 and width=20, taps at
                    // x=10 and x=30 both count. A hole with those same edges excludes them again.
                    x >= bounds.x && x <= bounds.x + bounds.width &&
                        y >= bounds.y && y <= bounds.y + bounds.height &&
                        window.excluded.none { hole ->
                            x >= hole.x && x <= hole.x + hole.width &&
                                y >= hole.y && y <= hole.y + hole.height
                        }
                }
                // This runs on every tap, so a tap outside all regions resets the flag to false.
                preventStart.element = shouldIgnoreWindows
                if (shouldIgnoreWindows) {
                    controller.c()
                    // trySend does not suspend. If the channel cannot take the event right now it
                    // is dropped, and the result is not checked.
                    events.trySend(RegionTapEvent.TAPPED)
                }
            }

            /**
             * Case 1 adds candidates.size items to the LazyListScope passed as p0. The key and
             * content lambdas capture the same candidates list, and query, callback and colors go
             * to the content lambda.
             */
            1 -> {
                val picker = first as Xp3PickerState
                val query = second as String
                val callback = third as (Any?) -> Unit
                val colors = fourth as ThemeColors
                val items = p0 as LazyListScope
                val candidates = picker.candidates
                val keySelector = KeySelectorLambda(13)
                items.items(
                    candidates.size,
                    ItemKeyLambda(7, keySelector, candidates),
                    b1.a_2(11, candidates, false),
                    z0.a_2(-632812321, ItemContentLambda(candidates, query, callback, colors, 2), true)
                )
            }

            /**
             * Case 2 draws the trend chart into the DrawScope passed as p0. Nothing at all is
             * drawn, not even grid lines, when the chart has no values.
             */
            2 -> {
                val chart = first as ChartData
                val widget = second as DashboardWidgetSpec
                val palette = third as ThemeColors
                val accent = palette.accent
                val selectedIndex = fourth as State<Int?>
                val drawScope = p0 as DrawScope
                val chartValues = chart.values
                val axis = chart.axis
                if (chartValues.isNotEmpty()) with(drawScope) {
                    val maxTrendValue = axis.max
                    axis.axisValues.forEach { value ->
                        val y = size.height - size.height * (value.toFloat() / maxTrendValue)
                        drawLine(
                            color = palette.outline.copy(alpha = 0.42f),
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = 1.dp.toPx()
                        )
                    }
                    // With n values the points sit at n-1 equal gaps across the full width. Width
                    // 300 and 4 values give stepX 100 and x = 0, 100, 200, 300. A single value is
                    // centred instead.
                    val stepX = if (chartValues.size <= 1) size.width else (size.width / (chartValues.size - 1))
                    val path = Path()
                    chartValues.forEachIndexed { index, value ->
                        val x = if (chartValues.size <= 1) (size.width / 2f) else (index * stepX)
                        val y = size.height - size.height * (value.toFloat() / maxTrendValue)
                        if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    // For the area style, a copy of the line is extended to the bottom-right and
                    // bottom-left corners and closed back to its first point. It is filled at low
                    // alpha, and the stroke drawn next sits on top.
                    if (widget.visualStyle == ChartStyle.AREA) {
                        val fillPath = Path()
                        fillPath.addPath(path)
                        fillPath.lineTo(size.width, size.height)
                        fillPath.lineTo(0f, size.height)
                        fillPath.close()
                        drawPath(path = fillPath, color = accent.copy(alpha = 0.14f))
                    }
                    drawPath(
                        path = path,
                        color = palette.accent,
                        style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round)
                    )
                    // The selection marker is drawn only when the index points at an existing
                    // value, so a stale index from a longer series is skipped instead of throwing.
                    val selected = selectedIndex.value?.takeIf { it >= 0 && it < chartValues.size }
                    if (selected != null) {
                        // Uses the same x and y formulas as the line, so the marker and its
                        // vertical guide sit exactly on the plotted point.
                        val x = if (chartValues.size <= 1) size.width / 2f else stepX * selected
                        val y = size.height - size.height * (chartValues[selected].toFloat() / maxTrendValue)
                        drawLine(
                            color = accent.copy(alpha = 0.55f),
                            start = Offset(x, 0f),
                            end = Offset(x, size.height),
                            strokeWidth = 1.dp.toPx()
                        )
                        drawCircle(color = palette.accent, radius = 4.dp.toPx(), center = Offset(x, y))
                    }
                }
            }

            /**
             * Case 4 applies the spotlight selection from p0 to the widget with widgetId. It then
             * re-resolves the whole layout with filter and stores the result in layoutState.
             */
            4 -> {
                val filter = first as GameCategory
                val widgetId = second as String
                val spec = third as DashboardWidgetSpec
                val layoutState = fourth as MutableState<DashboardLayout>
                val selection = (p0 as ItemUiState).normalized()
                val count = selection.count
                // Stays empty in automatic mode. In manual mode it also stays empty when nothing
                // was chosen and there is no resolved automatic game to keep.
                var gameIds: List<Long> = emptyList()
                if (selection.mode == SelectionMode.MANUAL) {
                    val chosen = selection.gameIds
                    if (chosen.isEmpty()) {
                        // Keep the game the automatic selection currently shows
                        if (spec.selectionMode == SelectionMode.AUTOMATIC) {
                            val current = spec.resolvedGameId
                            if (current != null) {
                                gameIds = listOf(current)
                            }
                        }
                    } else {
                        gameIds = chosen
                    }
                    val layout = layoutState.value
                    // Only a GAME_SPOTLIGHT widget with a matching id is replaced. If none
                    // matches, the layout is still re-resolved and written back.
                    val widgets = layout.widgets.map { widget ->
                        if (widget.id == widgetId && widget.type == WidgetType.GAME_SPOTLIGHT) {
                            // Manual mode pins the widget to a fixed source with the first
                            // strategy and clears resolvedGameId. The count is clamped to 1..5, so
                            // 0 becomes 1 and 9 becomes 5.
                            widget.copy(
                                source = SpotlightSource.FIXED,
                                strategy = SpotlightStrategy.FIRST,
                                selectionMode = SelectionMode.MANUAL,
                                gameIds = gameIds,
                                gameCount = count.coerceIn(1, 5),
                                resolvedGameId = null
                            )
                        } else {
                            widget
                        }
                    }
                    layoutState.value = resolveLayout(layout.copy(widgets = widgets), filter)
                } else {
                    val layout = layoutState.value
                    val source = selection.source
                    val strategy = selection.strategy
                    val widgets = layout.widgets.map { widget ->
                        if (widget.id == widgetId && widget.type == WidgetType.GAME_SPOTLIGHT) {
                            // Automatic mode takes source and strategy from the selection and
                            // stores an empty id list. Clearing resolvedGameId leaves
                            // resolveLayout to pick the game.
                            widget.copy(
                                source = source,
                                strategy = strategy,
                                selectionMode = SelectionMode.AUTOMATIC,
                                gameIds = gameIds,
                                gameCount = count.coerceIn(1, 5),
                                resolvedGameId = null
                            )
                        } else {
                            widget
                        }
                    }
                    layoutState.value = resolveLayout(layout.copy(widgets = widgets), filter)
                }
            }

            /**
             * Case 5 copies the edited metric, range and visual style onto the matching PLAY_TREND
             * widget and re-resolves the layout. Only after the layout is written does it set
             * editingWidgetId to null.
             */
            5 -> {
                val filter = first as GameCategory
                val widgetId = second as String
                val layoutState = third as MutableState<DashboardLayout>
                val editingWidgetId = fourth as MutableState<Any?>
                val config = p0 as TrendConfig
                val layout = layoutState.value
                val metric = config.metric
                val range = config.range
                val visualStyle = config.visualStyle
                val widgets = layout.widgets.map { widget ->
                    if (widget.id == widgetId && widget.type == WidgetType.PLAY_TREND) {
                        widget.copy(metric = metric, range = range, visualStyle = visualStyle)
                    } else {
                        widget
                    }
                }
                layoutState.value = resolveLayout(layout.copy(widgets = widgets), filter)
                editingWidgetId.value = null
            }

            /**
             * Case 6 follows the same pattern as case 1 but for shortcut entries. It adds one item
             * per entry and passes the picker UI, callback and colors to the content lambda.
             */
            6 -> {
                val choices = first as ExternalShortcutPickerUi
                val entries = second as List<*>
                val callback = third as (Any?) -> Unit
                val colors = fourth as ThemeColors
                val items = p0 as LazyListScope
                items.items(
                    entries.size,
                    b1.a_2(7, entries),
                    b1.a_2(8, entries, false),
                    z0.a_2(-632812321, ItemContentLambda(entries, choices, callback, colors, 1), true)
                )
            }

            /**
             * Case 7 begins a press. It marks the state pressed, resets both drag offsets to zero
             * and plays a long-press haptic. p0 is not used.
             */
            7 -> {
                val haptics = first as HapticFeedback
                val isPressed = second as MutableState<Boolean>
                val offsetX = third as MutableFloatState
                val offsetY = fourth as MutableFloatState
                isPressed.value = true
                setDragOffsetX(offsetX, 0f)
                setDragOffsetY(offsetY, 0f)
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            }

            else -> updateChartSelection(
                first as ChartData,
                second as HapticFeedback,
                third as MutableFloatState,
                fourth as MutableState<Int?>,
                (p0 as Offset).x
            )

/*
 * Provides one function object whose kind, fixed by the constructor used, selects one of five
 * blocks that read the five captured slots by position. The secondary constructors reorder their
 * arguments into the slots their block expects, so a slot's meaning depends on kind. Kinds 0 to 3
 * build sections or rows on the list scope passed to invoke. Any other kind resets two offsets and
 * sets a target from a position state, and invoke returns Unit in every case.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.cover.CoverQueueCalc
import app.cover.CoverQueueUiState
import app.cover.CoverTaskUi
import app.cover.Section
import app.dashboard.SelectionMode
import java.io.File

/**
 * Lazy-list content lambda shared by several screens. The kind selects which block runs.
 */
@Suppress("UNCHECKED_CAST")
class SettingsContentLambda(
    captured1: Any?,
    captured2: Any?,
    captured3: Any?,
    captured4: Any?,
    captured5: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    val captured1 = captured1
    val captured2 = captured2
    val captured3 = captured3
    val captured4 = captured4
    val captured5 = captured5

    /**
     * For kind 3, the list goes to slot 5 and the selected state to slot 1, matching the casts in
     * entryListItems.
     */
    constructor(
        entries: List<*>,
        selectedState: MutableState<*>,
        backHandler: BackHandler,
        onItem: (Any?) -> Any?,
        colors: ThemeColors,
    ) : this(selectedState, colors, backHandler, onItem, entries, 3)

    /**
     * For kind 2, the file and preview state land in slots 3 and 4, where fileRowItems reads them.
     */
    constructor(
        entries: List<*>,
        colors: ThemeColors,
        selectedState: MutableState<*>,
        file: File,
        previewState: MutableState<*>,
    ) : this(selectedState, colors, file, previewState, entries, 2)

    /**
     * For kind 1, the primary and secondary actions are swapped into slots 4 and 3.
     * coverQueueItems reads them back from those slots, so each action still reaches GameListRow
     * in its own position.
     */
    constructor(
        queueState: CoverQueueUiState,
        colors: ThemeColors,
        primaryAction: (Any?) -> Any?,
        secondaryAction: (Any?) -> Any?,
        tertiaryAction: (Any?) -> Any?,
    ) : this(queueState, colors, secondaryAction, primaryAction, tertiaryAction, 1)

    /**
     * Emits the selection section, then either a single manual section in MANUAL mode or source
     * and strategy sections otherwise, and ends with the count row. That makes three keyed blocks
     * in MANUAL mode and four otherwise.
     */
    private fun selectionSettingsItems(scope: Any?) {
        val settings = captured1 as SelectionSettings
        val colors = captured2 as ThemeColors
        val handler = captured3 as SelectionSettingsHandler
        val onChange = captured4 as (Any?) -> Any?
        val options = captured5 as List<*>
        val listScope = scope as a0.i_2
        // One SelectionSectionContent class serves the selection, source and strategy sections,
        // which are told apart by the last argument 0, 1 or 2.
        val selectionContent = SelectionSectionContent(colors, handler, settings, onChange, 0)
        a0.i_2.n(listScope, "selection-settings-section", z0.a_2(-1772221461, selectionContent, true), 2)
        if (settings.mode == SelectionMode.MANUAL) {
            val manualContent = ManualSettingsContent(colors, options, settings, onChange, 0)
            a0.i_2.n(listScope, "manual-settings-section", z0.a_2(-716285114, manualContent, true), 2)
        } else {
            val sourceContent = SelectionSectionContent(colors, handler, settings, onChange, 1)
            a0.i_2.n(listScope, "source-settings-section", z0.a_2(13060751, sourceContent, true), 2)
            val strategyContent = SelectionSectionContent(colors, handler, settings, onChange, 2)
            a0.i_2.n(listScope, "strategy-settings-section", z0.a_2(-1531801402, strategyContent, true), 2)
        }
        val countContent = CountSettingsRowContent(settings, colors, onChange)
        a0.i_2.n(listScope, "count-settings-row", z0.a_2(1884453154, countContent, true), 2)
    }

    private fun coverQueueItems(scope: Any?) {
        val queueState = captured1 as CoverQueueUiState
        val colors = captured2 as ThemeColors
        val primaryAction = captured4 as (Any?) -> Any?
        val secondaryAction = captured3 as (Any?) -> Any?
        val tertiaryAction = captured5 as (Any?) -> Any?
        val listScope = scope as a0.i_2
        // Tasks are split by status into three lists. A task whose status is in none of the three
        // sets appears nowhere, and a status present in several sets puts the task in each of
        // them.
        val tasks = queueState.tasks as Iterable<*>
        val attention = Section(
            tasks.filterTo(ArrayList<Any?>()) { (it as CoverTaskUi).status in CoverQueueCalc.attentionStatuses },
            "需要处理",
        )
        val active = Section(
            tasks.filterTo(ArrayList<Any?>()) { (it as CoverTaskUi).status in CoverQueueCalc.activeStatuses },
            "正在处理",
        )
        val finished = tasks.filterTo(ArrayList<Any?>()) { (it as CoverTaskUi).status in CoverQueueCalc.finishedStatuses }
        // Only sections that contain at least one task are shown.
        val sections = listOf(active.let { attention }, active, Section(finished, "已完成")).filter { !it.tasks.isEmpty() }
        for (section in sections) {
            val title = section.title
            // The section title string is passed as the header key.
            a0.i_2.n(listScope, title, z0.a_2(160183823, SectionHeader(3, section, colors), true), 2)
            val sectionTasks = section.tasks
            // Each section gets a fresh key lambda, and its own task list supplies the row count
            // and the row keys.
            val keyLambda = TaskKeyLambda(6)
            listScope.o(
                sectionTasks.size,
                KeyedItemLambda(2, keyLambda, sectionTasks),
                l0.c0_2(1, sectionTasks),
                z0.a_2(-632812321, GameListRow(sectionTasks, colors, primaryAction, secondaryAction, tertiaryAction), true),
            )
        }
    }

    private fun fileRowItems(scope: Any?) {
        val entries = captured5 as List<*>
        val colors = captured2 as ThemeColors
        val selectedState = captured1 as MutableState<*>
        val file = captured3 as File
        val previewState = captured4 as MutableState<*>
        val listScope = scope as a0.i_2
        // Row count, keys and content all come from the same entries list, so they stay aligned.
        val keyLambda = RowKeyLambda(1)
        listScope.o(
            entries.size,
            b0.q_2(29, keyLambda, entries),
            b1.a_2(3, entries, false),
            z0.a_2(-1091073711, GameListRow(entries, colors, selectedState, file, previewState), true),
        )
    }

    private fun entryListItems(scope: Any?) {
        val entries = captured5 as List<*>
        val selectedState = captured1 as MutableState<*>
        val backHandler = captured3 as BackHandler
        val onItem = captured4 as (Any?) -> Any?
        val colors = captured2 as ThemeColors
        val listScope = scope as a0.i_2
        val keyLambda = b5.d_2(20)
        listScope.o(
            entries.size,
            KeyedItemLambda(0, keyLambda, entries),
            b1.a_2(4, entries, false),
            z0.a_2(-632812321, GameListRow(entries, selectedState, backHandler, onItem, colors), true),
        )
    }

    /**
     * Sets activeState to true, passes 0 to h on both offsets, and passes the position value
     * truncated to Int to the target, so 3.7 becomes 3. The position state must hold a Number or
     * the cast throws.
     */
    private fun resetOffsets(scope: Any?) {
        val activeState = captured1 as MutableState<Any?>
        val offsetX = captured2 as r0.x0_2
        val offsetY = captured3 as r0.x0_2
        val positionState = captured4 as MutableState<*>
        val targetState = captured5 as r0.y0_2
        // The scope is cast but not used afterwards, so a scope of another type fails here before
        // any state changes.
        scope as j1.c_2
        activeState.value = true
        offsetX.h(0f)
        offsetY.h(0f)
        targetState.h((positionState.value as Number).toInt())
    }

    override fun invoke(p1: Any?): Any? {
        // Every kind outside 0 to 3 falls through to resetOffsets.
        when (kind) {
            0 -> selectionSettingsItems(p1)
            1 -> coverQueueItems(p1)
            2 -> fileRowItems(p1)
            3 -> entryListItems(p1)
            else -> resetOffsets(p1)
        }
        return Unit
    }
}

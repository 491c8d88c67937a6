/*
 * Holds the inputs for one of two sheet bodies and draws it when invoked with a Composer. kind 0
 * draws DashboardLayout.sheetContent from queue and sort state. kind 1 draws
 * DashboardLayout.section for one DashboardWidgetSpec, with remembered callbacks that replace
 * layoutState's value. Each secondary constructor fills only the fields its branch reads, and
 * invoke asserts them with !!.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * kind 0 selects the sheet branch; any other value selects the section branch.
 */
class ModalSheetContent2(
    private var kind: Int,
    private var category: GameCategory? = null,
    private var uiState: UiState? = null,
    private var items: List<Any>? = null,
    private var colors: ThemeColors? = null,
    private var haze: HazeState? = null,
    private var queueState: CoverQueueUiState? = null,
    private var sortState: SortState? = null,
    private var actions: (() -> Unit)? = null,
    private var onSelect: (() -> Unit)? = null,
    private var onSave: (() -> Unit)? = null,
    private var onCancel: ((Any?) -> Unit)? = null,
    private var onDelete: ((Any?) -> Unit)? = null,
    private var onClose: ((Any?) -> Unit)? = null,
    private var layoutState: MutableState<DashboardConfig>? = null,
    private var editingSpec: MutableState<DashboardWidgetSpec?>? = null,
    private var previewSpec: MutableState<DashboardWidgetSpec?>? = null,
    private var removingSpec: MutableState<DashboardWidgetSpec?>? = null
) {
    /**
     * Sets kind 0 and fills the sheet fields; the section-only fields such as category and
     * layoutState stay null.
     */
    constructor(
        queueState: CoverQueueUiState,
        sortState: SortState,
        colors: ThemeColors,
        actions: () -> Unit,
        onSelect: () -> Unit,
        onSave: () -> Unit,
        onCancel: (Any?) -> Unit,
        onDelete: (Any?) -> Unit,
        onClose: (Any?) -> Unit
    ) : this(0) {
        this.queueState = queueState
        this.sortState = sortState
        this.colors = colors
        this.actions = actions
        this.onSelect = onSelect
        this.onSave = onSave
        this.onCancel = onCancel
        this.onDelete = onDelete
        this.onClose = onClose
    }

    /**
     * Sets kind 1 and fills the section fields; queueState, sortState and the sheet callbacks stay
     * null.
     */
    constructor(
        category: GameCategory,
        uiState: UiState,
        items: List<Any>,
        colors: ThemeColors,
        haze: HazeState,
        layoutState: MutableState<DashboardConfig>,
        editingSpec: MutableState<DashboardWidgetSpec?>,
        previewSpec: MutableState<DashboardWidgetSpec?>,
        removingSpec: MutableState<DashboardWidgetSpec?>
    ) : this(1) {
        this.category = category
        this.uiState = uiState
        this.items = items
        this.colors = colors
        this.haze = haze
        this.layoutState = layoutState
        this.editingSpec = editingSpec
        this.previewSpec = previewSpec
        this.removingSpec = removingSpec
    }

    /**
     * The unchecked casts are the remembered values cast back to function types.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(sheet: Any, composer: Composer, flags: Int) {
        if (kind == 0) {
            // The group is skipped only when bit 0x10 is set, bit 0x01 is clear and the composer
            // reports skipping. With flags 0x10, the value is 16 and drawing may be skipped. With
            // 0x11, the value is 17 and the sheet is always drawn.
            if ((flags and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            }
            else {
                val height = 480f
                DashboardLayout.sheetContent(queueState!!, sortState!!, colors!!, height, actions!!, onSelect!!,
                                        onSave!!, onCancel!!, onDelete!!, onClose!!, composer, 3072)
            }
        }
        else {
            // In this branch sheet must be a DashboardWidgetSpec, or the cast throws.
            val spec = sheet as DashboardWidgetSpec
            val category = this.category!!
            val layoutState = this.layoutState!!
            val editingSpec = this.editingSpec!!
            val previewSpec = this.previewSpec!!
            val removingSpec = this.removingSpec!!
            val games = uiState!!.games
            val recentGames = uiState!!.recentGames
            // editMode is read once per invoke, so it reflects the config as of this composition.
            val editMode = layoutState.value.editMode
            // Composer.Empty marks a slot that has never been remembered, so the first composition
            // builds every callback.
            val empty = Composer.Empty

            // Each callback is remembered and only rebuilt when its captured keys change.
            val toggleChanged = composer.changed(layoutState) or composer.changed(category.ordinal) or
                composer.changedInstance(spec)
            // rememberedValue reads slots in call order, so these eight blocks must keep the same
            // order on every composition.
            var toggleValue = composer.rememberedValue()
            if (toggleChanged || toggleValue === empty) {
                // The lambda reads layoutState.value when it is called, not when it is built, so
                // it always transforms the latest config.
                toggleValue = { layoutState.value = layoutState.value.toggleExpanded(category, spec) }
                composer.updateRememberedValue(toggleValue)
            }
            val onToggle = toggleValue as () -> Unit

            // This uses the same three keys as the toggle, checked in a different order.
            val resizeKeys = composer.changed(layoutState) or composer.changedInstance(spec)
            val resizeChanged = composer.changed(category.ordinal) or resizeKeys
            var resizeValue = composer.rememberedValue()
            if (resizeChanged || resizeValue === empty) {
                // The span the section reports goes straight into withSpan; no range check happens
                // here.
                resizeValue = { span: Int -> layoutState.value = layoutState.value.withSpan(category, spec, span) }
                composer.updateRememberedValue(resizeValue)
            }
            val onResize = resizeValue as (Int) -> Unit

            val moveChanged = composer.changed(layoutState) or composer.changedInstance(spec) or
                composer.changed(category.ordinal)
            var moveValue = composer.rememberedValue()
            if (moveChanged || moveValue === empty) {
                // from and to are passed to move unchanged, in the order the section gives them.
                moveValue = { from: Int, to: Int ->
                    layoutState.value = layoutState.value.move(category, spec, from, to)
                }
                composer.updateRememberedValue(moveValue)
            }
            val onMove = moveValue as (Int, Int) -> Unit

            val layoutChanged = composer.changed(layoutState)
            val visibleChanged = composer.changed(category.ordinal) or layoutChanged or composer.changedInstance(spec)
            var visibleValue = composer.rememberedValue()
            if (visibleChanged || visibleValue === empty) {
                visibleValue = { visible: Boolean ->
                    layoutState.value = layoutState.value.withVisible(category, spec, visible)
                }
                composer.updateRememberedValue(visibleValue)
            }
            val onVisibleChange = visibleValue as (Boolean) -> Unit

            val heightChanged = composer.changed(layoutState) or composer.changed(category.ordinal) or
                composer.changedInstance(spec)
            var heightValue = composer.rememberedValue()
            if (heightChanged || heightValue === empty) {
                heightValue = { height: Int ->
                    layoutState.value = layoutState.value.withHeight(category, spec, height)
                }
                composer.updateRememberedValue(heightValue)
            }
            val onHeightChange = heightValue as (Int) -> Unit

            // Edit, preview and remove are keyed only on spec. Each sets one of its MutableState
            // holders to this spec and leaves layoutState alone.
            val editChanged = composer.changedInstance(spec)
            var editValue = composer.rememberedValue()
            if (editChanged || editValue === empty) {
                editValue = { editingSpec.value = spec }
                composer.updateRememberedValue(editValue)
            }
            val onEdit = editValue as () -> Unit

            val previewChanged = composer.changedInstance(spec)
            var previewValue = composer.rememberedValue()
            if (previewChanged || previewValue === empty) {
                previewValue = { previewSpec.value = spec }
                composer.updateRememberedValue(previewValue)
            }
            val onPreview = previewValue as () -> Unit

            val removeChanged = composer.changedInstance(spec)
            var removeValue = composer.rememberedValue()
            if (removeChanged || removeValue === empty) {
                removeValue = { removingSpec.value = spec }
                composer.updateRememberedValue(removeValue)
            }
            val onRemove = removeValue as () -> Unit

            // Only bits 0x2, 0x4 and 0x8 of the incoming flags are passed on: flags 0x17 gives
            // 0x6.
            DashboardLayout.section(spec, category, games, items!!, recentGames, colors!!, haze!!, editMode,
                                 onToggle, onResize, onMove, onVisibleChange, onHeightChange, onEdit, onPreview,
                                 onRemove, composer, flags and 0xe)
        }
    }
}

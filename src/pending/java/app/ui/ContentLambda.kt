/*
 * Adapts several screen pieces to one two-argument callback. Each constructor stores its arguments
 * in five shared fields and either fixes kind or takes it as a parameter. invoke switches on kind,
 * casts the fields back to the types that branch expects, and calls one composable function,
 * always with the first argument cast to the composer. Kinds 3, 10, 11 and 12 also read the second
 * argument as change flags and build their content inline: centered boxes for loading, error or
 * empty states, or a lazy column whose item builder is kept in the composer's remembered slot.
 * Every branch ends by returning Unit.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement
import boxlayout.BoxPolicies
import com.norralix.yukihub.model.Game
import common.UiHandle
import composables.ComposableLambdas
import functions.ActionCallback
import functions.ActionRef
import functions.Consumer2
import lazylist.LazyLists
import loader.ContentLoader
import material.ProgressIndicators
import material.Texts
import node.NodeSetters
import runtime.ComposerMarkers
import runtime.RuntimeOps
import runtime.StateHolder
import runtime.UiComposer
import shapes.CornerShapes
import source.SourceEntry
import app.ui.compose.StringUtils
import support.CompositeKeys
import textstyle.TextAlignment
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier
import vector.VectorIcon

/**
 * The runtime types of first, items, callback and extra depend on kind. An instance must therefore
 * be built through a constructor whose argument types match the casts of the branch it will run. A
 * mismatch only shows up later, as a ClassCastException inside invoke.
 */
class ContentLambda : ActionCallback {
    /**
     * Selects the branch in invoke. Values 0 through 13 each have their own branch, and any other
     * value falls through to ListViews.TitledList.
     */
    val kind: Int
    /**
     * first, items, callback and extra are untyped and their roles differ per kind; for example,
     * kind 11 reads its list from items and a StateHolder from first. owner is the only typed
     * field, and every branch receives it as the colour set.
     */
    val first: Any?
    val items: Any?
    val owner: ThemeColors
    val callback: Any?
    val extra: Any?

    constructor(first: SourceEntry, items: List<*>, owner: ThemeColors, extra: ActionRef, callback: Consumer2, ignored: Int) {
        // Fixes kind 6. The argument types match the casts in the EntryList branch, where extra is
        // an ActionRef and callback a Consumer2.
        kind = 6
        this.first = first
        this.items = items
        this.owner = owner
        this.extra = extra
        this.callback = callback
    }

    /**
     * All four untyped slots accept Any? here and the caller supplies kind, so this form fits
     * kinds whose field types no dedicated constructor fixes, such as kind 0 with an ItemGroup, a
     * list, a Consumer2 and a UiModifier.
     */
    constructor(first: Any?, items: Any?, owner: ThemeColors, callback: Any?, extra: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.items = items
        this.owner = owner
        this.callback = callback
        this.extra = extra
    }

    /**
     * Its parameter types match what kinds 10 and 12 cast: a list in items, a Consumer2 in
     * callback and a StateHolder in extra, with the list state passed as first.
     */
    constructor(first: Any?, items: List<*>, callback: Consumer2, owner: ThemeColors, extra: StateHolder, kind: Int) {
        this.kind = kind
        this.first = first
        this.items = items
        this.callback = callback
        this.owner = owner
        this.extra = extra
    }

    /**
     * Takes owner second and callback as a Consumer2. That layout matches kinds 9 and 13, which
     * read callback as a Consumer2, extra as an ActionRef and items as a UiHandle.
     */
    constructor(first: Any?, owner: ThemeColors, items: Any?, extra: Any?, callback: Consumer2, ignored: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.owner = owner
        this.items = items
        this.extra = extra
        this.callback = callback
    }

    constructor(first: String, owner: ThemeColors, items: UiHandle, callback: ActionRef, extra: ActionRef, ignored: Int) {
        // Fixes kind 8. Its argument types line up with the ConfirmPanel branch, which takes a
        // String, the colours, a UiHandle and two ActionRefs.
        kind = 8
        this.first = first
        this.owner = owner
        this.items = items
        this.callback = callback
        this.extra = extra
    }

    constructor(first: String, items: ActionRef, callback: String, extra: ActionRef, owner: ThemeColors, ignored: Int) {
        kind = 2
        this.first = first
        this.items = items
        this.callback = callback
        this.extra = extra
        this.owner = owner
    }

    constructor(first: ArrayList<*>, items: HomeState, callback: ContentLoader, owner: ThemeColors, extra: SettingsViewModel, ignored: Int) {
        // Fixes kind 5, which hands the ArrayList, HomeState, ContentLoader and SettingsViewModel
        // to Screens.ItemGrid in this same order, with the colours in fourth place.
        kind = 5
        this.first = first
        this.items = items
        this.callback = callback
        this.owner = owner
        this.extra = extra
    }

    constructor(items: List<*>, first: StateHolder, extra: FolderSelection, callback: Consumer2, owner: ThemeColors) {
        // Fixes kind 11. Branch 11 reads the list from items, a StateHolder from first and a
        // FolderSelection from extra, which is exactly what this signature accepts.
        kind = 11
        this.items = items
        this.first = first
        this.extra = extra
        this.callback = callback
        this.owner = owner
    }

    constructor(first: SectionGroup, items: List<*>, extra: Any?, owner: ThemeColors, callback: Consumer2, ignored: Int) {
        kind = 1
        this.first = first
        this.items = items
        this.extra = extra
        this.owner = owner
        this.callback = callback
    }

    constructor(owner: ThemeColors, first: UiHandle, items: StateHolder, callback: SettingsViewModel, extra: StateHolder) {
        // Fixes kind 3. That branch hands first to SectionCard as a UiHandle and uses the two
        // StateHolders and the SettingsViewModel to build AlertContent.
        kind = 3
        this.owner = owner
        this.first = first
        this.items = items
        this.callback = callback
        this.extra = extra
    }

    /**
     * The first argument is cast to UiComposer in every branch. The second argument is read only
     * by kinds 3, 10, 11 and 12, as an Int of change flags. The other branches ignore it and pass
     * a constant through RuntimeOps.updateChangedFlags instead.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        when (kind) {
            // Kind 0 renders a state list and passes the UiModifier stored in extra straight
            // through.
            0 -> ListViews.StateList(
                (first as ItemGroup),
                (items as List<*>),
                owner,
                (callback as Consumer2),
                (extra as UiModifier),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(1),
            )

            1 -> ListViews.SectionList(
                (first as SectionGroup),
                (items as List<*>),
                extra,
                owner,
                (callback as Consumer2),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(1),
            )

            // Kind 2 passes two strings, first and callback, each followed by an ActionRef. It
            // uses 391 rather than 1 as the flag constant.
            2 -> Screens.TwoActionRow(
                (first as String),
                (items as ActionRef),
                (callback as String),
                (extra as ActionRef),
                owner,
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(391),
            )

            3 -> {
                val it = first as UiHandle
                val settingsUiState = items as StateHolder
                val onInstagramUserChange = callback as SettingsViewModel
                val instagramSessionState = extra as StateHolder
                val composer = a as UiComposer
                // Flags example: b = 6 gives 6 and 3 = 2, so the card is skipped when
                // composer.isSkipping() is true. b = 0 or b = 3 gives a value other than 2, so the
                // card is composed regardless of the composer.
                val flags = b as Int
                // Skip when nothing changed and the composer allows skipping
                if ((flags and 3) != 2 || !composer.isSkipping()) {
                    val colors = owner
                    // The card body is not called here. It is an AlertContent built from the
                    // colour set and the three settings objects, wrapped by
                    // ComposableLambdas.remember with a fixed key and the composer, and handed to
                    // SectionCard together with a rounded shape of 26 and SectionKind.ALERT.
                    Screens.SectionCard(
                        colors,
                        it,
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.layout.d_2.d(ModifierRoot.instance, 1.0f),
                            18,
                        ),
                        CornerShapes.rounded(26),
                        SectionKind.ALERT,
                        null,
                        null,
                        null,
                        null,
                        false,
                        ComposableLambdas.remember(
                            -513766488,
                            AlertContent(
                                colors,
                                settingsUiState,
                                onInstagramUserChange,
                                instagramSessionState,
                            ),
                            composer,
                        ),
                        composer,
                        24960,
                        48,
                        2016,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 4 takes an icon and a label string, with callback cast to a UiHandle and extra
            // to an ActionRef.
            4 -> Screens.IconRow(
                (first as VectorIcon),
                (items as String),
                owner,
                (callback as UiHandle),
                (extra as ActionRef),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(1),
            )

            5 -> Screens.ItemGrid(
                (first as ArrayList<*>),
                (items as HomeState),
                (callback as ContentLoader),
                owner,
                (extra as SettingsViewModel),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(1),
            )

            // Kind 6 passes extra before callback, in the same order as its dedicated constructor.
            // It uses 3073 as the flag constant.
            6 -> Screens.EntryList(
                (first as SourceEntry),
                (items as List<*>),
                owner,
                (extra as ActionRef),
                (callback as Consumer2),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(3073),
            )

            // Kind 7 shows a Game using the HomeState from items, the UiHandle from callback and
            // the SettingsViewModel from extra.
            7 -> Screens.GameDetails(
                (first as Game),
                (items as HomeState),
                owner,
                (callback as UiHandle),
                (extra as SettingsViewModel),
                (a as UiComposer),
                RuntimeOps.updateChangedFlags(1),
            )

            8 -> Screens.ConfirmPanel(
                (first as String),
                owner,
                (items as UiHandle),
                (callback as ActionRef),
                (extra as ActionRef),
                a as UiComposer,
                RuntimeOps.updateChangedFlags(1),
            )

            // Kind 9 reads first as an ActionTarget. Its field layout matches the constructor that
            // takes owner second.
            9 -> Screens.TargetPanel(
                (first as ActionTarget),
                owner,
                (items as UiHandle),
                (extra as ActionRef),
                (callback as Consumer2),
                a as UiComposer,
                RuntimeOps.updateChangedFlags(1),
            )

            // Kind 10 chooses one of four outcomes in order: loading shows a spinner, a non-null
            // error shows that message, an empty list shows an empty-state text, and otherwise the
            // list goes into a lazy column. Loading wins even if an error is also set.
            10 -> {
                val it = first as ShortcutListState
                val onItemSelected = items as List<*>
                val onDismissRequest = callback as Consumer2
                val contentMaxHeight = extra as StateHolder
                val composer = a as UiComposer
                val flags = b as Int
                if ((flags and 3) != 2 || !composer.isSkipping()) {
                    val colors = owner
                    if (it.loading) {
                        // Each outcome opens a replace group with its own integer key, so the
                        // composer can tell outcomes apart from one pass to the next.
                        composer.startReplaceGroup(712228524)
                        // Centered box holding a progress indicator
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentLocals()
                        val modifier = ModifierMaterializer.materialize(fill, composer)
                        // Node emission order: start a reusable node, create it when inserting or
                        // reuse the existing one, then push the measure policy, locals, key hash
                        // and modifier before the child is composed. end(true) then closes the
                        // node and end(false) closes the replace group, so both ends must stay
                        // paired with these two starts.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(NodeSetters.constructorFactory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                        RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                        // The key hash is written only on first insertion or when it differs from
                        // the remembered value. This avoids a repeated update on later passes.
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                        }
                        RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                        // The spinner takes the theme's accent colour.
                        ProgressIndicators.circular(null, colors.accent, 0f, 0L, 0, composer, 0, 29)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        // The error is examined only once loading is false. Its text is shown as
                        // it stands, in the error colour.
                        val errorResult = it.error
                        if (errorResult != null) {
                            composer.startReplaceGroup(712235154)
                            // Padded centered box holding the error message
                            val padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24)
                            val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                            val keyHash = composer.compoundKeyHash
                            val locals = composer.currentLocals()
                            val modifier = ModifierMaterializer.materialize(padded, composer)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(NodeSetters.constructorFactory)
                            } else {
                                composer.useNode()
                            }
                            RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                            RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                            if (composer.inserting || composer.rememberedValue() != keyHash) {
                                CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                            }
                            RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                            Texts.text(
                                errorResult,
                                null,
                                colors.errorText,
                                0L,
                                null,
                                0L,
                                TextAlignment(3),
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                composer,
                                0,
                                0,
                                130554,
                            )
                            composer.end(true)
                            composer.end(false)
                        } else {
                            // After a successful load with no error, an empty list still gets a
                            // message; the search text below decides which one.
                            if (onItemSelected.isEmpty()) {
                                composer.startReplaceGroup(712243022)
                                val padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24)
                                val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                                val keyHash = composer.compoundKeyHash
                                val locals = composer.currentLocals()
                                val modifier = ModifierMaterializer.materialize(padded, composer)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(NodeSetters.constructorFactory)
                                } else {
                                    composer.useNode()
                                }
                                RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                                RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                                if (composer.inserting || composer.rememberedValue() != keyHash) {
                                    CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                                }
                                RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                                // When StringUtils.isBlank reports the string in the StateHolder
                                // as blank (for example ""), the first message is shown, otherwise
                                // the second. The value is cast to String, so a non-String value
                                // throws here.
                                Texts.text(
                                    if (StringUtils.isBlank(contentMaxHeight.value as String)) {
                                        "没有找到可导入的桌面快捷方式"
                                    } else {
                                        "没有匹配的快捷方式"
                                    },
                                    null,
                                    colors.mutedText,
                                    0L,
                                    null,
                                    0L,
                                    TextAlignment(3),
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    null,
                                    composer,
                                    0,
                                    0,
                                    130554,
                                )
                                composer.end(true)
                                composer.end(false)
                            } else {
                                // No node is emitted directly in this branch; LazyLists.column
                                // produces its own content. That is why only end(false) is needed
                                // to close this group.
                                composer.startReplaceGroup(712259138)
                                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                                val padding = androidx.compose.foundation.layout.a_2.a(1, 0f, 8)
                                // Using or rather than || evaluates every check on each pass, so
                                // all four inputs are compared even after one has already reported
                                // a change.
                                val changed = composer.changedInstance(onItemSelected) or
                                    composer.changedInstance(it) or
                                    composer.changed(onDismissRequest) or
                                    composer.changed(colors)
                                // Reuse the remembered list content unless an input changed
                                var content = composer.rememberedValue()
                                // The remembered slot holds the ShortcutItems builder. It is
                                // rebuilt and stored when any input changed or the slot still
                                // holds ComposerMarkers.empty; otherwise the same instance goes to
                                // LazyLists.column.
                                if (changed || content === ComposerMarkers.empty) {
                                    content = ShortcutItems(onItemSelected, it, onDismissRequest, colors)
                                    composer.updateRememberedValue(content)
                                }
                                LazyLists.column(
                                    fill,
                                    null,
                                    padding,
                                    null,
                                    null,
                                    null,
                                    false,
                                    content as Consumer2,
                                    composer,
                                    390,
                                    250,
                                )
                                composer.end(false)
                            }
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 11 has only two outcomes and no loading or error state: an empty list shows a
            // fixed message in the muted colour, otherwise a lazy column of FolderItems.
            11 -> {
                val it = items as List<*>
                val it2 = first as StateHolder
                val searchValue = extra as FolderSelection
                val query = callback as Consumer2
                val composer = a as UiComposer
                val flags = b as Int
                if ((flags and 3) != 2 || !composer.isSkipping()) {
                    // From here on, the local items shadows the property items; both refer to the
                    // same list object.
                    val items = it
                    if (items.isEmpty()) {
                        composer.startReplaceGroup(-1890349757)
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentLocals()
                        val modifier = ModifierMaterializer.materialize(fill, composer)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(NodeSetters.constructorFactory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                        RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                        }
                        RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                        Texts.text(
                            "这个文件夹里没有可选择的内容",
                            null,
                            owner.mutedText,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            6,
                            0,
                            131066,
                        )
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1890060434)
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val padding = androidx.compose.foundation.layout.a_2.a(1, 0f, 8)
                        // The list is compared with changedInstance and the other four inputs with
                        // changed. Because or evaluates every operand, all five checks run on each
                        // pass.
                        val changed = composer.changedInstance(items) or
                            composer.changed(it2) or
                            composer.changed(searchValue) or
                            composer.changed(query) or
                            composer.changed(owner)
                        var content = composer.rememberedValue()
                        // Same reuse rule as kind 10: a change, or a slot still holding
                        // ComposerMarkers.empty, creates a new FolderItems and stores it before it
                        // is used.
                        if (changed || content === ComposerMarkers.empty) {
                            val folderItems = FolderItems(items, it2, searchValue, query, owner)
                            composer.updateRememberedValue(folderItems)
                            content = folderItems
                        }
                        LazyLists.column(
                            fill,
                            null,
                            padding,
                            null,
                            null,
                            null,
                            false,
                            content as Consumer2,
                            composer,
                            390,
                            250,
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 12 follows the same four-step order as kind 10, with an AppListState in place
            // of ShortcutListState and its own group keys and messages.
            12 -> {
                val it = first as AppListState
                val onItemSelected = items as List<*>
                val onDismissRequest = callback as Consumer2
                val contentMaxHeight = extra as StateHolder
                val composer = a as UiComposer
                val flags = b as Int
                if ((flags and 3) != 2 || !composer.isSkipping()) {
                    val colors = owner
                    if (it.loading) {
                        composer.startReplaceGroup(286542372)
                        val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                        val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentLocals()
                        val modifier = ModifierMaterializer.materialize(fill, composer)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(NodeSetters.constructorFactory)
                        } else {
                            composer.useNode()
                        }
                        RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                        RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                        }
                        RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                        ProgressIndicators.circular(null, colors.accent, 0f, 0L, 0, composer, 0, 29)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        val it2 = it.error
                        if (it2 != null) {
                            composer.startReplaceGroup(286549002)
                            val padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24)
                            val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                            val keyHash = composer.compoundKeyHash
                            val locals = composer.currentLocals()
                            val modifier = ModifierMaterializer.materialize(padded, composer)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(NodeSetters.constructorFactory)
                            } else {
                                composer.useNode()
                            }
                            RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                            RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                            if (composer.inserting || composer.rememberedValue() != keyHash) {
                                CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                            }
                            RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                            Texts.text(
                                it2,
                                null,
                                colors.errorText,
                                0L,
                                null,
                                0L,
                                TextAlignment(3),
                                0L,
                                0,
                                false,
                                0,
                                0,
                                null,
                                composer,
                                0,
                                0,
                                130554,
                            )
                            composer.end(true)
                            composer.end(false)
                        } else {
                            if (onItemSelected.isEmpty()) {
                                composer.startReplaceGroup(286556865)
                                val padded = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, 24)
                                val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
                                val keyHash = composer.compoundKeyHash
                                val locals = composer.currentLocals()
                                val modifier = ModifierMaterializer.materialize(padded, composer)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(NodeSetters.constructorFactory)
                                } else {
                                    composer.useNode()
                                }
                                RuntimeOps.applyUpdate(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                                RuntimeOps.applyUpdate(locals, composer, NodeSetters.setLocals)
                                if (composer.inserting || composer.rememberedValue() != keyHash) {
                                    CompositeKeys.update(keyHash, composer, keyHash, NodeSetters.setKeyHash)
                                }
                                RuntimeOps.applyUpdate(modifier, composer, NodeSetters.setModifier)
                                Texts.text(
                                    if (StringUtils.isBlank(contentMaxHeight.value as String)) {
                                        "没有查询到可启动的应用"
                                    } else {
                                        "没有匹配的应用"
                                    },
                                    null,
                                    colors.mutedText,
                                    0L,
                                    null,
                                    0L,
                                    TextAlignment(3),
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    null,
                                    composer,
                                    0,
                                    0,
                                    130554,
                                )
                                composer.end(true)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(286570701)
                                val fill: FillElement = androidx.compose.foundation.layout.d_2.c
                                val padding = androidx.compose.foundation.layout.a_2.a(1, 0f, 8)
                                // Unlike kind 10, the list state itself is not compared here,
                                // because ItemsContent receives only the list, the callback and
                                // the colours.
                                val changed = composer.changedInstance(onItemSelected) or
                                    composer.changed(onDismissRequest) or
                                    composer.changed(colors)
                                var content = composer.rememberedValue()
                                if (changed || content === ComposerMarkers.empty) {
                                    content = ItemsContent(onItemSelected, onDismissRequest, colors, 1)
                                    composer.updateRememberedValue(content)
                                }
                                LazyLists.column(
                                    fill,
                                    null,
                                    padding,
                                    null,
                                    null,
                                    null,
                                    false,
                                    content as Consumer2,
                                    composer,
                                    390,
                                    250,
                                )
                                composer.end(false)
                            }
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Kind 13 uses the same field layout as kind 9, with an AppListState in first instead
            // of an ActionTarget.
            13 -> Screens.AppPicker(
                (first as AppListState),
                owner,
                (items as UiHandle),
                (extra as ActionRef),
                (callback as Consumer2),
                a as UiComposer,
                RuntimeOps.updateChangedFlags(1),
            )

            else -> ListViews.TitledList(
                (first as String),
                owner,
                (items as List<*>),
                extra,
                (callback as Consumer2),
                a as UiComposer,
                RuntimeOps.updateChangedFlags(391),
            )
        }
        // The result of every branch is discarded, and the caller receives Unit.
        return Unit
    }
}

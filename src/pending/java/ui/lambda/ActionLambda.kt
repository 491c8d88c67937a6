/*
 * Runs one of eighteen unrelated actions as a zero-argument function, chosen by the integer kind,
 * with captured and extra supplying the two inputs that each branch casts to the types it needs.
 * Branches build snapshot objects, walk or place layout nodes, forward key, text, view and gesture
 * events, sync tracked values into state, compute a packed handle position, launch a sheet-expand
 * coroutine, copy set contents into a collector, or search list data. The only state kept between
 * calls is what branches write back into their captured objects, such as the last slider positions
 * or the ObjectRef results.
 */
package ui.lambda

import android.view.KeyEvent
import channels.GestureHolder
import collection.ModifierSet
import config.ConfigSnapshot
import events.ViewEvent
import events.ViewState
import focus.Reader
import focus.SignalHolder
import geometry.OffsetResult
import geometry.RectBounds
import graphics.NumberUtils
import input.InsetsEvent
import input.InsetsState
import input.VisibilityFrame
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.layout2.AlignmentLines
import layout.DelegatingNode
import app.layout2.ItemRef
import app.layout2.LayoutContext
import app.layout2.LayoutState
import layout.ListHeader
import layout.ModifierNode
import layout.NodeUtils
import layout.PageProvider
import layout.PageRef
import layout.PlacementHost
import lists.ListData
import menu.MenuHolder
import menu.MenuMixer
import menu.MenuState
import modifier.NodeChainLink
import app.match.ResultUtils
import placement.NodeFilter
import placement.Placer
import platform.Consumer2
import platform.PlacementHostImpl
import platform.ScrollHolder
import platform.SliderNode
import platform.SliderState
import ranges.ValueRange
import runtime.MutableState2
import runtime.SetCollector
import runtime.StateRef
import app.saves.SaveUtils
import scope.TaskScope
import semantics.ModifierState
import sets.SetHolder
import shapes.RectUtils
import sheet.ExpandAction
import sheet.SheetHolder
import sheet.SheetValue
import app.search.CoroutineUtils
import text.RangeUtils
import textfield.HandleType
import textfield.TextHolder
import unit.OffsetUtils
import unit.OffsetValue

/**
 * Because captured and extra are untyped, a pair that does not match kind only fails with
 * ClassCastException when invoke runs, not at construction. The 0 passed to Lambda is the arity.
 */
class ActionLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The return type depends on the branch: a newly built object, Unit, true, a nullable rect, an
     * OffsetResult, or whatever handleKeyEvent returns.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Both state values are read at invoke time, so each call builds its snapshot from
                // the current values rather than from those present when the lambda was created.
                val state = captured as StateRef
                val value = state.value as ExtValue
                val snapshot = ConfigSnapshot((extra as ExtHolder).owner.state.value as ValueRange, value)
                Mixer(extra, value, snapshot)
            }
            1 -> {
                val mods = captured as LayoutContext
                val flag = extra as Ref.ObjectRef<Any?>
                // The walk runs only when bit 0x08 is set in the head's childKinds; otherwise the
                // branch returns Unit without touching flag.
                if ((mods.nodes.head.childKinds and 0x08) != 0) {
                    // walk from the tail of the chain towards the head
                    var self: NodeChainLink? = mods.nodes.tail
                    while (self != null) {
                        // Only links whose own kinds include bit 0x08 are expanded; the rest are
                        // passed over on the way to the head.
                        if ((self.kinds and 0x08) != 0) {
                            var delegate: NodeChainLink? = self
                            // accum is created only when a DelegatingNode has two or more matching
                            // children, and then holds the nodes still to be visited; a lone match
                            // is followed directly instead.
                            var accum: ModifierSet? = null
                            while (delegate != null) {
                                if (delegate is ModifierNode) {
                                    // A merging node starts a fresh ModifierState in flag.element,
                                    // so later applyTo calls write into that new state rather than
                                    // the previous one.
                                    if (delegate.mergesDescendants()) {
                                        val state2 = ModifierState()
                                        flag.element = state2
                                        state2.mergesDescendants = true
                                    }
                                    if (delegate.clearsSemantics()) {
                                        val s = flag.element
                                        (s as ModifierState).clearsSemantics = true
                                    }
                                    val s3 = flag.element
                                    // applyTo always writes into whatever flag.element currently
                                    // holds, whether that came from this node or an earlier one.
                                    delegate.applyTo(s3 as ModifierState)
                                } else if ((delegate.kinds and 0x08) != 0 && delegate is DelegatingNode) {
                                    // Example: children A (match), B (no match), C (match). A
                                    // becomes delegate on the first match; on C, A and C are both
                                    // pushed onto accum and delegate is cleared, so the pop below
                                    // picks up the next node to visit.
                                    var realChild = delegate.firstDelegate
                                    var childCount = 0
                                    while (realChild != null) {
                                        if ((realChild.kinds and 0x08) != 0) {
                                            childCount++
                                            if (childCount == 1) {
                                                delegate = realChild
                                            } else {
                                                if (accum == null) {
                                                    // 16 is the initial capacity of the backing array.
                                                    accum = ModifierSet(arrayOfNulls(16))
                                                }
                                                if (delegate != null) {
                                                    accum.add(delegate)
                                                    delegate = null
                                                }
                                                accum.add(realChild)
                                            }
                                        }
                                        realChild = realChild.child
                                    }
                                    // With exactly one matching child, continue re-enters the loop
                                    // on that child without popping. With zero matches, control
                                    // falls through to the pop, so the DelegatingNode is not
                                    // visited again.
                                    if (childCount == 1) {
                                        continue
                                    }
                                }
                                // The inner loop ends once pop yields null.
                                delegate = NodeUtils.pop(accum)
                            }
                        }
                        // Moving through parent steps towards the head, the direction given in the
                        // comment above the loop.
                        self = self.parent
                    }
                }
                Unit
            }
            2 -> {
                val layoutState = captured as LayoutState
                val layoutInfo = layoutState.coordinator()
                val placement = layoutInfo.alignment
                var scope: Placer
                // The placer from the coordinator's alignment is used when present; otherwise the
                // scope comes from the PlacementHostImpl of the layout node.
                if (placement != null) {
                    val layoutCoords = placement.placer
                    scope = if (layoutCoords != null) {
                        layoutCoords
                    } else {
                        val host = PlacementHost.get(layoutState.node)
                        (host as PlacementHostImpl).placementScope
                    }
                } else {
                    val host = PlacementHost.get(layoutState.node)
                    scope = (host as PlacementHostImpl).placementScope
                }
                val header = extra as ListHeader
                val graphicsLayer = header.layerBlock
                val layerBlock = header.layer
                // header.layer takes precedence over header.layerBlock. Placement is at
                // header.position plus the coordinator's positionDelta, with header.zIndex passed
                // as the third argument.
                if (layerBlock != null) {
                    val cnode = layoutState.coordinator()
                    val offset = header.position
                    val alpha = header.zIndex
                    // prepare runs before every one of the three placement calls.
                    Placer.prepare(scope, cnode)
                    cnode.placeWithLayer(OffsetUtils.plus(offset, cnode.positionDelta), alpha, layerBlock)
                } else if (graphicsLayer == null) {
                    val cnode = layoutState.coordinator()
                    val offset = header.position
                    val alpha = header.zIndex
                    Placer.prepare(scope, cnode)
                    cnode.placeAt(OffsetUtils.plus(offset, cnode.positionDelta), alpha, null)
                } else {
                    val cnode = layoutState.coordinator()
                    val offset = header.position
                    val alpha = header.zIndex
                    Placer.prepare(scope, cnode)
                    cnode.placeAt(OffsetUtils.plus(offset, cnode.positionDelta), alpha, graphicsLayer)
                }
                Unit
            }
            3 -> {
                val pageProvider = captured as PageProvider
                // If the registry has no current builder, nothing is invoked and the branch
                // returns Unit.
                val builder = pageProvider.registry.current()
                if (builder != null) {
                    val lines = extra as AlignmentLines
                    builder.invoke(PageRef(lines))
                }
                Unit
            }
            4 -> {
                val holder = captured as PlacementHostImpl
                val event = extra as KeyEvent
                // The result of handleKeyEvent is returned unchanged as the lambda's value.
                PlacementHostImpl.handleKeyEvent(holder, event)
            }
            5 -> {
                val wrapper = extra as ScrollHolder
                val state = captured as SliderState
                val thisRef = state.horizontalRange
                val other = state.verticalRange
                var pixelPrev = 0f
                val low: Float? = state.lastHorizontal
                // Change since the previous call: for example, lastHorizontal 10 and a current
                // value of 25 give 15. The result is 0 when either the range or the stored value
                // is missing, so the first call only records values.
                var pixelNext = if (thisRef != null && low != null) {
                    ((thisRef.value as () -> Any?).invoke() as Number).toFloat() - low
                } else {
                    0f
                }
                val leftBound: Float? = state.lastVertical
                if (other != null && leftBound != null) {
                    pixelPrev = ((other.value as () -> Any?).invoke() as Number).toFloat() - leftBound
                }
                // Bounds, view and node updates happen only when at least one axis moved; the
                // stored last values are refreshed below either way.
                if (pixelNext != 0f || pixelPrev != 0f) {
                    val rootPath = wrapper.virtualId(state.semanticsId)
                    val rootNode = wrapper.currentNodes().get(wrapper.focusedId) as SliderNode?
                    if (rootNode != null) {
                        // An IllegalStateException while refreshing the focused node's bounds is
                        // swallowed, so invalidation and range registration still run.
                        try {
                            val accessService = wrapper.focusedNodeInfo
                            if (accessService != null) {
                                val bounds = wrapper.boundsOf(rootNode)
                                accessService.info.setBoundsInScreen(bounds)
                            }
                        } catch (e: IllegalStateException) {
                        }
                    }
                    wrapper.view.invalidate()
                    val newNode = wrapper.currentNodes().get(rootPath) as SliderNode?
                    if (newNode != null) {
                        val state2 = newNode.semanticsNode
                        if (state2 != null) {
                            val acc = state2.layoutNode
                            if (acc != null) {
                                // Both ranges are stored under the slider's virtual id before
                                // notifySubtreeChanged runs.
                                if (thisRef != null) {
                                    wrapper.horizontalRanges.put(rootPath, thisRef)
                                }
                                if (other != null) {
                                    wrapper.verticalRanges.put(rootPath, other)
                                }
                                wrapper.notifySubtreeChanged(acc)
                            }
                        }
                    }
                }
                // Storing the current values makes the next call measure its change from this
                // point.
                if (thisRef != null) {
                    state.lastHorizontal = (thisRef.value as () -> Any?).invoke() as Float?
                }
                if (other != null) {
                    state.lastVertical = (other.value as () -> Any?).invoke() as Float?
                }
                Unit
            }
            6 -> {
                val state = captured as StateRef
                val value = state.value as MenuState
                val holder = extra as MenuHolder
                // Same steps as kind 0, using MenuState and MenuHolder and returning a MenuMixer.
                val snapshot = ConfigSnapshot((holder.owner.state.value) as ValueRange, value)
                MenuMixer(holder, value, snapshot)
            }
            7 -> {
                // A non-null captured rect is returned as is. Otherwise the result is a rect at
                // packed origin 0L sized from measuredSize, but only when the item's tail is
                // attached; if not, it is null.
                val obj = captured as RectBounds?
                obj ?: run {
                    val rotation = extra as ItemRef
                    val checked = rotation.tail()
                    val result = if (checked.isAttached) rotation else null
                    result?.let { RectUtils.rectOf(0L, SaveUtils.toSize(it.measuredSize)) }
                }
            }
            8 -> {
                val holder = captured as VisibilityFrame
                val next = holder.range
                val holderState = extra as MutableState2
                val current = holderState.value as VisibilityFrame
                // The state is reassigned only when the range or the composing flag differs, so an
                // unchanged frame leaves the state untouched.
                if (!RangeUtils.same(next, current.range) || holder.composing != (holderState.value as VisibilityFrame).composing) {
                    holderState.value = holder
                }
                Unit
            }
            9 -> {
                val stateHolder = captured as TextHolder
                val handler = stateHolder.actionHandler
                val result = extra as InsetsState
                val layout = result.code
                handler.invoke(InsetsEvent(layout))
                // The branch returns true after the event is handed to the handler.
                true
            }
            10 -> {
                val holder = captured as TextHolder
                val holder2 = extra as SignalHolder
                // Without focus, focus is requested. With focus, the keyboard is hidden if one is
                // present. Either way the result is true.
                if (!holder.hasFocus()) {
                    holder2.request()
                } else {
                    val value = holder.keyboard
                    if (value != null) {
                        (value as Consumer2).hide()
                    }
                }
                true
            }
            11 -> {
                val holder = captured as ViewState
                val handler = holder.handler
                val ext = extra as ViewEvent
                handler.invoke(ext)
                Unit
            }
            12 -> {
                val ref = captured as Ref.ObjectRef<Any?>
                val reader = extra as Reader
                // The reader's result replaces any earlier value held in ref.
                ref.element = reader.read()
                Unit
            }
            13 -> {
                val holder = captured as ThemeRef
                val state = extra as MutableState2
                val offset = (state.value as OffsetValue).packed
                // Each missing input falls back to the no-position value described by the comment
                // below: no drag position, missing or empty text, no dragging handle, or no layout
                // or text.
                val bounds = holder.dragPosition()
                // 9205357640488583168L packs two NaN coordinates, meaning "no position"
                val range = if (bounds != null) {
                    val start = bounds.packed
                    val layoutButtonRef = holder.textHolder
                    val annotated = layoutButtonRef?.delegate?.text
                    if (annotated != null && annotated.text.length != 0) {
                        val type = holder.draggingHandle.value as HandleType?
                        if (type != null) {
                            // The selection range packs its start in the high 32 bits and its end
                            // in the low 32 bits. For example, (3 shl 32) or 7 gives 3 for Cursor
                            // and SelectionStart and 7 for SelectionEnd.
                            val position = when (type) {
                                HandleType.Cursor, HandleType.SelectionStart -> {
                                    val rangeAfter = holder.currentValue()
                                    (rangeAfter.range shr 32).toInt()
                                }
                                HandleType.SelectionEnd -> {
                                    val rangeBefore = holder.currentValue()
                                    (rangeBefore.range and 0xFFFFFFFFL).toInt()
                                }
                            }
                            val handleState = holder.textHolder
                            val textLayout = handleState?.layoutResult()
                            val currentText = textLayout?.let { holder.textHolder?.delegate?.text }
                            if (textLayout != null && currentText != null) {
                                val mapper = holder.offsetMapping
                                val index = mapper.transform(position)
                                // The offset mapping's result is clamped to [0, text length]
                                // before the line lookup.
                                val coerced = NumberUtils.clampInt(index, 0, currentText.text.length)
                                val globalOffset = OffsetResult.xOf(textLayout.toLocal(start))
                                val localLayout = textLayout.layout
                                val line = localLayout.lineForOffset(coerced)
                                val box = localLayout.paragraphs
                                val lineStart = localLayout.lineLeft(line)
                                val lineEnd = localLayout.lineRight(line)
                                // min and max allow lineLeft and lineRight to come in either
                                // order; the drag x is clamped to that horizontal span.
                                val clampedOffset = NumberUtils.clampFloat(
                                    globalOffset,
                                    Math.min(lineStart, lineEnd),
                                    Math.max(lineStart, lineEnd),
                                )
                                // Example: an upper 32-bit integer of 41 gives a threshold of 20
                                // after integer division. A drag at x 130 on a line spanning
                                // 0..100 moves 30 when clamped, which exceeds 20, so the result is
                                // the no-position value. A packed offset of 0 skips this test.
                                if (OffsetValue.same(offset, 0L) || !(Math.abs(globalOffset - clampedOffset) > ((offset shr 32).toInt() / 2))) {
                                    val top = box.lineTop(line)
                                    val bottom = box.lineBottom(line)
                                    // Vertical middle of the line: a top of 10 and a bottom of 30
                                    // give 20.
                                    val y = (bottom - top) / 2 + top
                                    ResultUtils.packOffset(clampedOffset, y)
                                } else {
                                    9205357640488583168L
                                }
                            } else {
                                9205357640488583168L
                            }
                        } else {
                            9205357640488583168L
                        }
                    } else {
                        9205357640488583168L
                    }
                } else {
                    9205357640488583168L
                }
                OffsetResult(range)
            }
            14 -> {
                val sheetHolder = captured as SheetHolder
                // ExpandAction is launched only if confirmChange accepts PartiallyExpanded; the
                // branch returns true whether or not it does.
                if (sheetHolder.state.confirmChange.invoke(SheetValue.PartiallyExpanded) as Boolean) {
                    val holder3 = extra as TaskScope
                    CoroutineUtils.launch(holder3, null, null, ExpandAction(sheetHolder, null, 5), 3)
                }
                true
            }
            15 -> {
                val holder = captured as SetHolder
                val collector = extra as SetCollector
                val values = holder.elements
                val flags = holder.metadata
                // Nothing is collected when metadata has fewer than two entries, because last is
                // then negative.
                val last = flags.size - 2
                if (last >= 0) {
                    var i = 0
                    while (true) {
                        val flag = flags[i]
                        // Each Long holds eight one-byte slot flags. A group is skipped only when
                        // every byte has its top bit set and its lowest bit clear, so none of its
                        // slots can pass the occupied test below.
                        if ((((flag.inv() shl 7) and flag) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for every group before last and 7 for the last one. For i
                            // below last, the inverse of the negative i - last is non-negative, so
                            // the shift gives 0; at i equal to last it is -1, so the shift gives
                            // 1.
                            val count = 8 - ((i - last).inv() ushr 31)
                            var current = flag
                            for (index in 0 until count) {
                                // A byte below 128, meaning its top bit is clear, marks an
                                // occupied slot, whose element sits at i * 8 + index.
                                if ((current and 255L) < 128L) {
                                    collector.add(values[(i shl 3) + index])
                                }
                                // Only the lowest byte is tested, so the shift simply moves the
                                // next slot flag into place.
                                current = current shr 8
                            }
                            // A partial count occurs only in the last group, which ends the scan.
                            if (count != 8) {
                                break
                            }
                        }
                        if (i == last) {
                            break
                        }
                        i++
                    }
                }
                Unit
            }
            16 -> {
                val holder = captured as GestureHolder
                val event = extra
                // extra is forwarded without a cast, so any value, including null, reaches send.
                holder.send(event)
                Unit
            }
            else -> {
                val ref = captured as Ref.ObjectRef<Any?>
                val data = extra as ListData
                val func = NodeFilter
                // Every kind not listed above falls here and stores the result of searching data
                // with NodeFilter in ref.
                ref.element = NodeUtils.find(data, func)
                Unit
            }
        }
    }
}

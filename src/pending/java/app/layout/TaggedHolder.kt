/*
 * Keeps two untyped slots, primary and secondary, whose contents are set by kind or by the
 * constructor used, and each method casts them to the types its role needs. So a method only works
 * on an instance built for that role, and a mismatch fails at the first cast. The roles include a
 * pair of depth-sorted node sets (kind 3 holding two kind-2 holders), a per-key occurrence limiter
 * (kind 7), a view-to-window matrix builder (kind 8), and an edit-command applier that keeps its
 * last EditResult. Others cover break-iterator text navigation, action-mode forwarding, and
 * response, flow and scroll adapters that hand results on to a callback, executor or page.
 */
package app.layout

import android.content.Context
import android.os.Handler
import android.view.ActionMode
import android.view.Menu
import android.view.View
import app.action.ActionCallback
import app.arrays.SimpleMap
import app.ui.CoverToneCache
import app.match.ResultUtils
import app.collections.ObjectVector
import app.compat.ActionBarHost
import app.compat.FadeListener
import app.connection.ConnectionRef
import app.flow.ChannelHolder
import app.flow.FlowCollectorWrapper
import app.flow.FlowRef
import app.flow.FlowSource
import app.flowimpl.FlowCollector
import app.fonts.FontErrorRunnable
import app.fonts.FontRequestResult
import app.formatters.EditCommandFormatter
import app.foundation.KeyFunction
import app.foundation.ScrollAction
import app.gestures.ScrollContinuation
import app.gestures.UserScrollable
import app.graphics.Matrix3
import app.graphics.Matrix4
import app.http.ChannelRef
import app.http.HttpCallback
import app.http.SuspendResult
import app.insets.Insets
import app.io.ResourceFlow
import app.io.StreamPair
import app.joins.CollectionJoins
import app.launcher.tasks.ActionNode
import app.layout2.GameLaunchTaskState
import app.layout2.LayoutContext
import app.layout2.LayoutNodeRef
import app.layout2.LayoutState
import app.layout2.LayoutUtils
import app.layout2.ListNodeRef
import app.layout2.ThemeHolder
import app.measure.RootConfig
import app.measure.SlotReusePolicy
import app.measure.SuspendMarkerList
import app.menu.MenuImpl
import app.menu.MenuWrapper
import app.menus.MenuRef
import app.modes.CompatActionMode
import app.paging.PageState
import app.paging.PointerInputWrapper
import app.platform.MatrixMath
import app.platform.ViewMatrixSource
import app.provider.FontCallbackRef
import app.ranges.TextRanges
import app.registry.RegistryMap
import app.richtext.CursorState
import app.richtext.TextFieldValue
import app.scroll.ListItemKind
import app.state.ConfigHolder
import app.state.MutableState
import app.state.StateFactory
import app.state.StatePolicies
import app.streams.MapRef
import app.streams.SuspendState
import app.support.TypefaceAndPathUtils
import app.task.AnimationHandle
import app.task.CallAdapterRef
import app.task.ExecutorHolder
import app.launch.GameLaunchTask
import app.task.ListUtils
import app.task.Response
import app.task.SuspendHandle
import app.task.SuspendTask
import app.text.EditBuffer
import app.text.EditCommand
import app.text.EditResult
import app.textsegment.BreakIteratorHolder
import app.textsegment.SegmentFinder
import app.typeface.FontSuccessRunnable
import app.values.UnitValue
import app.view2.ListSnapshot
import app.viewcompat.ViewGroupCompat
import app.viewcompat.WindowCompat
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.text.BreakIterator
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

class TaggedHolder :
    ActionHandler,
    SlotReusePolicy,
    ViewMatrixSource,
    FlowSource,
    CallAdapterRef,
    SuspendTask,
    HttpCallback,
    SegmentFinder,
    UserScrollable,
    StreamPair {
    // Selects which of the merged roles this instance plays (set up in constructor(kind), used by toString).
    val kind: Int
    /**
     * First slot; what it holds depends on kind, for example the added-set holder for kind 3, the
     * KeyFunction for kind 7, the scratch FloatArray for kind 8, or the previous EditResult for
     * the edit applier.
     */
    var primary: Any?
    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        // The primary constructor only stores its arguments; the kind-only constructor then fills
        // the slots for kinds that need fresh containers.
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int) : this(kind, null, null) {
        // Kinds not listed here, including 2, fall to the else branch, which makes secondary a
        // LayoutState, the set that addNode, removeNode and containsNode operate on.
        when (kind) {
            // Kind 3 pairs two kind-2 holders: updateNode adds to both of them or only to
            // secondary, containsNode checks primary first, and hasPending reports whether either
            // one holds a node.
            3 -> { primary = TaggedHolder(2); secondary = TaggedHolder(2) }
            6 -> { primary = ObjectVector(arrayOfNulls<LayoutContext>(16)) }
            9 -> { primary = ObjectVector(arrayOfNulls<Reference<*>>(16)); secondary = ReferenceQueue<Any>() }
            22 -> { primary = LinkedHashMap<Any, Any>(); secondary = LinkedHashMap<Any, Any>() }
            24 -> { primary = ListSnapshot(26); secondary = RegistryMap() }
            25 -> { primary = ArrayList<Any>(); secondary = ArrayList<Any>() }
            // Kind 26 leaves both slots null.
            26 -> { /* empty */ }
            27 -> { primary = Any(); secondary = CoverToneCache(64, 0.75f, true) }
            else -> {
                primary = TypefaceAndPathUtils.lazyDelegate(GameLaunchTaskState.instance)
                secondary = LayoutState(ThemeHolder(1))
            }
        }
    }

    /**
     * Kind 4 keeps the root in primary and the config in a MutableState, which getCurrentValue
     * reads back.
     */
    constructor(root: LayoutContext, config: RootConfig) :
        this(4, root, StateFactory.mutableStateOf(config, StatePolicies.defaultPolicy))

    /**
     * Kind 7 starts with an empty count map that limitOccurrences clears and refills on every
     * call.
     */
    constructor(factory: KeyFunction) : this(7, factory, LinkedHashMap<Any?, Int>())

    /**
     * The two values are swapped, so a ends up in secondary and b in primary; startAttached is not
     * read.
     */
    constructor(kind: Int, a: Any?, b: Any?, startAttached: Boolean) : this(kind, b, a)

    /**
     * Kind 29 wraps the connection's source stream in primary and its sink stream in secondary,
     * both with -1L and true, for getSource and getDelegate.
     */
    constructor(state: ConfigHolder) : this(29, null, null) {
        val connection = state.connection as ConnectionRef
        primary = SuspendState(state, connection.streams().source(), -1L, true)
        secondary = MapRef(state, connection.streams().sink(), -1L, true)
    }

    fun containsNode(f0: LayoutContext, z: Boolean): Boolean {
        // Must be called on a kind-3 holder; when z is true only the primary set is consulted,
        // otherwise a hit in either set counts.
        var contains = ((primary as TaggedHolder).secondary as LayoutState).contains(f0)
        if (z) return contains
        contains = contains || ((secondary as TaggedHolder).secondary as LayoutState).contains(f0)
        return contains
    }

    /**
     * Kind 23 stores the page for awaitUserInput and a UnitValue built from the same page in
     * primary.
     */
    constructor(p: PageState) : this(23, null, null) {
        this.secondary = p
        this.primary = UnitValue(1, p)
    }

    /**
     * Kind 8: floats becomes the scratch matrix that transformToRoot resets and reuses, and
     * IntArray(2) receives the window location of the root view.
     */
    constructor(floats: FloatArray) : this(8, floats, IntArray(2))

    fun removeNode(f0: LayoutContext): Boolean {
        // Only attached nodes may be removed; for an unattached one it reports through
        // ResultUtils.fail and then throws, so the set is never touched.
        if (!f0.isAttached()) {
            ResultUtils.fail("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (secondary as LayoutState).remove(f0)
    }

    fun hasPending(): Boolean {
        // True when either set still holds a node, and false only when both are empty.
        return !((((secondary as TaggedHolder).secondary as LayoutState).isEmpty()) &&
                 (((primary as TaggedHolder).secondary as LayoutState).isEmpty()))
    }

    // Keeps at most 7 ids per key; further ids with that key are removed.
    override fun limitOccurrences(v0: SuspendMarkerList) {
        // Counts are shared state in secondary and reset here, so each call judges only the ids of
        // this list. Example: nine ids that map to one key leave the first seven in place and the
        // last two are removed through the iterator.
        val counts = secondary as LinkedHashMap<Any?, Int>
        counts.clear()
        val it = v0.ids.iterator()
        while (it.hasNext()) {
            // Several ids can map to the same key, and the limit applies to the key, not to the id
            // itself.
            val keyFn = primary as KeyFunction
            val key = keyFn.keyOf(it.next())
            val existing: Int = counts[key] ?: 0
            if (existing == 7) {
                it.remove()
            } else {
                counts[key] = existing + 1
            }
        }
    }

    override fun dispatchResponse(e0: ChannelRef, c0: SuspendResult) {
        val contentTransform = primary as SuspendTask
        val mapRef = secondary as AnimationHandle
        val contentValue: Response
        try {
            // If parsing throws, fatal throwables are rethrown and the rest go to onError, and the
            // method returns so onResponse never runs for this result.
            contentValue = mapRef.parseResponse(c0)
        } catch (t: Throwable) {
            ListUtils.throwIfFatal(t)
            try {
                contentTransform.onError(mapRef, t)
            } catch (t2: Throwable) {
                ListUtils.throwIfFatal(t2)
                // A failure inside the error callback is only printed, so no exception escapes
                // dispatchResponse.
                t2.printStackTrace()
            }
            return
        }
        try {
            // A failure in the success callback is printed rather than fed back into onError, so
            // the callback never gets both outcomes for one response.
            contentTransform.onResponse(mapRef, contentValue)
        } catch (t: Throwable) {
            ListUtils.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Forwards an I/O failure to the same onError used for parse failures, with the callback's own
     * exceptions handled as in dispatchResponse.
     */
    override fun onIoFailure(e: ChannelRef, e0: IOException) {
        try {
            val callback = primary as SuspendTask
            val call = secondary as AnimationHandle
            callback.onError(call, e0)
        } catch (t: Throwable) {
            ListUtils.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    fun addNode(f0: LayoutContext) {
        // Mirrors removeNode: an unattached node is reported and then throws before anything is
        // added.
        if (!f0.isAttached()) {
            ResultUtils.fail("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (secondary as LayoutState).add(f0)
    }

    fun updateNode(f0: LayoutContext, z: Boolean) {
        val constraints = secondary as TaggedHolder
        val widgetData = primary as TaggedHolder
        // With z set the node goes into both sets; otherwise it is added to secondary only when
        // primary does not already have it, so a node is never queued in secondary while it sits
        // in primary.
        if (z) {
            widgetData.addNode(f0)
            constraints.addNode(f0)
            return
        }
        if (!(widgetData.secondary as LayoutState).contains(f0)) {
            constraints.addNode(f0)
        }
    }

    companion object {
        @JvmStatic
        fun propagateNodes(f0: LayoutContext) {
            val action = f0.nodeState
            // Position callbacks are delivered only to a node that is at stage 5, has no measure
            // or layout pending, is not deactivated and is placed; the flag clearing and the walk
            // into children below run in every case.
            if (action.stage == 5 && !action.measurePending && !action.layoutPending &&
                !f0.isDeactivated && f0.isPlaced()
            ) {
                val head = f0.nodes.head as ActionNode
                // aggregateKinds on the head tells whether any node in the chain carries bit 256,
                // so the whole scan is skipped when none does.
                if ((head.aggregateKinds and 256) != 0) {
                    var delegate: ActionNode? = head
                    while (delegate != null) {
                        if ((delegate.kinds and 256) != 0) {
                            var node: ActionNode? = delegate
                            var stack: ObjectVector<ActionNode>? = null
                            // Depth-first walk over the nodes below delegate that carry bit 256: a
                            // LayoutNodeRef gets onPositioned, and a ListNodeRef's matching
                            // children are visited next.
                            while (node != null) {
                                if (node is LayoutNodeRef) {
                                    node.onPositioned(LayoutUtils.requireCoordinator(node, 256))
                                } else if ((node.kinds and 256) != 0 && node is ListNodeRef) {
                                    var child: ActionNode? = node.firstChild
                                    var count = 0
                                    while (child != null) {
                                        if ((child.kinds and 256) != 0) {
                                            count++
                                            if (count == 1) {
                                                node = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ActionNode>(16))
                                                }
                                                if (node != null) {
                                                    stack.add(node)
                                                    node = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.next
                                    }
                                    // Exactly one match means node already points at that child,
                                    // so the loop continues without popping; with zero or several
                                    // matches the next node comes from the stack.
                                    if (count == 1) continue
                                }
                                node = LayoutUtils.pop(stack)
                            }
                        }
                        // Stops once no later node in the chain carries bit 256.
                        if ((delegate.aggregateKinds and 256) == 0) break
                        delegate = delegate.next
                    }
                }
            }
            // The flag is cleared before recursing, and the recursion visits every child even when
            // this node was not eligible for callbacks.
            f0.needsPositionDispatch = false
            val children = f0.children()
            val size = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                do {
                    propagateNodes(content[i] as LayoutContext)
                    i++
                } while (i < size)
            }
        }
    }

    fun destroyActionMode(actionMode: CompatActionMode) {
        val callbackWrapper = primary as MenuRef
        (callbackWrapper.callback as ActionMode.Callback).onDestroyActionMode(callbackWrapper.wrap(actionMode))
        val host = secondary as ActionBarHost
        // Cancels a pending show of the popup so it cannot appear after the mode has ended.
        if (host.actionModePopup != null) {
            host.window.decorView.removeCallbacks(host.showActionModePopup)
        }
        if (host.actionModeView != null) {
            val previous = host.fadeAnimator
            // Any running fade is cancelled before a new fade to alpha 0 starts, and the
            // FadeListener receives this holder when it completes.
            previous?.cancel()
            val animator = WindowCompat.animate(host.actionModeView)
            animator.alpha(0.0f)
            host.fadeAnimator = animator
            animator.setListener(FadeListener(2, this))
        }
        // actionMode is cleared before insets are requested and onActionModeFinished is called.
        host.actionMode = null
        val subDecor = host.subDecor
        val viewMap = WindowCompat.viewMap
        ViewGroupCompat.requestApplyInsets(subDecor)
        host.onActionModeFinished()
    }

    fun deliverFontResult(f: FontRequestResult) {
        val e = secondary as Handler
        val fontCallbackRef = primary as FontCallbackRef
        // A non-zero result code is an error; either way the runnable is posted to the handler
        // rather than run on the calling thread.
        if (f.resultCode != 0) {
            val i = f.resultCode
            e.post(FontErrorRunnable(fontCallbackRef, i))
        } else {
            val a = f.typeface
            e.post(FontSuccessRunnable(4, fontCallbackRef, a))
        }
    }

    fun transformToRoot(view: View, floats: FloatArray) {
        // The scratch matrix is reset before every use, so reusing it across the recursive call is
        // fine: the parent's call finishes before this frame writes to it.
        val matrix = primary as FloatArray
        val parent = view.parent
        if (parent is View) {
            // Ancestors are handled first, so floats gathers the transforms from the top of the
            // hierarchy down to this view.
            transformToRoot(parent, floats)
            val scrollX = view.scrollX
            val scrollY = view.scrollY
            Matrix3.reset(matrix)
            // Each level removes its scroll offset and then adds its left and top within the
            // parent. Example: scrollY 40 and top 100 shift a point by 60 in y.
            Matrix3.translate(matrix, -scrollX.toFloat(), -scrollY.toFloat())
            MatrixMath.multiply(floats, matrix)
            val left = view.left
            val top = view.top
            Matrix3.reset(matrix)
            Matrix3.translate(matrix, left.toFloat(), top.toFloat())
            MatrixMath.multiply(floats, matrix)
        } else {
            val scrollLocation = secondary as IntArray
            // A view whose parent is not a View is the root, so its position comes from
            // getLocationInWindow instead of left and top.
            view.getLocationInWindow(scrollLocation)
            val scrollX = view.scrollX
            val scrollY = view.scrollY
            Matrix3.reset(matrix)
            Matrix3.translate(matrix, -scrollX.toFloat(), -scrollY.toFloat())
            MatrixMath.multiply(floats, matrix)
            val windowX = scrollLocation[0]
            val windowY = scrollLocation[1]
            Matrix3.reset(matrix)
            Matrix3.translate(matrix, windowX.toFloat(), windowY.toFloat())
            MatrixMath.multiply(floats, matrix)
        }
        val viewMatrix = view.matrix
        // The view's own transform, such as rotation or scale, is multiplied in last and skipped
        // when it is the identity.
        if (!viewMatrix.isIdentity) {
            Matrix4.copyFrom(viewMatrix, matrix)
            MatrixMath.multiply(floats, matrix)
        }
    }

    fun applyEditCommands(list: List<*>): EditResult {
        var keptSelection: CursorState? = null
        var command: EditCommand? = null
        try {
            val size = list.size
            command = null
            for (i in 0 until size) {
                command = list[i] as EditCommand
                // Commands are applied in list order to the buffer in secondary; if one throws,
                // those already applied stay applied.
                command.applyTo(secondary as EditBuffer)
            }
        } catch (e: Exception) {
            // The message describes the buffer's length, composition and selection, then lists the
            // batch through EditCommandFormatter, which is given the failing command; the 60
            // passed to joinTo bounds that listing.
            val sbSb = StringBuilder()
            val textLength = (secondary as EditBuffer).text.length()
            val composition = (secondary as EditBuffer).composition()
            val buffer = secondary as EditBuffer
            val selection = CursorState.describe(TextRanges.pack(buffer.selectionStart, buffer.selectionEnd))
            sbSb.append(
                "Error while applying EditCommand batch to " +
                    "buffer (length=$textLength, composition=$composition, " +
                    "selection=${selection}):",
            )
            sbSb.append('\n')
            CollectionJoins.joinTo(
                list,
                sbSb,
                EditCommandFormatter(29, command, this),
                60,
            )
            val string = sbSb.toString()

            // The original exception is kept as the cause of the RuntimeException.
            throw RuntimeException(string, e)
        }
        val buffer = secondary as EditBuffer
        val visualText = TextFieldValue(buffer.text.toString(), null, 6)
        val current = secondary as EditBuffer
        val packed = TextRanges.pack(current.selectionStart, current.selectionEnd)
        val a4 = CursorState(packed)
        // This compares against the previous result, which is stored in primary. Only a
        // previous selection that is not reversed keeps the buffer's packed range as it stands.
        val previousSelection = (primary as EditResult).selection
        if (TextRanges.pack(CursorState.min(previousSelection), CursorState.max(previousSelection)) == previousSelection) {
            keptSelection = a4
        }
        // When the previous selection was reversed, the new range is packed with its larger end
        // first. Example: a buffer selection of 2..5 becomes pack(5, 2).
        val selection = keptSelection?.packed
            ?: TextRanges.pack(CursorState.max(packed), CursorState.min(packed))
        val composition = (secondary as EditBuffer).composition()
        // The result is stored in primary, so the next batch compares against it.
        return EditResult(visualText, selection, composition).also { primary = it }
    }

    override fun previousNonWhitespace(offset: Int): Int {
        val string = primary as CharSequence
        var idx = offset
        // Steps back through break positions until the character at the boundary is not
        // whitespace, returning -1 when no earlier boundary exists.
        do {
            val breaks = secondary as BreakIteratorHolder
            breaks.checkOffset(idx)
            idx = (breaks.iterator as BreakIterator).preceding(idx)
            if (idx == -1) return -1
        } while (Character.isWhitespace(string[idx]))
        return idx
    }

    override fun previousWordBoundary(offset: Int): Int {
        val string = primary as CharSequence
        var idx = offset
        do {
            val breaks = secondary as BreakIteratorHolder
            breaks.checkOffset(idx)
            idx = (breaks.iterator as BreakIterator).preceding(idx)
            // Offset 0 also gives -1 here because there is no character before it, and the test is
            // on the character before the boundary rather than at it.
            if (idx == -1 || idx == 0) return -1
        } while (Character.isWhitespace(string[idx - 1]))
        return idx
    }

    override fun isEquivalent(cursorState: Any?, cursorState2: Any?): Boolean {
        val e = primary as KeyFunction
        return (e.keyOf(cursorState) == e.keyOf(cursorState2))
    }

    fun prepareActionMode(actionMode: CompatActionMode, menu: Menu): Boolean {
        val viewGroup = (secondary as ActionBarHost).subDecor
        val viewMap = WindowCompat.viewMap
        ViewGroupCompat.requestApplyInsets(viewGroup)
        val callbackWrapper = primary as MenuRef
        val itemCallback = callbackWrapper.callback as ActionMode.Callback
        val mode = callbackWrapper.wrap(actionMode)
        val map = callbackWrapper.menus as SimpleMap<Menu, Menu>
        // Wrappers are cached per Menu in SimpleMap, so repeated prepare calls hand the callback
        // the same MenuWrapper.
        var menuWrapper: Menu? = map.get(menu)
        if (menuWrapper == null) {
            menuWrapper = MenuWrapper(callbackWrapper.context as Context, menu as MenuImpl)
            map.put(menu, menuWrapper)
        }
        return itemCallback.onPrepareActionMode(mode, menuWrapper)
    }

    override fun nextNonWhitespace(offset: Int): Int {
        val string = primary as CharSequence
        var idx = offset
        // Example: for "ab cd" with boundaries 0, 2, 3 and 5, offset 2 moves to 3, where the
        // character before is a space, so it moves on and returns 5.
        do {
            val breaks = secondary as BreakIteratorHolder
            breaks.checkOffset(idx)
            idx = (breaks.iterator as BreakIterator).following(idx)
            if (idx == -1) return -1
        } while (Character.isWhitespace(string[idx - 1]))
        return idx
    }

    /**
     * Valid only for kind 4, whose secondary is the MutableState made from the RootConfig.
     */
    fun getCurrentValue(): RootConfig = (secondary as MutableState<*>).value as RootConfig

    override fun wrapWithExecutor(a0: AnimationHandle): Any? {
        // With no executor in secondary, a0 is returned as it is and not wrapped.
        val executor = secondary as Executor? ?: return a0
        return ExecutorHolder(executor, a0)
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 2 prints its LayoutState, and kind 20 treats its slots as nullable Insets
            // bounds.
            2 -> (secondary as LayoutState).toString()
            20 -> {
                val lower = primary as Insets?
                val upper = secondary as Insets?
                "Bounds{lower=$lower upper=$upper}"
            }
            else -> super.toString()
        }
    }

    override fun getType(): Type = primary as Type

    override fun getDelegate(): MapRef = secondary as MapRef

    override fun getSource(): ResourceFlow = primary as SuspendState

    override fun collect(f: FlowRef, c: Continuation<*>): Any? {
        // flag is a mutable holder shared with the FlowCollectorWrapper, so the wrapper can keep
        // state across emissions.
        val flag = Ref.ObjectRef<Any?>()
        val upstream = primary as FlowCollector
        val channel = secondary as ChannelHolder
        val result = upstream.collect(
            FlowCollectorWrapper(flag, f, channel, 0),
            c,
        )
        // COROUTINE_SUSPENDED is passed on as it is so the caller suspends; any other result
        // completes with Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    override fun onResponse(e: SuspendHandle, r0: Response) {
        val executor = (secondary as ExecutorHolder).callbackExecutor
        val callback = primary as SuspendTask
        // Tag 0 marks a response and tag 1 an error; both are run on the holder's callback
        // executor, not on the calling thread.
        executor.execute(GameLaunchTask(this, callback, r0, 0))
    }

    override fun onError(e: SuspendHandle, e0: Throwable) {
        val executor = (secondary as ExecutorHolder).callbackExecutor
        val callback = primary as SuspendTask
        executor.execute(GameLaunchTask(this, callback, e0, 1))
    }

    override fun awaitUserInput(u: ScrollAction, i0: ScrollContinuation): Any? {
        val page = secondary as PageState
        val wrapped = PointerInputWrapper(this, u, null)
        // The user's action runs inside page.scroll as UserInput, wrapped together with this
        // holder.
        val v = page.scroll(
            ListItemKind.UserInput,
            wrapped,
            i0,
        )
        if (v === COROUTINE_SUSPENDED) {
            return v
        }
        return Unit
    }

    /**
     * Delegates to the ActionCallback stored in primary.
     */
    override fun applyAction(d: ActionScope, o1: Any?): Any? =
        (primary as ActionCallback).perform(d, o1)

    /**
     * secondary must hold a one-argument function.
     */
    override fun invoke2(o1: Any?): Any? =
        (secondary as (Any?) -> Any?).invoke(o1)

    override fun transformPoint(view: View, fs: FloatArray) {
        // fs is reset first so only the transforms of this view and its ancestors are accumulated.
        Matrix3.reset(fs)
        transformToRoot(view, fs)
    }

    override fun nextWordEnd(offset: Int): Int {
        var idx = offset
        val string = primary as CharSequence
        do {
            val breaks = secondary as BreakIteratorHolder
            breaks.checkOffset(idx)
            idx = (breaks.iterator as BreakIterator).following(idx)
            // Returns -1 at the end of the text and otherwise skips boundaries whose next
            // character is whitespace, so the result is where a non-space character follows.
            if (idx == -1 || idx == string.length) return -1
        } while (Character.isWhitespace(string[idx]))
        return idx
    }
}

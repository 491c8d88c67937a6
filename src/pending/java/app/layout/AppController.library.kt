// The library kinds of app.layout.AppController, kept out of the build: they stand for library
// code reaching internals (OkHttp's socket and connection internals, emoji2's metadata trie and
// glyph checker, Compose's pointer-input and node internals, appcompat's tinted TypedArray,
// resource manager and font loading, the lifecycle view-model provider, the thread-local snapshot
// map) under obfuscated names with no public counterpart. The cover download (kind 10), the
// preview download and the in-flight loader (kind 16) are in src/main/java/app/layout/AppController.kt.
package app.layout

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.KeyboardActions
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.cover.CoverDownloadProgress
import app.ui.ContinuationChecks
import app.ui.CoverCacheLookup
import app.ui.Flight
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.reflect.KClass
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MultipartBody
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8
import org.xmlpull.v1.XmlPullParserException

/**
 * The casts match the slots each constructor fills: kind 19 serves d() and p(), 3
 * getOrCreateViewModel, 21 dispatchHits and dispatchTouch, 6 the listener, source, target and
 * duration accessors, 7 the verify methods, 8 the TypedArray readers, 22 process and hasGlyph, 17
 * hasChanged, 1 the value stack and 13 the per-thread value.
 */
@Suppress("UNCHECKED_CAST")
class AppController(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
    @JvmField val kind: Int
) : Callback, f7.u_2 {

    /**
     * Kind 19 keeps the socket in primary and fills secondary and tertiary from its g and h
     * fields; d() and p() return those two.
     */
    constructor(socket: g7.e_2) : this(socket, null, null, 19) {
        secondary = b.a_2.g(socket.g as g7.d_2)
        tertiary = f7.o_2(socket.h as g7.c_2)
    }

    /**
     * Kind 3 keeps the store, the factory and the default extras in that order, as
     * getOrCreateViewModel reads them.
     */
    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, defaultExtras: CreationExtras) :
        this(store, factory, defaultExtras, 3)

    constructor(owner: c2.v2_2) : this(owner, null, null, 4)

    /**
     * Kind 21 puts the owner passed to each root.a call in primary, the c0.k root of the node tree
     * in secondary, and in tertiary the q.t_2 table that dispatchHits rebuilds.
     */
    constructor(owner: z1.n_2) : this(owner, c0.k(1), null, 21) {
        val map = q.t_2()
        map.a = q.f0_2.a
        map.b = q.l_2.a
        map.c = r.a_2.c
        map.c(q.f0_2.f(10))
        tertiary = map
    }

    /**
     * Kind 12 looks up the InputMethodManager from the view's context on first use of the lazy;
     * LazyThreadSafetyMode.NONE leaves that first access unsynchronized.
     */
    constructor(view: View) : this(view, null, null, 12) {
        secondary = lazy(LazyThreadSafetyMode.NONE) {
            (primary as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        tertiary = a.a_2(view)
    }

    /**
     * Kind 6 builds primary after delegation because this cannot be passed among the arguments to
     * this(...).
     */
    constructor(drawScope: m1.b_2) : this(null, null, drawScope, 6) {
        primary = a.a_2(20, this)
    }

    /**
     * Kind 7 stores the Runnable, a copy-on-write provider list that the verify methods iterate
     * without locking, and a HashMap.
     */
    constructor(onInvalidate: Runnable) :
        this(onInvalidate, CopyOnWriteArrayList<z3.k>(), HashMap<Any?, Any?>(), 7)

    /**
     * Kind 8 resolves resource ids through the context and answers attribute lookups from the
     * TypedArray; recycleArray ends its use.
     */
    constructor(context: Context, array: TypedArray) : this(context, array, null, 8)

    constructor(context: Context, locationManager: LocationManager) : this(context, locationManager, j.h0_2(), 5)

    /**
     * Kind 22 stores its arguments out of parameter order: the span factory in primary, the
     * metadata in secondary for process, and the glyph checker in tertiary for hasGlyph. Each
     * excluded code-point sequence then goes once through process, after the fields are set, with
     * a limit of one match and processAll true, so no glyph check runs for it.
     */
    constructor(
        metadataRepo: g7.e_2,
        spanFactory: v3.c_2,
        glyphChecker: v3.e_2,
        exclusions: Set<*>
    ) : this(spanFactory, metadataRepo, glyphChecker, 22) {
        if (!exclusions.isEmpty()) {
            for (codePoints in exclusions as Set<IntArray>) {
                val text = String(codePoints, 0, codePoints.size)
                process(text, 0, text.length, 1, true, j6.s_2(text, 2))
            }
        }
    }

    /**
     * Kind 17 records the state's d at construction, which hasChanged compares with the current
     * value.
     */
    constructor(state: p2.s_2, parent: AppController?) : this(state, parent, state.d, 17)

    /**
     * Kind 1 uses root as primary and as the first current value in tertiary, with an empty save
     * stack in secondary.
     */
    constructor(root: b2.f0_2) : this(root, ArrayList<Any?>(), root, 1)

    /**
     * Kinds 13, 14, 18 and 20 get their own setup. Any other number gets the multipart defaults: a
     * random UUID boundary encoded as UTF-8 bytes, the mixed media type and an empty part list.
     */
    constructor(kind: Int) : this(null, null, null, kind) {
        when (kind) {
            13 -> {
                // For kind 13 the reference holds the snapshot that peekValue reads and
                // setThreadValue replaces, and secondary is the plain object that setThreadValue
                // locks on.
                primary = AtomicReference(z0.f_2.a)
                secondary = Any()
            }
            14 -> tertiary = a7.f_2(26)
            18 -> {
                primary = WeakHashMap<Any?, Any?>()
                secondary = WeakHashMap<Any?, Any?>()
                tertiary = WeakHashMap<Any?, Any?>()
            }
            20 -> secondary = u.a_2(3, this)
            else -> {
                val boundary = UUID.randomUUID().toString()
                primary = boundary.encodeUtf8()
                secondary = MultipartBody.MIXED
                tertiary = ArrayList<Any?>()
            }
        }
    }

    // Returns false only while this state and every parent still hold the value they were created with.
    fun hasChanged(): Boolean {
        // The comparison is by identity, so an equal but different object counts as a change.
        if ((primary as r0.d2).value === tertiary) {
            val parent = secondary as AppController?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    fun verifyRegistered() {
        for (provider in secondary as CopyOnWriteArrayList<z3.k>) {
            val manager = provider.a
            if (manager.q < 1) {
                continue
            }
            for (fragment in manager.c.n()) {
                if (fragment != null) {
                    throw ClassCastException()
                }
            }
        }
    }

    fun stopCurrent() {
        val owner = (primary as b2.f0_2).l
        if (owner != null) {
            (owner as c2.y_2).w()
        }
    }

    fun verifyActive() {
        for (provider in secondary as CopyOnWriteArrayList<z3.k>) {
            val manager = provider.a
            if (manager.q < 1) {
                continue
            }
            for (fragment in manager.c.n()) {
                if (fragment != null) {
                    throw ClassCastException()
                }
            }
        }
    }

    fun verifyAttached() {
        for (provider in secondary as CopyOnWriteArrayList<z3.k>) {
            val manager = provider.a
            if (manager.q < 1) {
                continue
            }
            for (fragment in manager.c.n()) {
                if (fragment != null) {
                    throw ClassCastException()
                }
            }
        }
    }

    // Walks the emoji metadata trie over the code points of the sequence and reports each match.
    fun process(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: v3.p_2
    ): Any? {
        var index = start
        // In this loop machine.b == 2 marks an open match, machine.f is set to each matched node,
        // machine.d counts the code points added to it, and machine.g receives the node handed to
        // the callback.
        val machine = o2.b_2((secondary as g7.e_2).g as v3.t_2)
        // The first code point is read before any bounds check, so start must be a valid index
        // into sequence.
        var codePoint = Character.codePointAt(sequence, index)
        var addedCount = 0
        var keepGoing = true
        outer@ while (true) {
            // currentStart is where the candidate match begins; each continue@outer moves it to
            // the current index.
            val currentStart = index
            // The walk stops at end, after maxEmojiCount reported spans, or once the callback
            // returns false.
            while (index < end && addedCount < maxEmojiCount && keepGoing) {
                val children = (machine.f as v3.t_2).a
                // node is the child of the current node for codePoint, or null when the current
                // node has no children or none for this code point.
                val node: v3.t_2? = if (children == null) {
                    null
                } else {
                    children.get(codePoint) as v3.t_2?
                }
                val action: Int
                // Action 1 abandons the candidate, 2 consumes the code point and stays in the
                // match, 3 closes a match just before this code point.
                if (machine.b != 2) {
                    if (node == null) {
                        machine.c()
                        action = 1
                    } else {
                        machine.b = 2
                        machine.f = node
                        machine.d = 1
                        action = 2
                    }
                } else if (node != null) {
                    machine.f = node
                    machine.d++
                    action = 2
                } else if (codePoint == 65038) {
                    machine.c()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = machine.f as v3.t_2
                    if (current.b != null) {
                        // A match of a single code point counts only when machine.d() holds;
                        // longer ones count whenever the node has a non-null b.
                        if (machine.d == 1) {
                            if (!machine.d()) {
                                machine.c()
                                action = 1
                            } else {
                                machine.g = machine.f as v3.t_2
                                machine.c()
                                action = 3
                            }
                        } else {
                            machine.g = current
                            machine.c()
                            action = 3
                        }
                    } else {
                        machine.c()
                        action = 1
                    }
                } else {
                    action = 2
                }
                machine.c = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // When processAll is false and hasGlyph returns true, the span is skipped
                        // and does not count toward maxEmojiCount. In both cases the walk restarts
                        // at index, so the code point that ended the match is examined again as a
                        // new start.
                        if (!processAll && hasGlyph(sequence, currentStart, index, (machine.g as v3.t_2).b)) {
                            continue@outer
                        }
                        keepGoing = callback.b(sequence, currentStart, index, (machine.g as v3.t_2).b)
                        addedCount++
                        continue@outer
                    }
                    // Action 2 steps past the whole code point, so a surrogate pair advances index
                    // by 2.
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(sequence, index)
                    }
                    continue
                }
                // Action 1 restarts one code point after currentStart, not at index, so a failed
                // candidate is rescanned from its second code point; for a candidate A B that
                // fails on C, the next start is B.
                index = Character.charCount(Character.codePointAt(sequence, currentStart)) + currentStart
                if (index < end) {
                    codePoint = Character.codePointAt(sequence, index)
                }
                continue@outer
            }
            // A match still open when the loop stops is reported under the same limits and glyph
            // rule, and the method then returns callback.a().
            if (machine.b == 2 && (machine.f as v3.t_2).b != null && (machine.d > 1 || machine.d()) &&
                addedCount < maxEmojiCount && keepGoing &&
                (processAll || !hasGlyph(sequence, currentStart, index, (machine.f as v3.t_2).b))
            ) {
                callback.b(sequence, currentStart, index, (machine.f as v3.t_2).b)
            }
            return callback.a()
        }
    }

    /**
     * Recycling hands the TypedArray back to the system; after this call the attribute getters
     * below must not be used on this instance.
     */
    fun recycleArray() {
        val array = this.secondary as TypedArray
        array.recycle()
    }

    /**
     * The thread whose id equals r0.b_2.a writes tertiary directly without locking. Other threads
     * serialize on the secondary lock and either overwrite their slot in the current snapshot or
     * publish the result of current.b(threadId, value) through the reference.
     */
    fun setThreadValue(value: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == r0.b_2.a) {
            this.tertiary = value
            return
        }
        synchronized(secondary!!) {
            val state = primary as AtomicReference<z0.e_2>
            val current = state.get()
            val slot = current.a(threadId)
            if (slot >= 0) {
                current.c[slot] = value
                return
            }
            state.set(current.b(threadId, value))
        }
    }

    /**
     * These setters and the matching getters only read or write fields of tertiary's d object, so
     * they need the kind 6 layout, where tertiary is the draw scope.
     */
    fun setListener(value: k1.u_2) {
        (tertiary as m1.b_2).d.c = value
    }

    fun setSource(value: w2.b_2) {
        (tertiary as m1.b_2).d.a = value
    }

    fun setTarget(value: w2.k) {
        (tertiary as m1.b_2).d.b = value
    }

    fun setDuration(value: Long) {
        (tertiary as m1.b_2).d.d = value
    }

    /**
     * Removes the tertiary item from the list under the secondary key. The key is put back only
     * while items remain, so an emptied list leaves the map, and a missing key changes nothing.
     */
    fun removeEntry() {
        val providers = (primary as a1.p_2).c as MutableMap<String, MutableList<Any?>>
        val itemKey = secondary as String
        val items = providers.remove(itemKey)
        if (items != null) {
            items.remove(tertiary)
        }
        if (items != null && !items.isEmpty()) {
            providers[itemKey] = items
        }
    }

    /**
     * Makes current again the value saved by the matching pushValue.
     */
    fun pop() {
        val stack = this.secondary as ArrayList<Any?>
        if (stack.isEmpty()) {
            r0.d_2.X("empty stack")
        }
        val lastIndex = stack.size - 1
        this.tertiary = stack.removeAt(lastIndex)
    }

    /**
     * Resets the hits table, rebuilds the node path for pointerId from slices, and records each
     * node on that path in the hits entry for pointerId.
     */
    fun dispatchHits(pointerId: Long, slices: List<*>, prune: Boolean) {
        val root = secondary as c0.k
        val hits = tertiary as q.t_2
        hits.e = 0
        val metadata = hits.a
        if (metadata !== q.f0_2.a) {
            i5.m_2.d0(metadata)
            val cleared = hits.a
            val capacity = hits.d
            val word = capacity shr 3
            val previous = cleared[word]
            val sentinel = 255L shl ((capacity and 7) shl 3)
            cleared[word] = previous and sentinel.inv() or sentinel
        }
        i5.m_2.c0(hits.c, 0, hits.d)
        hits.f = q.f0_2.c(hits.d) - hits.e
        val size = slices.size
        var parent: c0.k = root
        // While merging, existing children are reused; the first slice with no matching child
        // turns merging off, and that slice and every later one get new nodes. Example: with
        // slices [A, B, C] and a root child for A that has no child for B, A is reused and marked,
        // then B is added under A and C under B.
        var merging = true
        for (i in 0 until size) {
            val slice = slices[i] as d1.p_2
            if (merging) {
                // A child matches when its b equals the slice; the first match wins.
                val children = parent.a
                val count = children.f
                var found: Any? = null
                if (count > 0) {
                    val content = children.d
                    var j = 0
                    do {
                        val candidate = content[j]
                        if ((candidate as v1.h_2).b == slice) {
                            found = candidate
                            break
                        }
                        j++
                    } while (j < count)
                }
                val node = found as v1.h_2?
                if (node != null) {
                    node.h = true
                    node.c.a(pointerId)
                    // The node list for pointerId is created on first use and stored back into
                    // hits.
                    var ids = hits.b(pointerId)
                    if (ids == null) {
                        val created = q.x_2()
                        ids = created
                        hits.d(pointerId, created)
                    }
                    (ids as q.x_2).a(node)
                    parent = node
                    continue
                }
                merging = false
            }
            val node = v1.h_2(slice)
            node.c.a(pointerId)
            var ids = hits.b(pointerId)
            if (ids == null) {
                val created = q.x_2()
                ids = created
                hits.d(pointerId, created)
            }
            (ids as q.x_2).a(node)
            parent.a.b(node)
            parent = node
        }
        // With prune set, the entries recorded in hits are passed with their keys to i() on each
        // direct child of root.
        if (prune) {
            val keys = hits.b
            val values = hits.c
            val groups = hits.a
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var slot = groups[group]
                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (j in 0 until slotCount) {
                            if ((slot and 0xffL) < 128L) {
                                val position = (group shl 3) + j
                                val key = keys[position]
                                val changes = values[position] as q.x_2
                                val children = root.a
                                val count = children.f
                                if (count > 0) {
                                    val content = children.d
                                    var k = 0
                                    do {
                                        (content[k] as v1.h_2).i(key, changes)
                                        k++
                                    } while (k < count)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (group == lastGroup) {
                        return
                    }
                    group++
                }
            }
        }
    }

    /**
     * Returns the value built from the socket's g field in the kind 19 constructor.
     */
    override fun d(): f7.v_2 {
        return secondary as f7.p_2
    }

    /**
     * Drops all saved values and makes root the current value again before calling root.L().
     */
    fun clearAndReset() {
        (secondary as ArrayList<*>).clear()
        tertiary = primary
        (primary as b2.f0_2).L()
    }

    /**
     * Children are visited only when root.a reports a change for this event; the result is true
     * when any child's h or g call returned true.
     */
    fun dispatchTouch(event: v1.e_2, isInBounds: Boolean): Boolean {
        val root = secondary as c0.k
        val changed = root.a(event.a as q.m_2, primary as z1.n_2, event, isInBounds)
        val children = root.a
        if (changed) {
            val count = children.f
            var dispatched = false
            if (count > 0) {
                val content = children.d
                var index = 0
                do {
                    // The call sits before || so every child gets h even after one returned true;
                    // the second pass reads the child count again.
                    dispatched = (content[index] as v1.h_2).h(event, isInBounds) || dispatched
                } while (++index < count)
            }
            val remaining = children.f
            var cleaned = false
            if (remaining > 0) {
                val content = children.d
                var index = 0
                do {
                    cleaned = (content[index] as v1.h_2).g(event) || cleaned
                } while (++index < remaining)
            }
            // root.c runs after both passes whenever the event changed something, whatever the
            // children returned.
            root.c(event)
            if (cleaned || dispatched) {
                return true
            }
        }
        return false
    }

    /**
     * Looks for a parent only when node is non-null and its p flag is set, and returns a zero
     * value when there is none; otherwise both amounts go to the parent's D and the a field of its
     * result is wrapped again.
     */
    suspend fun fetchRange(consumed: Long, available: Long): w2.o_2 {
        val node = primary as u1.f_2?
        var parent: u1.f_2? = null
        if (node != null && node.p) {
            parent = b2.f_2.k(node) as u1.f_2?
        }
        val velocity = if (parent == null) {
            0L
        } else {
            (parent.D(consumed, available) as w2.o_2).a
        }
        return w2.o_2(velocity)
    }

    /**
     * Same lookup as fetchRange, but the single amount goes to the parent's Z.
     */
    suspend fun fetchPosition(available: Long): w2.o_2 {
        val node = primary as u1.f_2?
        var parent: u1.f_2? = null
        if (node != null && node.p) {
            parent = b2.f_2.k(node) as u1.f_2?
        }
        val velocity = if (parent == null) {
            0L
        } else {
            (parent.Z(available) as w2.o_2).a
        }
        return w2.o_2(velocity)
    }

    /**
     * Saves the current value on the stack before replacing it, and pop undoes one push. Example:
     * starting at root, push(A) then push(B) leaves the stack [root, A] with B current; one pop
     * makes A current.
     */
    fun pushValue(value: Any?) {
        val items = this.secondary as ArrayList<Any?>
        items.add(this.tertiary)
        this.tertiary = value
    }

    /**
     * For the thread whose id equals r0.b_2.a this reads tertiary. Other threads look up their
     * slot in the snapshot without locking and get null when they never stored a value.
     */
    fun peekValue(): Any? {
        val threadId = Thread.currentThread().id
        if (threadId == r0.b_2.a) {
            return tertiary
        }
        val current = (primary as AtomicReference<z0.e_2>).get()
        val slot = current.a(threadId)
        if (slot >= 0) {
            return current.c[slot]
        }
        return null
    }

    fun getListener(): k1.u_2 {
        return (tertiary as m1.b_2).d.c
    }

    /**
     * A nonzero resource id is loaded through x4.o_2.C with the stored context; the TypedArray's
     * own lookup is used when the attribute is absent, has no resource id, or that loader returns
     * null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val array = this.secondary as TypedArray
        if (array.hasValue(index)) {
            val id = array.getResourceId(index, 0)
            if (id != 0) {
                val loaded = x4.o_2.C(primary as Context, id)
                if (loaded != null) {
                    return loaded
                }
            }
        }
        return array.getColorStateList(index)
    }

    fun getValue2(): Any? {
        return this.tertiary
    }

    /**
     * Returns the value built from the socket's h field in the kind 19 constructor.
     */
    override fun p(): f7.t_2 {
        return tertiary as f7.o_2
    }

    fun getSource(): w2.b_2 {
        return (tertiary as m1.b_2).d.a
    }

    /**
     * Unlike getColorStateList, a nonzero resource id returns the result of x4.o_2.E as it is,
     * even null; only an absent attribute or id 0 falls back to the TypedArray.
     */
    fun getDrawable(index: Int): Drawable? {
        val array = this.secondary as TypedArray
        if (array.hasValue(index)) {
            val id = array.getResourceId(index, 0)
            if (id != 0) {
                return x4.o_2.E(primary as Context, id)
            }
        }
        return array.getDrawable(index)
    }

    /**
     * Returns null for an absent attribute or id 0 instead of asking the TypedArray; the lookup
     * runs while holding the monitor of the n.t_2.a() instance.
     */
    fun getCachedDrawable(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val id = (secondary as TypedArray).getResourceId(index, 0)
            if (id != 0) {
                val manager = n.t_2.a()
                val ctx = primary as Context
                return synchronized(manager) {
                    manager.a.d(ctx, id, true)
                }
            }
        }
        return null
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. Other
     * outcomes also reach callback, either as a success posted to the main looper or as
     * callback.a(-3).
     */
    fun loadFont(index: Int, style: Int, callback: m2.f_2): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        var typeface: Typeface? = null
        if (resourceId != 0) {
            // tertiary holds one TypedValue that is created on first use and reused by later
            // calls.
            if (tertiary as TypedValue? == null) {
                tertiary = TypedValue()
            }
            val context = primary as Context
            val value = tertiary as TypedValue
            if (!context.isRestricted) {
                val res = context.resources
                res.getValue(resourceId, value, true)
                val path = value.string
                if (path == null) {
                    throw Resources.NotFoundException(
                        "Resource \"" + res.getResourceName(resourceId) + "\" (" +
                            Integer.toHexString(resourceId) + ") is not a Font: " + value
                    )
                }
                val fontPath = path.toString()
                // Only paths under res/ are handled; any other path reports -3 and returns null.
                if (!fontPath.startsWith("res/")) {
                    callback.a(-3)
                } else {
                    val cookie = value.assetCookie
                    val fontCache = f3.f_2.b
                    // The cache key combines resources, id, path, asset cookie and style, so the
                    // same font asked for in another style is loaded again.
                    val cached = fontCache.a(f3.f_2.b(res, resourceId, fontPath, cookie, style)) as Typeface?
                    if (cached != null) {
                        // Even a cached font is delivered through the main looper, so the callback
                        // runs there, and after this method returns when it is called on the main
                        // thread.
                        Handler(Looper.getMainLooper()).post(c.n_2(3, callback, cached))
                        typeface = cached
                    } else {
                        try {
                            // XML resources are font families: a missing family tag reports -3 and
                            // returns null; otherwise loading is handed on with the callback and
                            // its result is returned.
                            if (fontPath.lowercase(Locale.getDefault()).endsWith(".xml")) {
                                val family = e3.b_2.c(res.getXml(resourceId), res)
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag")
                                    callback.a(-3)
                                    return typeface
                                }
                                return f3.f_2.a(
                                    context, family, res, resourceId, fontPath, value.assetCookie, style, callback, true
                                )
                            }
                            val fileCookie = value.assetCookie
                            // A single font file is loaded directly and goes into the cache only
                            // when loading succeeds.
                            val loaded = f3.f_2.a.q(context, res, resourceId, fontPath, style)
                            if (loaded != null) {
                                fontCache.b(f3.f_2.b(res, resourceId, fontPath, fileCookie, style), loaded)
                            }
                            if (loaded != null) {
                                Handler(Looper.getMainLooper()).post(c.n_2(3, callback, loaded))
                            } else {
                                callback.a(-3)
                            }
                            return loaded
                        } catch (e: XmlPullParserException) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource $fontPath", e)
                        } catch (e: IOException) {
                            Log.e("ResourcesCompat", "Failed to read xml resource $fontPath", e)
                        }
                        callback.a(-3)
                    }
                }
                return typeface
            }
        }
        return null
    }

    /**
     * Throws when secondary is null, in the same way as reading an unset lateinit property.
     */
    fun getKeyboardActions(): KeyboardActions {
        val actions = this.secondary as KeyboardActions?
        if (actions == null) {
            throw UninitializedPropertyAccessException(
                "lateinit property keyboardActions has not been initialized"
            )
        }
        return actions
    }

    fun getTarget(): w2.k {
        return (tertiary as m1.b_2).d.b
    }

    fun getDuration(): Long {
        return (tertiary as m1.b_2).d.d
    }

    /**
     * An instance of modelClass already stored under key is returned, after onRequery when the
     * factory is a SavedStateViewModelFactory. Otherwise a new one is created and put under key,
     * replacing any instance of another class; a key holding a model of class X, asked for class
     * Y, ends up holding a new Y.
     */
    fun <T : ViewModel> getOrCreateViewModel(modelClass: KClass<T>, key: String): T {
        val factory = this.secondary as ViewModelProvider.Factory
        val store = this.primary as ViewModelStore
        val existing = store.get(key)
        if (modelClass.isInstance(existing)) {
            if (factory is SavedStateViewModelFactory) {
                factory.onRequery(existing!!)
            }
            return existing as T
        }
        // The default extras are copied, so adding VIEW_MODEL_KEY leaves the stored extras
        // unchanged.
        val extras = MutableCreationExtras(this.tertiary as CreationExtras)
        extras[ViewModelProvider.VIEW_MODEL_KEY] = key
        // Each AbstractMethodError falls back to an older create overload, from KClass with extras
        // to Class with extras to Class alone, for factories that do not implement the newer one.
        val created: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        store.put(key, created)
        return created
    }

    // Caches in the metadata flags whether the platform font can draw the emoji itself.
    fun hasGlyph(text: CharSequence, start: Int, end: Int, glyph: v3.w_2): Boolean {
        // The two low bits of glyph.c cache the answer: 0 means not yet checked, 2 found and 1 not
        // found. Bit 4 is kept when the result is written, and later calls skip the check.
        if ((glyph.c and 3) == 0) {
            val table = glyph.b()
            val offset = table.a(8)
            if (offset != 0) {
                (table.g as ByteBuffer).getShort(offset + table.d)
            }
            val checker = tertiary as v3.e_2
            // One StringBuilder per thread is reused for every check, so after the first call on a
            // thread no new builder is made.
            val builders = v3.e_2.b as ThreadLocal<StringBuilder?>
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val chars = builders.get() as StringBuilder
            chars.setLength(0)
            // Copies the chars from start up to, but not including, end as the text passed to
            // f3.d_2.a together with checker.a.
            var position = start
            while (position < end) {
                chars.append(text[position])
                position++
            }
            val paint = checker.a
            val found = f3.d_2.a(paint, chars.toString())
            val flags = glyph.c and 4
            glyph.c = if (found) flags or 2 else flags or 1
        }
        return (glyph.c and 3) == 2
    }

    companion object {
        @JvmField
        var instance: AppController? = null

        /**
         * Wraps the styled attributes in a kind 8 instance, with default style resource 0; the
         * caller ends its use with recycleArray.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): AppController {
            return AppController(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        // Removes a whole emoji span when the cursor sits on its edge or inside it.
        @JvmStatic
        fun delete(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            // Acts only when no modifier keys are held and the selection is a collapsed cursor;
            // otherwise it returns false and leaves the key to default handling.
            if (KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, v3.x_2::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Forward delete takes a span that starts at the cursor, backspace one
                            // that ends at it, and a cursor strictly inside takes the span either
                            // way; the first such span is deleted whole. Example: with a span from
                            // 3 to 5 and the cursor at 5, backspace deletes characters 3 and 4.
                            if (forwardDelete && spanStart == selectionStart ||
                                !forwardDelete && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }
    }
}

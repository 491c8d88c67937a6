// Ids of app.action.ActionFunction.invoke kept out of the build; they belong in its when (actionId).
// Ids 0-4 and 6-8 are Compose and AppCompat library bodies reaching internals (the focus owner and
// its invalidation pass over modifier nodes, the focusable view, content capture on the Compose view,
// the dialog host); ids 19-23 and 28 need own pieces not in the build
// (updateTaskCenterFlag, CoroutineBlock, the activeDialog state).
package app.action

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.compose.ui.focus.b_2
import androidx.lifecycle.l0_2
import app.callbacks.FocusableView
import app.contentcapture.ContentCaptureCompat
import app.contentcapture.ContentCaptureHandle
import app.contentcapture.ViewAutofillCompat
import app.document.DocumentAccess
import app.focus.FocusErrors
import app.focus.FocusEventNode
import app.focus.FocusEventUtils
import app.focus.FocusPropertiesModifier
import app.focus.FocusPropertiesNode
import app.focus.FocusState
import app.focus.FocusTargetNode
import app.haze.AppCompatHost
import app.launcher.LauncherTask
import app.layout2.DelegatingNode
import app.layout2.NodeTreeUtils
import app.modifier.CoroutineBlock
import app.modifier.ModifierNode
import app.node.NodeStack
import app.search.CoroutineDispatchers
import app.search.CoroutineUtils
import app.ui.LibraryViewModel
import com.apps.LauncherActivity
import com.norralix.yukihub.drarilin.DrarilinActivity
import kotlin.jvm.internal.j_2

/**
 * Runs further action ids against the receiver passed in, with the same when (actionId) shape as
 * ActionFunction.invoke. Ids 2 and 4 return a value and id 23 may return early; every other branch
 * falls through to Unit. An id not listed here matches nothing and also returns Unit.
 */
private fun ActionFunction.pendingIds(receiver: Any?): Any? {
        when (actionId) {
            // Ids 0 and 1 both call trigger on the receiver.
            0 -> { val fh = receiver as FocusHost; fh.trigger() }
            1 -> { val fh = receiver as FocusHost; fh.trigger() }
            // Id 2 returns a ContentCaptureHandle only on API 29+ with a non-null session; below
            // 29, or without a session, it returns null.
            2 -> {
                val v = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // On API 30+ the view's content-capture importance is set to 1 before the session
                // is read.
                if (sdk >= 30) ViewAutofillCompat.setImportantForContentCapture(v, 1)
                if (sdk >= 29) {
                    val session = ContentCaptureCompat.getContentCaptureSession(v)
                    if (session != null) return ContentCaptureHandle(session, v)
                }
                return null
            }
            // Focus is cleared only when the view or one of its descendants holds it; otherwise
            // nothing happens.
            3 -> { val view = receiver as FocusableView; if (view.isFocused() || view.hasFocus()) view.clearFocus() }
            // The result of fetchFocusRect goes back to the caller instead of Unit.
            4 -> { val focusable = receiver as FocusableView; return focusable.fetchFocusRect() }
            6 -> {
        (receiver as AppCompatHost).dismiss()
    }

            // Id 7 flushes three queued node sets in a fixed order: properties, then events, then
            // targets. The properties phase fills focusTargetNodes, and the event phase checks
            // that set to decide which targets report later. The target phase then reads
            // deferredEventTargets, so reordering the phases would leave those checks reading
            // empty sets.
            7 -> {
        val manager = receiver as FocusPropertiesNode
        val focusEventNodes = manager.focusEventNodes
        val deferredEventTargets = manager.deferredEventTargets
        val focusTargetNodes = manager.focusTargetNodes
        val focusPropertiesNodes = manager.focusPropertiesNodes

        // Properties nodes: every focus target on or below them has to be invalidated
        val propertyElements = focusPropertiesNodes.elements
        // The set is walked through its metadata words. Each Long covers a group of eight slots,
        // one byte per slot, and slot i of group g lives at elements index g*8+i.
        val propertyMetadata = focusPropertiesNodes.metadata
        // The final metadata word is never read as a group. Example: four words give groups 0 to
        // 2; an empty metadata array gives -1 and the loop is skipped.
        val lastPropertyGroup = propertyMetadata.size - 2
        if (lastPropertyGroup >= 0) {
            var group = 0
            while (true) {
                var slots = propertyMetadata[group]
                // The test equals the mask only when every byte of the word has its high bit set
                // and its low bit clear, for example eight 0x80 bytes. Such a group holds no
                // element and is skipped, while any byte below 128 makes the test pass.
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group but the last scans 8 slots. For the last one the difference is
                    // 0, its inversion is -1, and ushr 31 gives 1, so only 7 slots are scanned.
                    // Example with lastPropertyGroup 2: group 0 scans 8 slots, group 2 scans 7.
                    val slotCount = 8 - ((group - lastPropertyGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // Only a control byte below 128 marks a slot holding an element; higher
                        // bytes are skipped.
                        if ((slots and 0xffL) < 128L) {
                            val propertiesNode = propertyElements[(group shl 3) + slot] as FocusPropertiesModifier as ModifierNode
                            val start = propertiesNode.node
                            // A detached properties node is skipped entirely.
                            if (start.isAttached) {
                                var branchStack: NodeStack<ModifierNode>? = null
                                var current: ModifierNode? = start
                                // Walks from the properties node itself and collects any
                                // FocusTargetNode. A DelegatingNode carrying kind bit 0x400 is
                                // expanded over its delegate chain: the first matching delegate
                                // becomes current and the loop continues with it. A second or
                                // later match pushes current and that delegate onto branchStack,
                                // created lazily with 16 slots.
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        focusTargetNodes.add(current)
                                    } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                matches++
                                                if (matches == 1) {
                                                    current = delegate
                                                } else {
                                                    if (branchStack == null) {
                                                        branchStack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        branchStack.add(current)
                                                        current = null
                                                    }
                                                    branchStack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        // Exactly one match means current already points at that
                                        // delegate. Zero or several matches fall through to take
                                        // the next queued node from branchStack via
                                        // NodeTreeUtils.pop.
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeTreeUtils.pop(branchStack)
                                }
                                val root = propertiesNode.node
                                if (!root.isAttached) {
                                    // The node is checked again before descending; a detached node
                                    // here throws.
                                    throw IllegalStateException("visitChildren called on an unattached node")
                                }
                                // Descendants are visited with an explicit stack. It starts with
                                // the root's child if there is one, otherwise with the nodes
                                // NodeTreeUtils.addChildrenOf pushes for the root.
                                val branches = NodeStack(arrayOfNulls<ModifierNode>(16))
                                val firstChild = root.child
                                if (firstChild == null) {
                                    NodeTreeUtils.addChildrenOf(branches, root)
                                } else {
                                    branches.add(firstChild)
                                }
                                while (branches.isNotEmpty()) {
                                    var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                                    // A popped branch whose aggregateChildKindSet lacks bit 0x400
                                    // is not searched itself; only the nodes addChildrenOf pushes
                                    // for it are queued.
                                    if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                        NodeTreeUtils.addChildrenOf(branches, branch)
                                        continue
                                    }
                                    // Along a chain, only the first node carrying bit 0x400 is
                                    // expanded, using the same delegate walk as above. The break
                                    // then ends this chain, so later nodes reached via child are
                                    // not visited from here.
                                    while (branch != null) {
                                        if ((branch.kindSet and 0x400) != 0) {
                                            var childStack: NodeStack<ModifierNode>? = null
                                            while (branch != null) {
                                                if (branch is FocusTargetNode) {
                                                    focusTargetNodes.add(branch)
                                                } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                                    var delegate = branch.delegate
                                                    var matches = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            matches++
                                                            if (matches == 1) {
                                                                branch = delegate
                                                            } else {
                                                                if (childStack == null) {
                                                                    childStack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                                }
                                                                if (branch != null) {
                                                                    childStack.add(branch)
                                                                    branch = null
                                                                }
                                                                childStack.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (matches == 1) {
                                                        continue
                                                    }
                                                }
                                                // Takes the next queued delegate for this expansion,
                                                // as in the walk from the start node.
                                                branch = NodeTreeUtils.pop(childStack)
                                            }
                                            break
                                        }
                                        // Nodes without the bit are passed over to their child
                                        // until the chain ends.
                                        branch = branch.child
                                    }
                                }
                            }
                        }
                        // Shifts the next slot's control byte into the low eight bits.
                        slots = slots shr 8
                    }
                    // A count other than 8 means the last group was just scanned, so the loop
                    // ends.
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastPropertyGroup) {
                    break
                }
                group++
            }
        }
        // Cleared before the event phase; the target nodes found here stay in focusTargetNodes.
        focusPropertiesNodes.clear()

        // Event nodes: send the state of the focus targets they observe
        val eventElements = focusEventNodes.elements
        val eventMetadata = focusEventNodes.metadata
        val lastEventGroup = eventMetadata.size - 2
        if (lastEventGroup >= 0) {
            var group = 0
            while (true) {
                // The event set is scanned group by group exactly like the properties set above.
                var slots = eventMetadata[group]
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((group - lastEventGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xffL) < 128L) {
                            val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                            val eventModifier = eventNode as ModifierNode
                            val start = eventModifier.node
                            // A detached event node gets FocusState.Inactive without any
                            // traversal.
                            if (!start.isAttached) {
                                eventNode.onFocusEvent(FocusState.Inactive)
                            } else {
                                // target keeps the last FocusTargetNode found, and multipleTargets
                                // records whether more than one was found. requiresUpdate turns
                                // false as soon as any found target is already queued in
                                // focusTargetNodes.
                                var target: FocusTargetNode? = null
                                var branchStack: NodeStack<ModifierNode>? = null
                                var requiresUpdate = true
                                var multipleTargets = false
                                var current: ModifierNode? = start
                                while (current != null) {
                                    if (current is FocusTargetNode) {
                                        if (target != null) {
                                            multipleTargets = true
                                        }
                                        // Targets that are invalidated anyway report their events later
                                        if (focusTargetNodes.contains(current)) {
                                            // Such targets are recorded in deferredEventTargets,
                                            // so the target phase refreshes their event nodes even
                                            // when their state does not change.
                                            deferredEventTargets.add(current)
                                            requiresUpdate = false
                                        }
                                        target = current
                                    } else if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                        var delegate = current.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                matches++
                                                if (matches == 1) {
                                                    current = delegate
                                                } else {
                                                    if (branchStack == null) {
                                                        branchStack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                    }
                                                    if (current != null) {
                                                        branchStack.add(current)
                                                        current = null
                                                    }
                                                    branchStack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    current = NodeTreeUtils.pop(branchStack)
                                }
                                // Descendants are searched with the same stack walk as the
                                // properties phase, applying the same target bookkeeping as the
                                // walk above.
                                val root = eventModifier.node
                                if (!root.isAttached) {
                                    throw IllegalStateException("visitChildren called on an unattached node")
                                }
                                val branches = NodeStack(arrayOfNulls<ModifierNode>(16))
                                val firstChild = root.child
                                if (firstChild == null) {
                                    NodeTreeUtils.addChildrenOf(branches, root)
                                } else {
                                    branches.add(firstChild)
                                }
                                while (branches.isNotEmpty()) {
                                    var branch: ModifierNode? = branches.removeAt(branches.size - 1) as ModifierNode
                                    if ((branch.aggregateChildKindSet and 0x400) == 0) {
                                        NodeTreeUtils.addChildrenOf(branches, branch)
                                    } else {
                                        while (branch != null) {
                                            if ((branch.kindSet and 0x400) != 0) {
                                                var childStack: NodeStack<ModifierNode>? = null
                                                while (branch != null) {
                                                    if (branch is FocusTargetNode) {
                                                        if (target != null) {
                                                            multipleTargets = true
                                                        }
                                                        if (focusTargetNodes.contains(branch)) {
                                                            deferredEventTargets.add(branch)
                                                            requiresUpdate = false
                                                        }
                                                        target = branch
                                                    } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingNode) {
                                                        var delegate = branch.delegate
                                                        var matches = 0
                                                        while (delegate != null) {
                                                            if ((delegate.kindSet and 0x400) != 0) {
                                                                matches++
                                                                if (matches == 1) {
                                                                    branch = delegate
                                                                } else {
                                                                    if (childStack == null) {
                                                                        childStack = NodeStack(arrayOfNulls<ModifierNode>(16))
                                                                    }
                                                                    if (branch != null) {
                                                                        childStack.add(branch)
                                                                        branch = null
                                                                    }
                                                                    childStack.add(delegate)
                                                                }
                                                            }
                                                            delegate = delegate.child
                                                        }
                                                        if (matches == 1) {
                                                            continue
                                                        }
                                                    }
                                                    branch = NodeTreeUtils.pop(childStack)
                                                }
                                                break
                                            }
                                            branch = branch.child
                                        }
                                    }
                                }
                                // Skipped when any found target was deferred. Otherwise several
                                // targets ask FocusEventUtils.getFocusState for the event node,
                                // exactly one passes that target's currentFocusState(), and none
                                // sends Inactive.
                                if (requiresUpdate) {
                                    eventNode.onFocusEvent(
                                        if (multipleTargets) FocusEventUtils.getFocusState(eventNode)
                                        else if (target != null) target.currentFocusState()
                                        else FocusState.Inactive
                                    )
                                }
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastEventGroup) {
                    break
                }
                group++
            }
        }
        // Cleared before the target phase; deferredEventTargets is still needed below.
        focusEventNodes.clear()

        // Target nodes: recompute their state and refresh event nodes when it changed
        val targetElements = focusTargetNodes.elements
        val targetMetadata = focusTargetNodes.metadata
        val lastTargetGroup = targetMetadata.size - 2
        if (lastTargetGroup >= 0) {
            var group = 0
            while (true) {
                var slots = targetMetadata[group]
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((group - lastTargetGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xffL) < 128L) {
                            val targetNode = targetElements[(group shl 3) + slot] as FocusTargetNode
                            // Detached targets are skipped without invalidation or refresh.
                            if (targetNode.isAttached) {
                                // The state is read before and after invalidateFocus. Event nodes
                                // are refreshed only on a change, or when the event phase deferred
                                // this target.
                                val previousState = targetNode.currentFocusState()
                                targetNode.invalidateFocus()
                                if (previousState != targetNode.currentFocusState() || deferredEventTargets.contains(targetNode)) {
                                    FocusEventUtils.refreshFocusEventNodes(targetNode)
                                }
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == lastTargetGroup) {
                    break
                }
                group++
            }
        }
        // Both sets are cleared before invalidateOwnerFocusState runs.
        focusTargetNodes.clear()
        deferredEventTargets.clear()
        // The owner callback runs once, after all three phases.
        manager.invalidateOwnerFocusState.invoke()
        // Each set was cleared above, so these checks throw only if a set received entries again
        // after its clear in this call.
        if (!focusPropertiesNodes.isEmpty()) {
            FocusErrors.throwIllegalState("Unprocessed FocusProperties nodes")
        }
        if (!focusEventNodes.isEmpty()) {
            FocusErrors.throwIllegalState("Unprocessed FocusEvent nodes")
        }
        if (!focusTargetNodes.isEmpty()) {
            FocusErrors.throwIllegalState("Unprocessed FocusTarget nodes")
        }
    }

            // Id 8 acts only when the state read from f is Inactive; any other state leaves the
            // receiver untouched.
            8 -> { val owner = receiver as b_2; if (owner.f.currentFocusState() == FocusState.Inactive) owner.c.invoke() }
            // Ids 19, 20 and 22 all call updateTaskCenterFlag.
            19 -> { val vm = receiver as LibraryViewModel; vm.updateTaskCenterFlag() }
            20 -> { val vm = receiver as LibraryViewModel; vm.updateTaskCenterFlag() }
            // Id 21 launches on the IO dispatcher only when both coverSearch and its game are set;
            // otherwise it does nothing and leaves state unchanged.
            21 -> {
        val vm = receiver as LibraryViewModel
        val cover = vm.state.value.coverSearch
        if (cover != null) {
            val game = cover.game
            if (game != null) {
                // The block receives the view model, the game and the whole cover-search state;
                // its last argument is 18 here and 12 in id 23.
                CoroutineUtils.launch(l0_2.h(vm), CoroutineDispatchers.io, null, CoroutineBlock(vm, game, cover, null, 18), 2)
            }
        }
    }
            22 -> { val vm = receiver as LibraryViewModel; vm.updateTaskCenterFlag() }
            23 -> {
        val vm = receiver as LibraryViewModel
        val state = vm.state
        val cover = state.value.coverSearch
        if (cover != null) {
            val game = cover.game
            if (game != null) {
                // If no candidate's key equals selectedKey, the function returns Unit at once and
                // applying stays unset.
                val selected = cover.candidates.firstOrNull { it.key() == cover.selectedKey } ?: return Unit
                // applying is set and any old errorMessage is cleared before the job launches, so
                // observers see the in-progress state first.
                state.value = state.value.copy(coverSearch = cover.copy(applying = true, errorMessage = null))
                // Unlike id 21, the block also gets the selected candidate, along with the
                // cover-search snapshot taken before applying was set.
                CoroutineUtils.launch(l0_2.h(vm), CoroutineDispatchers.io, null, CoroutineBlock(vm, game, selected, cover, null, 12), 2)
            }
        }
    }
            28 -> {
        val vm = receiver as LibraryViewModel
        // Closes any open dialog by clearing activeDialog.
        vm.state.value = vm.state.value.copy(activeDialog = null)
    }
        }
        // Reached by every branch that does not return a value of its own.
        return Unit
}

// Kinds 1 to 5 and the last kind of app.ui.compose.ComposeLambda.invoke, kept out of the build:
// kind 1 reaches the haze effect node's internal state, kind 2 kotlinx.coroutines' internal
// SafeCollector and ScopeCoroutine, and kinds 3 to 5 and the last pass a Composer by hand into
// composables (Text, Box, ContentPanel.Content), which the Compose compiler refuses outside a
// @Composable; kind 3's body stands as the composable LauncherContent in launcher/LauncherContent.kt.
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

import com.apps.LauncherActivity
import app.launcher.LauncherCallback
import app.launcher.LauncherSettingCallback
import ui.apple.AppleTextStylesKt
import app.ui.BuiltinFileBrowserRequest
import ui.ContentPanel
import app.ui.CoverTaskBadgePresentation
import app.ui.KireiActions
import app.ui.KireiPrompt

/**
 * Each branch casts captured, p1 and p2 to the types it needs, so a wrong argument type throws
 * ClassCastException. Kinds 1 to 5 have their own branches, and every other kind, kind 0 included,
 * falls to the last branch, which reads captured as a String.
 */
private fun ComposeLambda.pendingKinds(p1: Any?, p2: Any?): Any? = when (kind) {
		// Resolves the cached effect for the layer, then draws the layer.
		1 -> {
			val state = captured as g5.t_2
			val drawScope = p1 as DrawScope
			val layer = p2 as GraphicsLayer
			val style = state.a
			// The effect is rebuilt only when state.b is still null or a style flag inside the
			// mask is set. Otherwise the effect stored in state.b is reused on every later draw.
			if (state.b == null || (style.s and 0x196f3) != 0) {
				val scale = g5.g_2.a(style)
				val radius = g5.g_2.b(style)
				// A NaN radius is treated as 0 before scaling. For example, radius 8 and scale 2
				// give 16, while NaN with scale 2 gives 0.
				val blurRadius = (if (radius.isNaN()) 0.0f else radius) * scale
				var factor = style.E
				// The negated range test also catches NaN, because both comparisons are false for
				// it. Style.E falls back to style.w.d, and that to style.v.d, which is used
				// without a range check. For example, E = 1.5 and w.d = 0.4 give 0.4.
				if (!(0.0f <= factor && factor <= 1.0f)) {
					factor = style.w.d
				}
				val resolvedFactor = if (!(0.0f <= factor && factor <= 1.0f)) style.v.d else factor
				val tints = g5.g_2.c(style)
				val size = j1.f_2.f(style.A, scale)
				val offset = j1.c_2.i(style.C, scale)
				// The key combines blur radius, factor, tints and the offset and size value, so
				// styles that resolve to equal keys share one cached effect.
				val key = g5.u_2(blurRadius, resolvedFactor, tints, a7.i_2.g(offset, size))
				val cacheHolder = g5.g_2.a as Lazy<*>
				val entry = (cacheHolder.value as g5.x_2).b.get(key) as g5.c_2?
				val cached = if (entry != null) {
					// A cache hit stamps entry.b with the current time and reuses entry.a.
					entry.b = System.currentTimeMillis()
					entry.a
				} else {
					null
				}
				// On a miss, g5.v_2.a builds the effect and a non-null result goes into the cache
				// under the key. A null result leaves state.b null, so the next draw tries again.
				state.b = (cached as RenderEffect?) ?: g5.v_2.a(style, key)?.also { (cacheHolder.value as g5.x_2).a(key, it) }
			}
			val effect = state.b
			val layerImpl = layer.a
			// The effect is handed to the layer only when it differs from the one already set, so
			// unchanged frames skip the assignment.
			if (layerImpl.r() != effect) {
				layerImpl.h(effect)
			}
			// Layer.g receives style.I before the layer is drawn into the scope.
			layer.g(style.I)
			drawScope.drawLayer(layer)
			Unit
		}
		// Guards that a flow emission comes from the collecting coroutine.
		2 -> {
			// Each call takes the running count in p1 and one element of the emitting context in
			// p2, and returns the updated count.
			val collector = captured as SafeCollector<*>
			var lastChildJob = p1 as Int
			val currentContext = p2 as CoroutineContext.Element
			val key = currentContext.key
			// The element stored under the same key in the collector's own context is the one the
			// emitting element must match.
			val sharedContext = collector.collectContext[key]
			// Job elements get their own test because the emitting job may sit below
			// ScopeCoroutine nodes under the collector's job.
			if (key === Job) {
				val job = sharedContext as Job?
				var accumulator: Job? = currentContext as Job
				var result: Job? = null
				while (accumulator != null) {
					// Walks up the parent chain from the emitting job and passes over ScopeCoroutine
					// nodes. It stops at the expected job or at the first node that is not a
					// ScopeCoroutine. Reaching the end of the chain leaves result null.
					if (accumulator === job || accumulator !is ScopeCoroutine<*>) {
						result = accumulator
						break
					}
					val node = e6.e1_2.e.get(accumulator) as e6.k?
					if (node != null) {
						accumulator = node.parent
					} else {
						accumulator = null
					}
				}
				// Check throws IllegalStateException with this message when the walk did not end
				// at the expected job. This includes a null expected job when the chain reaches a
				// node that is not a ScopeCoroutine.
				check(result === job) {
					("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${result}, expected child of ${job}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
				}

				// A Job element adds to the count only when the collector's context holds a Job.
				if (job != null) {
					lastChildJob++
				}
			} else if (currentContext !== sharedContext) {
				// Any other element that differs by identity sets the count to Int.MIN_VALUE.
				// Later increments keep it far below zero, for example Int.MIN_VALUE plus 3.
				lastChildJob = Int.MIN_VALUE
			} else {
				// An identical element adds one, so three matching non-Job elements starting from
				// 0 give 3.
				lastChildJob++
			}
			lastChildJob
		}
		// Launcher screen content; each callback is remembered until its receiver changes.
		3 -> {
			// Kind 3 builds the launcher screen's action set and passes it, with dialog and
			// browser state, to ContentPanel.Content.
			val screen = captured as LauncherActivity
			val composer = p1 as Composer
			// The body is skipped only when the low two bits of p2 equal 2 and composer.skipping
			// returns true.
			if (((p2 as Int) and 3) != 2 || !composer.skipping) {
				val libraryViewModel = screen.viewModel

				// Callbacks bound to the activity are keyed on screen. The picker and selection
				// references below are keyed on screen.viewModel, which is read again for each
				// block.
				val onOpenGalleryChanged = composer.changed(screen)
				var onOpenGallery = composer.rememberedValue()
				// A callback is rebuilt only when its receiver is reported changed or the slot
				// still holds Composer.Empty; otherwise the stored instance is reused. These blocks read
				// slots in a fixed sequence, so adding, removing or reordering one shifts every
				// later slot.
				if (onOpenGalleryChanged || onOpenGallery === Composer.Empty) {
					onOpenGallery = LauncherCallback(screen, 0).also { composer.updateRememberedValue(it) }
				}

				val onOpenEmulatorChanged = composer.changed(screen)
				var onOpenEmulator = composer.rememberedValue()
				if (onOpenEmulatorChanged || onOpenEmulator === Composer.Empty) {
					onOpenEmulator = LauncherCallback(screen, 1).also { composer.updateRememberedValue(it) }
				}

				val appPickerViewModel = screen.viewModel
				val appPickerChanged = composer.changed(appPickerViewModel)
				var appPickerRef = composer.rememberedValue()
				if (appPickerChanged || appPickerRef === Composer.Empty) {
					// A bound reference to the view model is rebuilt only when a different view
					// model instance is reported.
					appPickerRef = (appPickerViewModel::openAndroidAppPicker).also { composer.updateRememberedValue(it) }
				}

				val shortcutPickerViewModel = screen.viewModel
				val shortcutPickerChanged = composer.changed(shortcutPickerViewModel)
				var shortcutPickerRef = composer.rememberedValue()
				if (shortcutPickerChanged || shortcutPickerRef === Composer.Empty) {
					shortcutPickerRef = (shortcutPickerViewModel::openExternalShortcutPicker).also { composer.updateRememberedValue(it) }
				}

				val launchGameChanged = composer.changed(screen)
				var launchGameRef = composer.rememberedValue()
				if (launchGameChanged || launchGameRef === Composer.Empty) {
					launchGameRef = (screen::launchGame).also { composer.updateRememberedValue(it) }
				}

				val pinShortcutChanged = composer.changed(screen)
				var pinShortcutRef = composer.rememberedValue()
				if (pinShortcutChanged || pinShortcutRef === Composer.Empty) {
					pinShortcutRef = (screen::pinGameShortcut).also { composer.updateRememberedValue(it) }
				}

				val selectionViewModel = screen.viewModel
				val selectedGameChanged = composer.changed(selectionViewModel)
				var selectedGameRef = composer.rememberedValue()
				if (selectedGameChanged || selectedGameRef === Composer.Empty) {
					selectedGameRef = (selectionViewModel::selectedGame).also { composer.updateRememberedValue(it) }
				}

				val launchKrkrChanged = composer.changed(screen)
				var launchKrkrRef = composer.rememberedValue()
				if (launchKrkrChanged || launchKrkrRef === Composer.Empty) {
					launchKrkrRef = (screen::launchKrkrNative).also { composer.updateRememberedValue(it) }
				}

				val checkPermissionsChanged = composer.changed(screen)
				var checkPermissionsRef = composer.rememberedValue()
				if (checkPermissionsChanged || checkPermissionsRef === Composer.Empty) {
					checkPermissionsRef = (screen::checkPermissions).also { composer.updateRememberedValue(it) }
				}

				val repairPermissionChanged = composer.changed(screen)
				var repairPermissionRef = composer.rememberedValue()
				if (repairPermissionChanged || repairPermissionRef === Composer.Empty) {
					repairPermissionRef = (screen::repairPermission).also { composer.updateRememberedValue(it) }
				}

				val copyLogsChanged = composer.changed(screen)
				var copyLogsRef = composer.rememberedValue()
				if (copyLogsChanged || copyLogsRef === Composer.Empty) {
					copyLogsRef = (screen::copyDiagnosticLogs).also { composer.updateRememberedValue(it) }
				}

				val exportLogsChanged = composer.changed(screen)
				var exportLogsRef = composer.rememberedValue()
				if (exportLogsChanged || exportLogsRef === Composer.Empty) {
					exportLogsRef = (screen::exportDiagnosticLogs).also { composer.updateRememberedValue(it) }
				}

				val onDownloadScriptChanged = composer.changed(screen)
				var onDownloadScript = composer.rememberedValue()
				if (onDownloadScriptChanged || onDownloadScript === Composer.Empty) {
					onDownloadScript = LauncherSettingCallback(screen, 0).also { composer.updateRememberedValue(it) }
				}

				val showAboutChanged = composer.changed(screen)
				var showAboutRef = composer.rememberedValue()
				if (showAboutChanged || showAboutRef === Composer.Empty) {
					showAboutRef = (screen::showAbout).also { composer.updateRememberedValue(it) }
				}

				val installUpdateChanged = composer.changed(screen)
				var installUpdateRef = composer.rememberedValue()
				if (installUpdateChanged || installUpdateRef === Composer.Empty) {
					installUpdateRef = (screen::installUpdate).also { composer.updateRememberedValue(it) }
				}

				// KireiActions is constructed anew on each pass from the remembered callbacks. The
				// arguments are positional, so their order must match the constructor's parameter
				// order.
				val kireiActions = KireiActions(
						onOpenGallery as () -> Unit,
						onOpenEmulator as () -> Unit,
						appPickerRef as () -> Unit,
						shortcutPickerRef as () -> Unit,
						launchGameRef as (Any?) -> Unit,
						pinShortcutRef as (Any?) -> Unit,
						selectedGameRef as (Any?) -> Unit,
						launchKrkrRef as () -> Unit,
						checkPermissionsRef as () -> Unit,
						repairPermissionRef as (Any?) -> Unit,
						copyLogsRef as () -> Unit,
						exportLogsRef as () -> Unit,
						onDownloadScript as (Any?) -> Unit,
						showAboutRef as () -> Unit,
						installUpdateRef as (Any?) -> Unit,
				)

				// DialogState.value and browserState.value are read during composition and passed
				// on as nullable values.
				val activePrompt = screen.dialogState.value as KireiPrompt?

				val closePromptChanged = composer.changed(screen)
				var closePrompt = composer.rememberedValue()
				if (closePromptChanged || closePrompt === Composer.Empty) {
					closePrompt = LauncherCallback(screen, 2).also { composer.updateRememberedValue(it) }
				}

				val activeBrowser = screen.browserState.value as BuiltinFileBrowserRequest?

				val closeBrowserChanged = composer.changed(screen)
				var closeBrowser = composer.rememberedValue()
				if (closeBrowserChanged || closeBrowser === Composer.Empty) {
					closeBrowser = LauncherCallback(screen, 3).also { composer.updateRememberedValue(it) }
				}

				val refreshShortcutsChanged = composer.changed(screen)
				var refreshShortcuts = composer.rememberedValue()
				if (refreshShortcutsChanged || refreshShortcuts === Composer.Empty) {
					refreshShortcuts = LauncherCallback(screen, 4).also { composer.updateRememberedValue(it) }
				}

				val setGallerySortModeChanged = composer.changed(screen)
				var setGallerySortMode = composer.rememberedValue()
				if (setGallerySortModeChanged || setGallerySortMode === Composer.Empty) {
					setGallerySortMode = LauncherSettingCallback(screen, 1).also { composer.updateRememberedValue(it) }
				}

				val statusBarToneChanged = composer.changed(screen)
				var applyStatusBarTone = composer.rememberedValue()
				if (statusBarToneChanged || applyStatusBarTone === Composer.Empty) {
					applyStatusBarTone = (screen::applyStatusBarTone).also { composer.updateRememberedValue(it) }
				}

				// The composer and a changed mask of 0 go last, matching how the other composable
				// calls in this function receive them.
				ContentPanel.Content(
						libraryViewModel,
						kireiActions,
						activePrompt,
						closePrompt as () -> Unit,
						activeBrowser,
						closeBrowser as () -> Unit,
						refreshShortcuts as () -> Unit,
						setGallerySortMode as (Any?) -> Unit,
						applyStatusBarTone as (Any?) -> Unit,
						composer,
						0,
				)
			} else {
				// When skipping is allowed, the whole group is skipped and every remembered
				// callback is left in place.
				composer.skipToGroupEnd()
			}
			Unit
		}
		// Padded box holding the badge label.
		4 -> {
			// Kind 4 emits a box padded by 6 dp horizontally that holds the badge label with
			// semantics attached.
			val badge = captured as CoverTaskBadgePresentation
			val composer = p1 as Composer
			if (((p2 as Int) and 3) != 2 || !composer.skipping) {
				val modifier = Modifier.padding(horizontal = 6.dp)
				// The box aligns its content at TopStart, and the false argument is passed as the
				// policy's second parameter.
				val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
				val compoundKey = composer.compoundKeyHash
				val localMap = composer.currentCompositionLocalMap
				val materialized = composer.materializeModifier(modifier)
				val nodeFactory = ComposeUiNode.Constructor
				// While inserting, a fresh ComposeUiNode is created. On later passes the existing
				// node is reused and its properties are updated by the setters below.
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(nodeFactory)
				} else {
					composer.useNode()
				}
				Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
				val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
				// The compound key hash is written to the node only when inserting or when it
				// differs from the remembered value.
				if (composer.inserting || composer.rememberedValue() != compoundKey) {
					composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompoundKey)
				}
				Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
				val label = badge.label
				val style = AppleTextStylesKt.labelStyle
				// ChangedInstance compares badge by identity, so a new badge object rebuilds the
				// semantics lambda even if its label is unchanged.
				val badgeChanged = composer.changedInstance(badge)
				var semantics = composer.rememberedValue()
				if (badgeChanged || semantics === Composer.Empty) {
					semantics = UnaryLambda(12, badge).also { composer.updateRememberedValue(it) }
				}
				// The label, the semantics modifier and labelStyle are passed positionally to
				// o0.g4_2.b together with the composer and the trailing integer arguments.
				o0.g4_2.b(
					label,
					Modifier.semantics(false, semantics as (Any?) -> Unit),
					0L,
					0L,
					null,
					0L,
					null,
					0L,
					0,
					false,
					0,
					0,
					style,
					composer,
					0,
					1572864,
					65532,
				)
				// composer.endNode() runs only on the path that called composer.startReusableNode(), which keeps the
				// two calls balanced.
				composer.endNode()
			} else {
				// A skipped pass emits no node, so no endNode call is needed on this path.
				composer.skipToGroupEnd()
			}
			Unit
		}
		// Full-size box showing the number.
		5 -> {
			// Kind 5 shows the captured integer in decimal inside a box that fills the available
			// size. For example, 42 is shown as "42".
			val i = captured as Int
			val composer = p1 as Composer
			if (((p2 as Int) and 3) != 2 || !composer.skipping) {
				val modifier = Modifier.fillMaxSize()
				val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
				val compoundKey = composer.compoundKeyHash
				val localMap = composer.currentCompositionLocalMap
				val materialized = composer.materializeModifier(modifier)
				val nodeFactory = ComposeUiNode.Constructor
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(nodeFactory)
				} else {
					composer.useNode()
				}
				Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
				val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
				if (composer.inserting || composer.rememberedValue() != compoundKey) {
					composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setCompoundKey)
				}
				// The modifier is materialized against the composer before the node starts and is
				// set on the node last, after the measure policy, locals and key hash.
				Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
				o0.g4_2.b(
					i.toString(),
					null,
					0L,
					0L,
					null,
					0L,
					null,
					0L,
					0,
					false,
					0,
					0,
					AppleTextStylesKt.counterStyle,
					composer,
					0,
					1572864,
					65534,
				)
				// This closes the node that startReusableNode opened on this same path.
				composer.endNode()
			} else {
				composer.skipToGroupEnd()
			}
			Unit
		}
		else -> {
			// The last branch shows captured as text with labelStyle, padded 6 dp horizontally and
			// 3 dp vertically, and emits no surrounding box node.
			val text = captured as String
			val composer = p1 as Composer
			if (((p2 as Int) and 3) != 2 || !composer.skipping) {
				val style = AppleTextStylesKt.labelStyle
				o0.g4_2.b(
					text,
					Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
					0L,
					0L,
					null,
					0L,
					null,
					0L,
					0,
					false,
					1,
					0,
					style,
					composer,
					48,
					1575936,
					57340,
				)
			} else {
				// The skip path leaves the earlier text in place.
				composer.skipToGroupEnd()
			}
			Unit
		}
	}

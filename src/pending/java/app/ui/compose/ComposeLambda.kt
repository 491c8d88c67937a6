package app.ui.compose

import com.apps.LauncherActivity
import app.launcher.LauncherCallback
import app.launcher.LauncherSettingCallback
import ui.apple.AppleTextStylesKt
import app.ui.BuiltinFileBrowserRequest
import ui.ContentPanel
import app.ui.CoverTaskBadgePresentation
import app.ui.KireiActions
import app.ui.KireiPrompt

class ComposeLambda(val kind: Int, val captured: Any?) : (Any?, Any?) -> Any? {
	override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
		// Finds the next delimiter from the start index; yields (index, length 1) or null.
		0 -> {
			val delimiters = captured as CharArray
			val currentValue = p1 as CharSequence
			val startIndex = p2 as Int
			val lastMatched = currentValue.indexOfAny(delimiters, startIndex, false)
			// Each delimiter is a single char, so the match length is always 1. Matching is
			// case-sensitive. Null means no delimiter at or after startIndex.
			if (lastMatched >= 0) Pair(lastMatched, 1) else null
		}
		// Resolves the cached effect for the layer, then draws the layer.
		1 -> {
			val state = captured as g5.t_2
			val drawScope = p1 as m1.d_2
			val layer = p2 as n1.b_2
			val style = state.a
			// The effect is rebuilt when state.b is still null or when style.s has any bit of
			// 0x196f3 set. Otherwise the effect already in state.b is reused.
			if (state.b == null || (style.s and 0x196f3) != 0) {
				val scale = g5.g_2.a(style)
				val radius = g5.g_2.b(style)
				// A NaN radius becomes 0 before scaling. For example, radius 4 at scale 2 gives
				// blurRadius 8.
				val blurRadius = (if (radius.isNaN()) 0.0f else radius) * scale
				var factor = style.E
				// NaN also fails this range test, so a NaN factor falls back to style.w.d. If that
				// is also outside 0..1, style.v.d is used.
				if (!(0.0f <= factor && factor <= 1.0f)) {
					factor = style.w.d
				}
				val resolvedFactor = if (!(0.0f <= factor && factor <= 1.0f)) style.v.d else factor
				val tints = g5.g_2.c(style)
				val size = j1.f_2.f(style.A, scale)
				val offset = j1.c_2.i(style.C, scale)
				val key = g5.u_2(blurRadius, resolvedFactor, tints, a7.i_2.g(offset, size))
				val cacheHolder = g5.g_2.a as Lazy<*>
				val entry = (cacheHolder.value as g5.x_2).b.get(key) as g5.c_2?
				val cached = if (entry != null) {
					// Each cache hit stamps the entry's b with the current time in milliseconds.
					entry.b = System.currentTimeMillis()
					entry.a
				} else {
					null
				}
				// On a miss the effect is built from style and key. A non-null result is stored in
				// the shared cache under the same key; a null result is not cached and leaves
				// state.b null.
				state.b = (cached as k1.p0_2?) ?: g5.v_2.a(style, key)?.also { (cacheHolder.value as g5.x_2).a(key, it) }
			}
			val effect = state.b
			val layerImpl = layer.a
			// The effect is only pushed to the layer when it differs from the one the layer
			// already holds.
			if (layerImpl.r() != effect) {
				layerImpl.h(effect)
			}
			layer.g(style.I)
			n1.e_2.s(drawScope, layer)
			Unit
		}
		// Guards that a flow emission comes from the collecting coroutine.
		2 -> {
			val collector = captured as i6.o_2
			var lastChildJob = p1 as Int
			val currentContext = p2 as l5.f_2
			val key = currentContext.key
			val sharedContext = collector.h.q(key)
			if (key === e6.u_2.e) {
				val job = sharedContext as e6.x0_2?
				var accumulator: e6.x0_2? = currentContext as e6.x0_2
				var result: e6.x0_2? = null
				while (accumulator != null) {
					// Walks up the parent chain from the emitting job and passes over j6.p_2
					// nodes. It stops at the expected job or at the first node that is not a
					// j6.p_2. Reaching the end of the chain leaves result null.
					if (accumulator === job || accumulator !is j6.p_2) {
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
				// Fails unless the walk stopped exactly on the collector's job. A null job only
				// matches when the walk runs out of parents.
				check(result === job) {
					("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ${result}, expected child of ${job}.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
				}

				// For the job key, the count only rises when the collector has a job, so a context
				// with no job adds nothing.
				if (job != null) {
					lastChildJob++
				}
			} else if (currentContext !== sharedContext) {
				// A differing context element sets the count to Int.MIN_VALUE. Increments on later
				// calls still leave it far below any count of matching elements.
				lastChildJob = Int.MIN_VALUE
			} else {
				lastChildJob++
			}
			lastChildJob
		}
		// Launcher screen content; each callback is remembered until its receiver changes.
		3 -> {
			val screen = captured as LauncherActivity
			val composer = p1 as r0.o_2
			// The body is skipped only when the low two bits of p2 equal 2 and composer.B()
			// returns true.
			if (((p2 as Int) and 3) != 2 || !composer.B()) {
				val libraryViewModel = screen.viewModel

				val onOpenGalleryChanged = composer.h(screen)
				var onOpenGallery = composer.K()
				// A callback is rebuilt only when its receiver is reported changed or the slot
				// still holds r0.l_2.a; otherwise the stored instance is reused. These blocks read
				// slots in a fixed sequence, so adding, removing or reordering one shifts every
				// later slot.
				if (onOpenGalleryChanged || onOpenGallery === r0.l_2.a) {
					onOpenGallery = LauncherCallback(screen, 0).also { composer.e0(it) }
				}

				val onOpenEmulatorChanged = composer.h(screen)
				var onOpenEmulator = composer.K()
				if (onOpenEmulatorChanged || onOpenEmulator === r0.l_2.a) {
					onOpenEmulator = LauncherCallback(screen, 1).also { composer.e0(it) }
				}

				val appPickerViewModel = screen.viewModel
				val appPickerChanged = composer.h(appPickerViewModel)
				var appPickerRef = composer.K()
				if (appPickerChanged || appPickerRef === r0.l_2.a) {
					appPickerRef = (appPickerViewModel::openAndroidAppPicker).also { composer.e0(it) }
				}

				val shortcutPickerViewModel = screen.viewModel
				val shortcutPickerChanged = composer.h(shortcutPickerViewModel)
				var shortcutPickerRef = composer.K()
				if (shortcutPickerChanged || shortcutPickerRef === r0.l_2.a) {
					shortcutPickerRef = (shortcutPickerViewModel::openExternalShortcutPicker).also { composer.e0(it) }
				}

				val launchGameChanged = composer.h(screen)
				var launchGameRef = composer.K()
				if (launchGameChanged || launchGameRef === r0.l_2.a) {
					launchGameRef = (screen::launchGame).also { composer.e0(it) }
				}

				val pinShortcutChanged = composer.h(screen)
				var pinShortcutRef = composer.K()
				if (pinShortcutChanged || pinShortcutRef === r0.l_2.a) {
					pinShortcutRef = (screen::pinGameShortcut).also { composer.e0(it) }
				}

				val selectionViewModel = screen.viewModel
				val selectedGameChanged = composer.h(selectionViewModel)
				var selectedGameRef = composer.K()
				if (selectedGameChanged || selectedGameRef === r0.l_2.a) {
					selectedGameRef = (selectionViewModel::selectedGame).also { composer.e0(it) }
				}

				val launchKrkrChanged = composer.h(screen)
				var launchKrkrRef = composer.K()
				if (launchKrkrChanged || launchKrkrRef === r0.l_2.a) {
					launchKrkrRef = (screen::launchKrkrNative).also { composer.e0(it) }
				}

				val checkPermissionsChanged = composer.h(screen)
				var checkPermissionsRef = composer.K()
				if (checkPermissionsChanged || checkPermissionsRef === r0.l_2.a) {
					checkPermissionsRef = (screen::checkPermissions).also { composer.e0(it) }
				}

				val repairPermissionChanged = composer.h(screen)
				var repairPermissionRef = composer.K()
				if (repairPermissionChanged || repairPermissionRef === r0.l_2.a) {
					repairPermissionRef = (screen::repairPermission).also { composer.e0(it) }
				}

				val copyLogsChanged = composer.h(screen)
				var copyLogsRef = composer.K()
				if (copyLogsChanged || copyLogsRef === r0.l_2.a) {
					copyLogsRef = (screen::copyDiagnosticLogs).also { composer.e0(it) }
				}

				val exportLogsChanged = composer.h(screen)
				var exportLogsRef = composer.K()
				if (exportLogsChanged || exportLogsRef === r0.l_2.a) {
					exportLogsRef = (screen::exportDiagnosticLogs).also { composer.e0(it) }
				}

				val onDownloadScriptChanged = composer.h(screen)
				var onDownloadScript = composer.K()
				if (onDownloadScriptChanged || onDownloadScript === r0.l_2.a) {
					onDownloadScript = LauncherSettingCallback(screen, 0).also { composer.e0(it) }
				}

				val showAboutChanged = composer.h(screen)
				var showAboutRef = composer.K()
				if (showAboutChanged || showAboutRef === r0.l_2.a) {
					showAboutRef = (screen::showAbout).also { composer.e0(it) }
				}

				val installUpdateChanged = composer.h(screen)
				var installUpdateRef = composer.K()
				if (installUpdateChanged || installUpdateRef === r0.l_2.a) {
					installUpdateRef = (screen::installUpdate).also { composer.e0(it) }
				}

				// Argument order must match the KireiActions parameters. Each cast must match the
				// arity of the stored reference, or the cast fails at runtime.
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

				val activePrompt = screen.dialogState.value as KireiPrompt?

				val closePromptChanged = composer.h(screen)
				var closePrompt = composer.K()
				if (closePromptChanged || closePrompt === r0.l_2.a) {
					closePrompt = LauncherCallback(screen, 2).also { composer.e0(it) }
				}

				val activeBrowser = screen.browserState.value as BuiltinFileBrowserRequest?

				val closeBrowserChanged = composer.h(screen)
				var closeBrowser = composer.K()
				if (closeBrowserChanged || closeBrowser === r0.l_2.a) {
					closeBrowser = LauncherCallback(screen, 3).also { composer.e0(it) }
				}

				val refreshShortcutsChanged = composer.h(screen)
				var refreshShortcuts = composer.K()
				if (refreshShortcutsChanged || refreshShortcuts === r0.l_2.a) {
					refreshShortcuts = LauncherCallback(screen, 4).also { composer.e0(it) }
				}

				val setGallerySortModeChanged = composer.h(screen)
				var setGallerySortMode = composer.K()
				if (setGallerySortModeChanged || setGallerySortMode === r0.l_2.a) {
					setGallerySortMode = LauncherSettingCallback(screen, 1).also { composer.e0(it) }
				}

				val statusBarToneChanged = composer.h(screen)
				var applyStatusBarTone = composer.K()
				if (statusBarToneChanged || applyStatusBarTone === r0.l_2.a) {
					applyStatusBarTone = (screen::applyStatusBarTone).also { composer.e0(it) }
				}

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
				composer.P()
			}
			Unit
		}
		// Padded box holding the badge label.
		4 -> {
			val badge = captured as CoverTaskBadgePresentation
			val composer = p1 as r0.o_2
			if (((p2 as Int) and 3) != 2 || !composer.B()) {
				val modifier = androidx.compose.foundation.layout.a_2.l(d1.n_2.a, 6.0f, 0.0f, 2)
				val measurePolicy = z.o_2.e(d1.b_2.h, false)
				val compoundKey = composer.P
				val localMap = composer.m()
				val materialized = d1.a_2.c(modifier, composer)
				val nodeFactory = b2.i_2.b
				composer.Y()
				if (composer.O) {
					composer.l(nodeFactory)
				} else {
					composer.h0()
				}
				r0.d_2.U(measurePolicy, composer, b2.i_2.e)
				r0.d_2.U(localMap, composer, b2.i_2.d)
				val setCompoundKey = b2.i_2.f
				// The compound key is written when the node is new or the stored value no longer
				// matches composer.P.
				if (composer.O || composer.K() != compoundKey) {
					s.c_2.f(compoundKey, composer, compoundKey, setCompoundKey)
				}
				r0.d_2.U(materialized, composer, b2.i_2.c)
				val label = badge.label
				val style = AppleTextStylesKt.labelStyle
				val badgeChanged = composer.f(badge)
				var semantics = composer.K()
				if (badgeChanged || semantics === r0.l_2.a) {
					// The semantics lambda is rebuilt only when composer.f reports the badge
					// changed.
					semantics = UnaryLambda(12, badge).also { composer.e0(it) }
				}
				o0.g4_2.b(
					label,
					i2.k.a(d1.n_2.a, false, semantics as (Any?) -> Unit),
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
				// composer.p(true) runs only on the path that called composer.Y(), which keeps the
				// two calls balanced.
				composer.p(true)
			} else {
				composer.P()
			}
			Unit
		}
		// Full-size box showing the number.
		5 -> {
			val i = captured as Int
			val composer = p1 as r0.o_2
			if (((p2 as Int) and 3) != 2 || !composer.B()) {
				val modifier = androidx.compose.foundation.layout.d_2.c
				val measurePolicy = z.o_2.e(d1.b_2.h, false)
				val compoundKey = composer.P
				val localMap = composer.m()
				val materialized = d1.a_2.c(modifier, composer)
				val nodeFactory = b2.i_2.b
				composer.Y()
				if (composer.O) {
					composer.l(nodeFactory)
				} else {
					composer.h0()
				}
				r0.d_2.U(measurePolicy, composer, b2.i_2.e)
				r0.d_2.U(localMap, composer, b2.i_2.d)
				val setCompoundKey = b2.i_2.f
				if (composer.O || composer.K() != compoundKey) {
					s.c_2.f(compoundKey, composer, compoundKey, setCompoundKey)
				}
				r0.d_2.U(materialized, composer, b2.i_2.c)
				// Shows the captured Int as decimal text, so 42 shows as "42" and -3 as "-3".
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
				composer.p(true)
			} else {
				composer.P()
			}
			Unit
		}
		else -> {
			// Plain label text drawn with labelStyle, with no box or semantics around it.
			val text = captured as String
			val composer = p1 as r0.o_2
			if (((p2 as Int) and 3) != 2 || !composer.B()) {
				val style = AppleTextStylesKt.labelStyle
				o0.g4_2.b(
					text,
					androidx.compose.foundation.layout.a_2.k(d1.n_2.a, 6, 3),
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
				composer.P()
			}
			Unit
		}
	}
}

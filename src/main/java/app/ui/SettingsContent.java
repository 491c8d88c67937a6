/*
 * Compose content lambda with two constructor forms that fill one shared set of final fields. Kind
 * 0 holds a dock tab's values and replays them into AppPickerContent.DockTab. Kind 1 hosts the
 * main content. It honours skipping, remembers a HazeState only on API 31 and above when reduced
 * transparency is off, and reads the navigation-bar and IME bottom insets. It then packs those
 * results and its captured callbacks, states and scope into a HomeBoxContent, which renders inside
 * a full-size BoxWithConstraints. Fields a form does not use are set to null, 0 or false.
 */
package app.ui;

import android.os.Build;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import app.dashboard.DisplayConfig;
import haze.HazeState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Content lambda of two kinds: 0 forwards its captured values to {@link AppPickerContent#DockTab};
 * 1 is the content host, which wraps {@link HomeBoxContent} in a BoxWithConstraints.
 */
public final class SettingsContent implements Function2 {

    /**
     * 0 for the dock-tab form, 1 for the host form; invoke takes the host path for any value other
     * than 0.
     */
    public final int kind;
    public final SettingsTabId tab;
    public final int index;
    public final ThemeColors colors;
    public final HazeState hazeState;
    public final LibraryViewModel viewModel;
    public final AdaptiveUiMetrics metrics;
    public final boolean selected;
    public final Modifier modifier;
    public final DisplayConfig displayConfig;
    public final BuiltinFileBrowserRequest homeState;
    public final KireiPrompt homeConfig;
    public final boolean reduceMotion;
    public final Function0 onBack;
    public final KireiActions actions;
    public final State pageState;
    public final MutableState expandedState;
    public final Function0 onOpen;
    public final Function0 onRefresh;
    public final Function1 onSelect;
    public final Function0 onClose;
    public final State derivedState;
    public final MutableState dialogState;
    public final MutableState pendingState;
    public final MutableState inputState;
    public final MutableState sheetState;
    public final MutableState menuState;
    public final MutableState toastState;
    /**
     * Passed unchanged to HomeBoxContent; nothing in this class launches work on it.
     */
    public final CoroutineScope scope;

    /**
     * Dock-tab form: kind 0, eight dock values kept, and every host-only field left null, false or
     * 0.
     */
    public SettingsContent(SettingsTabId tab,
                           int index,
                           ThemeColors colors,
                           HazeState hazeState,
                           LibraryViewModel viewModel,
                           AdaptiveUiMetrics metrics,
                           boolean selected,
                           Modifier modifier,
                           int flags) {
        this.kind = 0;
        this.tab = tab;
        this.index = index;
        this.colors = colors;
        this.hazeState = hazeState;
        this.viewModel = viewModel;
        this.metrics = metrics;
        this.selected = selected;
        this.modifier = modifier;
        this.displayConfig = null;
        this.homeState = null;
        this.homeConfig = null;
        this.reduceMotion = false;
        this.onBack = null;
        this.actions = null;
        this.pageState = null;
        this.expandedState = null;
        this.onOpen = null;
        this.onRefresh = null;
        this.onSelect = null;
        this.onClose = null;
        this.derivedState = null;
        this.dialogState = null;
        this.pendingState = null;
        this.inputState = null;
        this.sheetState = null;
        this.menuState = null;
        this.toastState = null;
        this.scope = null;
    }

    /**
     * Host form: kind 1, twenty-two values kept. The dock-only fields tab, index, hazeState,
     * metrics, selected and modifier stay empty, and kind 1 keeps invoke away from the DockTab
     * call that reads them.
     */
    public SettingsContent(DisplayConfig displayConfig, BuiltinFileBrowserRequest homeState, ThemeColors colors, LibraryViewModel viewModel,
            KireiPrompt homeConfig, boolean reduceMotion, Function0 onBack, KireiActions actions, State pageState,
            MutableState expandedState, Function0 onOpen, Function0 onRefresh, Function1 onSelect, Function0 onClose,
            State derivedState, MutableState dialogState, MutableState pendingState, MutableState inputState, MutableState sheetState,
            MutableState menuState, MutableState toastState, CoroutineScope scope) {
        this.kind = 1;
        this.tab = null;
        this.index = 0;
        this.hazeState = null;
        this.metrics = null;
        this.selected = false;
        this.modifier = null;
        this.displayConfig = displayConfig;
        this.homeState = homeState;
        this.colors = colors;
        this.viewModel = viewModel;
        this.homeConfig = homeConfig;
        this.reduceMotion = reduceMotion;
        this.onBack = onBack;
        this.actions = actions;
        this.pageState = pageState;
        this.expandedState = expandedState;
        this.onOpen = onOpen;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.derivedState = derivedState;
        this.dialogState = dialogState;
        this.pendingState = pendingState;
        this.inputState = inputState;
        this.sheetState = sheetState;
        this.menuState = menuState;
        this.toastState = toastState;
        this.scope = scope;
    }

    /**
     * Kind 0: every call renders with the values captured at construction. The fields are final,
     * so a changed tab, index or selection needs a new instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.kind == 0) {
            Composer c = (Composer) obj;
            ((Integer) obj2).intValue();

            // The caller's changed value is only unboxed, so a non-Integer still throws first;
            // DockTab always receives updateChangedFlags(1).
            AppPickerContent.DockTab(
                    tab, index, colors, hazeState, viewModel,
                    metrics, selected, modifier, c, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
        }
        // Host path: a first argument that is not a Composer throws ClassCastException here.
        Composer composer = (Composer) obj;
        // When the low two bits of the second argument equal 2 and composer.getSkipping() is
        // true, only composer.skipToGroupEnd() runs and none of the content below is built.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Blur state is only kept on Android 12+ and when the config does not turn it off.
            HazeState hazeState;
            // This class reads the config only on this branch; on older devices a null config or
            // reduced transparency makes no difference.
            if (Build.VERSION.SDK_INT >= 31) {
                DisplayConfig config = this.displayConfig;
                // A null config counts as transparency allowed, so the HazeState is remembered.
                if (config == null || !config.getReducedTransparency()) {
                    // Every branch pairs one startReplaceGroup call with one endReplaceGroup
                    // before leaving it. Keep them paired when adding or removing branches.
                    composer.startReplaceGroup(-1378900161);
                    Object remembered = composer.rememberedValue();
                    // A new HazeState is created and remembered only when rememberedValue()
                    // returns Composer.Empty. Any other returned object is reused as the state.
                    if (remembered == Composer.Companion.getEmpty()) {
                        remembered = new HazeState();
                        composer.updateRememberedValue(remembered);
                    }
                    hazeState = (HazeState) remembered;
                    composer.endReplaceGroup();
                } else {
                    // Both haze-less branches share one group key, which differs from the
                    // remembering branch's key. Turning reduced transparency on and off again
                    // replaces that group, so a new HazeState is created rather than the old one
                    // reused.
                    composer.startReplaceGroup(-1378871022);
                    composer.endReplaceGroup();
                    hazeState = null;
                }
            } else {
                composer.startReplaceGroup(-1378871022);
                composer.endReplaceGroup();
                hazeState = null;
            }
            // The navigation bars' bottom inset in dp (pixels over density, as toDp does).
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // Example: a navigation-bar bottom of 126 px at density 3.0 gives padding 42.0, which
            // goes to HomeBoxContent as a float.
            float padding = WindowInsets_androidKt.getNavigationBars(WindowInsets.Companion, composer, 6).getBottom(density) / density.getDensity();
            // Read on every composition, so showing or hiding the keyboard changes hasBottom on
            // the next pass.
            WindowInsets insets = WindowInsets_androidKt.getIme(WindowInsets.Companion, composer, 6);
            // hasBottom is true only when the bottom of the IME insets is positive. Zero gives false.
            boolean hasBottom = insets.getBottom(density) > 0;
            // HomeBoxContent takes a different order from this class's fields. hasBottom goes
            // third after hazeState, and padding sits between onSelect and onClose, so the
            // same-typed Function0 and State values must be kept in place.
            HomeBoxContent content = new HomeBoxContent(this.homeState, hazeState, hasBottom, this.colors, this.viewModel,
                            this.homeConfig, this.reduceMotion, this.onBack, this.actions, this.pageState,
                            this.expandedState, this.onOpen, this.onRefresh, this.onSelect, padding, this.onClose,
                            this.derivedState, this.dialogState, this.pendingState, this.inputState, this.sheetState,
                            this.menuState, this.toastState, this.scope);
            // HomeBoxContent's composable invoke, lowered, as the BoxWithConstraints content.
            Function3<BoxWithConstraintsScope, Composer, Integer, Unit> body = (boxScope, c, changed) -> {
                // Passes 0 as the changed value, whatever the box supplies.
                content.invoke(boxScope, c, 0);
                return Unit.INSTANCE;
            };
            // fillMaxSize with 1.0f makes the box take all available space.
            // rememberComposableLambda keeps one lambda instance under key 22045665 across
            // recompositions and updates its body, so the newly built content is used each time
            // without replacing the lambda.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), null, false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(22045665, true, body, composer, 54), composer,
                    3078, 6);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Restart lambda for GameRowsKt.coverSearchGrid. It captures twenty-one arguments and replays the
 * call with the Composer it receives plus two flag words.
 */
package app.ui;

import content.ContentModifier;
import content.ContentSpec;
import functions.ActionCallback;
import functions.Consumer2;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import runtime.ChangedFlags;
import runtime.Composer;
import tasks.LauncherTask;

public final class ScreenStateAction implements ActionCallback {
    public final ContentModifier modifier;
    public final ThemeColors colors;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final Long selectedId;
    public final boolean isCompact;
    public final boolean isVisible;
    public final float scale;
    public final ModifierProvider provider;
    public final boolean isRefreshing;
    public final boolean hasMore;
    public final Consumer2 onClick;
    public final Consumer2 onLongClick;
    public final LauncherTask task;
    public final ContentSpec spec;
    public final ManualOrderSelectionDraft draft;
    public final Map labels;
    public final Consumer2 onChange;
    public final float offset;
    public final LibraryViewModel viewModel;
    public final int flags;

    /**
     * Six booleans arrive in the order enabled, selected, compact, visible, refreshing, hasMore,
     * interleaved with other parameters, and two floats come as scale then offset. Several
     * neighbouring slots share a type, so a reordered argument compiles silently. The list
     * parameter fills items, which is declared below the constructor.
     */
    public ScreenStateAction(ContentModifier contentModifier, ContentSpec contentSpec, List list, ThemeColors themeColors, boolean z5, boolean z6, Long l5, boolean z7, boolean z8, float f, ModifierProvider modifierProvider,
                             LibraryViewModel libraryViewModel, Consumer2 onClick, Consumer2 consumer2, boolean z9, boolean z10, ManualOrderSelectionDraft manualOrderSelectionDraft, Map map, Consumer2 consumer22, float f5, LauncherTask launcherTask, int i3, int flags) {
        this.modifier = contentModifier;
        this.spec = contentSpec;
        this.items = list;
        this.colors = themeColors;
        this.isEnabled = z5;
        this.isSelected = z6;
        this.selectedId = l5;
        this.isCompact = z7;
        this.isVisible = z8;
        this.scale = f;
        this.provider = modifierProvider;
        this.viewModel = libraryViewModel;
        this.onClick = onClick;
        this.onLongClick = consumer2;
        this.isRefreshing = z9;
        this.hasMore = z10;
        this.draft = manualOrderSelectionDraft;
        this.labels = map;
        this.onChange = consumer22;
        this.offset = f5;
        this.task = launcherTask;
        this.flags = flags;
    }

    public final List items;

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ChangedFlags.update(1);
        // Arguments follow constructor order exactly. The first flag word is the constant 1, and
        // the second is the captured flags passed through ChangedFlags.update without bit 0 set.
        GameRowsKt.coverSearchGrid(this.modifier, this.spec, this.items, this.colors, this.isEnabled, this.isSelected, this.selectedId, this.isCompact, this.isVisible, this.scale, this.provider, this.viewModel, this.onClick, this.onLongClick, this.isRefreshing, this.hasMore, this.draft, this.labels, this.onChange, this.offset, this.task, composer, changed, ChangedFlags.update(this.flags));
        return Unit.INSTANCE;
    }
}

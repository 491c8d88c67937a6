/*
 * One replay class that serves three composables. The constructor used fixes id: 0 calls
 * showTaskLabel, 1 calls SheetHeader, and 2 calls PromptBar, which the default branch also covers
 * for any other value. The shared primary and secondary fields hold different types depending on
 * the constructor, and invoke casts them back, so id and field contents must stay paired. Every
 * constructor ignores its trailing int, and each branch passes its own fixed constant to
 * updateChangedFlags.
 */
package app.ui;

import app.core.FunctionBase;
import app.core.UnitValue;
import app.function.ActionCallback;
import app.function.ActionRef;
import app.function.Consumer2;
import app.runtime.ComposeFlags;
import app.runtime.Composer;
import app.screen.ScreenState;
import haze.HazeState;

public final class DeferredUiAction implements ActionCallback {
    public final int id;
    public final Object primary;
    public final Object secondary;
    public final boolean flag;
    public final KireiColors colors;
    public final FunctionBase callback;

    /**
     * id 0 stores the ScreenState in secondary and the entry string in primary.
     */
    public DeferredUiAction(boolean flag, ScreenState screenState, String entry, KireiColors prefs,  ActionRef callback, int result) {
        this.id = 0;
        this.flag = flag;
        this.secondary = screenState;
        this.primary = entry;
        this.colors = prefs;
        this.callback = callback;
    }

    /**
     * id 1 stores the title in primary and the summary in secondary, with a Consumer2 as the
     * callback.
     */
    public DeferredUiAction(String title, String summary, boolean flag, KireiColors prefs, Consumer2 callback, int result) {
        this.id = 1;
        this.primary = title;
        this.secondary = summary;
        this.flag = flag;
        this.colors = prefs;
        this.callback = callback;
    }

    /**
     * id 2 stores the KireiPrompt in secondary and the HazeState in primary. The PromptBar branch
     * casts them back in that arrangement.
     */
    public DeferredUiAction(KireiPrompt text, KireiColors prefs, HazeState hazeState, boolean flag, ActionRef callback, int result) {
        this.id = 2;
        this.secondary = text;
        this.colors = prefs;
        this.primary = hazeState;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj1;
                ((Integer) obj2).getClass();
                int flags = ComposeFlags.updateChangedFlags(385);
                GameRowsKt.showTaskLabel(this.flag, (ScreenState) this.secondary, (String) this.primary, this.colors, (ActionRef) this.callback, composer, flags);
                return UnitValue.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj1;
                ((Integer) obj2).getClass();
                int flags2 = ComposeFlags.updateChangedFlags(55);
                GameRowsKt.SheetHeader((String) this.primary, (String) this.secondary, this.flag, this.colors, (Consumer2) this.callback, composer2, flags2);
                return UnitValue.INSTANCE;
            // The default branch runs for id 2 and also for any id other than 0 or 1.
            default:
                Composer composer3 = (Composer) obj1;
                ((Integer) obj2).getClass();
                int flags3 = ComposeFlags.updateChangedFlags(1);
                GameRowsKt.PromptBar((KireiPrompt) this.secondary, this.colors, (HazeState) this.primary, this.flag, (ActionRef) this.callback, composer3, flags3);
                return UnitValue.INSTANCE;
        }
    }
}

/*
 * Restart wrapper for two composables, chosen by the constructor used. Mode 0 calls
 * AppPickerContent.appScaffold with a cover queue state, sort state, colors, three u5.a_2 values
 * and three u5.c_2 values. Mode 1 calls AppPickerContent.ContentPanel with the view model,
 * actions, a prompt, a file browser request and the same callback slots. Four fields are typed
 * Object so they can hold either mode's value, and each branch casts them back. Both constructors
 * ignore their trailing int.
 */
package app.ui;

import app.cover.CoverQueueUiState;
import app.ui.lambda.SortState;

public final class ComposeLayoutLambda implements u5.e_2 {
    /**
     * The names fit only mode 0. In mode 1, $queue holds a LibraryViewModel, $sort a KireiActions
     * and this field a KireiPrompt.
     */
    public final Object $colors;
    /**
     * Holds the third u5.c_2 in mode 0 but a BuiltinFileBrowserRequest in mode 1, which is why it
     * is typed Object.
     */
    public final Object $gridEvents;
    public final u5.c_2 $onSortSelected;
    public final u5.c_2 $onToggleViewMode;
    public final Object $queue;
    public final Object $sort;
    public final u5.a_2 $uiState;
    public final u5.a_2 $viewMode;
    public final u5.a_2 $viewTransform;
    public final int value;

    /**
     * The last of the three consumers goes into $gridEvents, not into a typed u5.c_2 field.
     */
    public ComposeLayoutLambda(CoverQueueUiState coverQueueUiState, SortState sortState, KireiColors kireiColors, u5.a_2 actionRef, u5.a_2 actionRef2, u5.a_2 actionRef3, u5.c_2 consumer2, u5.c_2 consumer22, u5.c_2 consumer23, int i) {
        this.value = 0;
        this.$queue = coverQueueUiState;
        this.$sort = sortState;
        this.$colors = kireiColors;
        this.$uiState = actionRef;
        this.$viewMode = actionRef2;
        this.$viewTransform = actionRef3;
        this.$onSortSelected = consumer2;
        this.$onToggleViewMode = consumer22;
        this.$gridEvents = consumer23;
    }

    /**
     * The fifth parameter, the file browser request, lands in $gridEvents. The two trailing
     * consumers fill $onSortSelected and $onToggleViewMode.
     */
    public ComposeLayoutLambda(LibraryViewModel libraryViewModel, KireiActions kireiActions, KireiPrompt kireiPrompt, u5.a_2 actionRef, BuiltinFileBrowserRequest builtinFileBrowserRequest, u5.a_2 actionRef2, u5.a_2 actionRef3, u5.c_2 consumer2, u5.c_2 consumer22, int i) {
        this.value = 1;
        this.$queue = libraryViewModel;
        this.$sort = kireiActions;
        this.$colors = kireiPrompt;
        this.$uiState = actionRef;
        this.$gridEvents = builtinFileBrowserRequest;
        this.$viewMode = actionRef2;
        this.$viewTransform = actionRef3;
        this.$onSortSelected = consumer2;
        this.$onToggleViewMode = consumer22;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        switch (this.value) {
            case 0:
                CoverQueueUiState coverQueueUiState = (CoverQueueUiState) this.$queue;
                SortState sortState = (SortState) this.$sort;
                KireiColors kireiColors = (KireiColors) this.$colors;
                // Cast back to u5.c_2 because mode 0 stored a consumer in this Object field.
                u5.c_2 consumer2 = (u5.c_2) this.$gridEvents;
                r0.o_2 composer = (r0.o_2) obj;
                ((Integer) obj2).getClass();
                // The argument order matches the first constructor, with the $gridEvents consumer
                // passed last before the composer.
                AppPickerContent.appScaffold(coverQueueUiState, sortState, kireiColors, this.$uiState, this.$viewMode, this.$viewTransform, this.$onSortSelected, this.$onToggleViewMode, consumer2, composer, r0.d_2.Y(1));
                return h5.o_2.a;
            default:
                LibraryViewModel libraryViewModel = (LibraryViewModel) this.$queue;
                KireiActions kireiActions = (KireiActions) this.$sort;
                KireiPrompt kireiPrompt = (KireiPrompt) this.$colors;
                BuiltinFileBrowserRequest builtinFileBrowserRequest = (BuiltinFileBrowserRequest) this.$gridEvents;
                r0.o_2 composer2 = (r0.o_2) obj;
                ((Integer) obj2).getClass();
                // The argument order matches the second constructor: the file browser request is
                // fifth, between $uiState and $viewMode.
                AppPickerContent.ContentPanel(libraryViewModel, kireiActions, kireiPrompt, this.$uiState, builtinFileBrowserRequest, this.$viewMode, this.$viewTransform, this.$onSortSelected, this.$onToggleViewMode, composer2, r0.d_2.Y(1));
                return h5.o_2.a;
        }
    }
}

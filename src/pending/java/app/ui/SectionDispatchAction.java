/*
 * Captures UiState, KireiColors, a LibraryViewModel and KireiActions, and when c is called with a
 * composer and an Integer renders one of three GameRowsKt screens chosen by marker, returning
 * h5.o_2.a.
 */
package app.ui;

public final class SectionDispatchAction implements u5.e_2 {
    public final int marker;
    public final UiState val$state;
    public final KireiColors val$colors;
    public final LibraryViewModel val$playback;
    public final KireiActions val$snapshot;

    /**
     * value is accepted but not stored; only marker, the last parameter, selects the branch.
     */
    public SectionDispatchAction(UiState state, KireiColors colors, LibraryViewModel playback, KireiActions snapshot, int value, int marker) {
        this.marker = marker;
        this.val$state = state;
        this.val$colors = colors;
        this.val$playback = playback;
        this.val$snapshot = snapshot;
    }

    @Override
    public final Object c(Object first, Object second) {
        r0.o_2 composer;
        // marker 0 shows the settings overview, 1 shows the content screen, and any other value,
        // including negatives, falls to ImportScreen; every branch null-checks the Integer and
        // passes r0.d_2.Y(1) last.
        switch (this.marker) {
            case 0:
                composer = (r0.o_2) first;
                ((Integer) second).getClass();
                GameRowsKt.showSettingsOverview(this.val$state, this.val$colors, this.val$playback, this.val$snapshot, composer, r0.d_2.Y(1));
                break;
            case 1:
                composer = (r0.o_2) first;
                ((Integer) second).getClass();
                GameRowsKt.showContent(this.val$state, this.val$colors, this.val$playback, this.val$snapshot, composer, r0.d_2.Y(1));
                break;
            default:
                composer = (r0.o_2) first;
                ((Integer) second).getClass();
                GameRowsKt.ImportScreen(this.val$state, this.val$colors, this.val$playback, this.val$snapshot, composer, r0.d_2.Y(1));
                break;
        }
        return h5.o_2.a;
    }
}

/*
 * Restart lambda that re-renders one search result through GameRowsKt.OrientationSection. It
 * replays the captured entry, texts, colours, orientation data, index and select callback with the
 * Composer it receives.
 */
package app.ui;

import functions.ActionCallback;
import functions.ActionRef;
import kotlin.Unit;
import orientation.OrientationSpec;
import runtime.ChangedFlags;
import runtime.Composer;
import search.SearchEntry;

public final class SearchResultAction implements ActionCallback {
    public final SearchEntry entry;
    public final String label;
    public final String subtitle;
    public final ThemeColors colors;
    public final OrientationSpec spec;
    public final Orientation orientation;
    public final int index;
    public final ActionRef onSelect;
    public final int flags;
    public final int otherFlags;

    public SearchResultAction(SearchEntry entry, String label, String subtitle, ThemeColors themeColors, OrientationSpec spec, Orientation orientation, int index, ActionRef onSelect, int flags, int otherFlags) {
        this.entry = entry;
        this.label = label;
        this.subtitle = subtitle;
        this.colors = themeColors;
        this.spec = spec;
        this.orientation = orientation;
        this.index = index;
        this.onSelect = onSelect;
        this.flags = flags;
        this.otherFlags = otherFlags;
    }

    @Override // functions.ActionCallback
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The first flag word gets bit 0 set before ChangedFlags.update, while otherFlags passes
        // through untouched.
        GameRowsKt.OrientationSection(this.entry, this.label, this.subtitle, this.colors, this.spec, this.orientation, this.index, this.onSelect, composer, ChangedFlags.update(this.flags | 1), this.otherFlags);
        return Unit.INSTANCE;
    }
}

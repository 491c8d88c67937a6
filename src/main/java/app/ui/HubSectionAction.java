/*
 * Maps a fixed integer kind to one navigation value and passes it to onSelect when invoked,
 * returning Unit. Kinds 0 and 1 send NavigationTarget values, kinds 2 through 7 send Page values,
 * and any other kind, including negatives, sends Page.ABOUT.
 */
package app.ui;

public final class HubSectionAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onSelect;

    public HubSectionAction(int i, kotlin.jvm.functions.Function1 consumer2) {
        this.kind = i;
        this.onSelect = consumer2;
    }

    @Override
    public final kotlin.Unit invoke() {
        // The argument type differs by kind, so onSelect must accept both NavigationTarget and
        // Page values.
        switch (this.kind) {
            case 0:
                this.onSelect.invoke(NavigationTarget.RECENT);
                break;
            case 1:
                this.onSelect.invoke(NavigationTarget.PLAY_TIME);
                break;
            case 2:
                this.onSelect.invoke(Page.LIBRARY_HUB);
                break;
            case 3:
                this.onSelect.invoke(Page.KRKR);
                break;
            case 4:
                this.onSelect.invoke(Page.INTERFACE);
                break;
            case 5:
                this.onSelect.invoke(Page.COVERS);
                break;
            case 6:
                this.onSelect.invoke(Page.PERMISSIONS);
                break;
            case 7:
                this.onSelect.invoke(Page.DIAGNOSTICS);
                break;
            default:
                this.onSelect.invoke(Page.ABOUT);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Recompose callback that redraws a panel by calling AppPickerContent.showTaskProgress with the
 * list state, content state, colors and spacing captured at construction. It also passes six
 * callbacks of types u5.a_2 and u5.c_2.
 */
package app.ui;

public final class PanelContent implements u5.e_2 {
    public final o4.g_2 listState;
    public final a0.d0_2 theme;
    public final KireiColors header;
    public final float spacing;
    public final u5.a_2 leading;
    public final u5.a_2 trailing;
    public final u5.a_2 action;
    public final u5.c_2 onSelect;
    public final u5.c_2 onDelete;
    public final u5.c_2 onEdit;
    public final int changedFlags;

    /**
     * Parameters fill the fields by position under different names: listAction to leading,
     * detailAction to trailing, appsAction to action, exportAction to onSelect, importAction to
     * onDelete, uninstallAction to onEdit.
     */
    public PanelContent(o4.g_2 listState, a0.d0_2 contentState, KireiColors metadata, float contentPadding,
                        u5.a_2 listAction, u5.a_2 detailAction, u5.a_2 appsAction, u5.c_2 exportAction,
                        u5.c_2 importAction, u5.c_2 uninstallAction, int changedFlags) {
        this.listState = listState;
        this.theme = contentState;
        this.header = metadata;
        this.spacing = contentPadding;
        this.leading = listAction;
        this.trailing = detailAction;
        this.action = appsAction;
        this.onSelect = exportAction;
        this.onDelete = importAction;
        this.onEdit = uninstallAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object c(Object object, Object object2) {
        r0.o_2 composer = (r0.o_2) object;
        ((Number) object2).intValue();
        // The incoming flags are dropped; the stored changedFlags with bit 0 set are passed
        // through r0.d_2.Y instead.
        int changed = r0.d_2.Y(this.changedFlags | 1);
        AppPickerContent.showTaskProgress(listState, theme, header, spacing, leading, trailing, action, onSelect, onDelete, onEdit, composer, changed);
        return h5.o_2.a;
    }
}

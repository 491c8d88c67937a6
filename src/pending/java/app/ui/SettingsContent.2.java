package app.ui;

import android.os.Build;

import java.util.WeakHashMap;

public final class SettingsContent implements u5.e_2 {
    public final c5.z_2 displayConfig;
    public final HomeState homeState;
    public final KireiColors colors;
    public final LibraryViewModel viewModel;
    public final HomeConfig homeConfig;
    public final boolean enabled;
    public final u5.a_2 onBack;
    public final KireiActions actions;
    public final r0.u0_2 pageState;
    public final r0.u0_2 expandedState;
    public final u5.a_2 onOpen;
    public final u5.a_2 onRefresh;
    public final u5.c_2 onSelect;
    public final u5.a_2 onClose;
    public final r0.d2 derivedState;
    public final r0.u0_2 dialogState;
    public final r0.u0_2 pendingState;
    public final r0.u0_2 inputState;
    public final r0.u0_2 sheetState;
    public final r0.u0_2 menuState;
    public final r0.u0_2 toastState;
    public final j6.c_2 scope;

    public SettingsContent(c5.z_2 displayConfig, HomeState homeState, KireiColors colors, LibraryViewModel viewModel,
            HomeConfig homeConfig, boolean enabled, u5.a_2 onBack, KireiActions actions, r0.u0_2 pageState,
            r0.u0_2 expandedState, u5.a_2 onOpen, u5.a_2 onRefresh, u5.c_2 onSelect, u5.a_2 onClose,
            r0.d2 derivedState, r0.u0_2 dialogState, r0.u0_2 pendingState, r0.u0_2 inputState, r0.u0_2 sheetState,
            r0.u0_2 menuState, r0.u0_2 toastState, j6.c_2 scope) {
        this.displayConfig = displayConfig;
        this.homeState = homeState;
        this.colors = colors;
        this.viewModel = viewModel;
        this.homeConfig = homeConfig;
        this.enabled = enabled;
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

    @Override
    public final Object c(Object obj, Object obj2) {
        r0.o_2 composer = (r0.o_2) obj;
        // When the low two bits of the second argument equal 2 and composer.B() is true, only
        // composer.P() runs and none of the content below is built.
        if ((((Integer) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // Blur state is only kept on Android 12+ and when the config does not turn it off.
            g5.m_2 hazeState;
            if (Build.VERSION.SDK_INT >= 31) {
                c5.z_2 config = this.displayConfig;
                // A null config counts as not turning blur off, so the state is still kept on
                // Android 12 and later.
                if (config == null || !config.r) {
                    // Every branch pairs one V call with one p(false) before leaving it. Keep them
                    // paired when adding or removing branches.
                    composer.V(-1378900161);
                    Object remembered = composer.K();
                    // A new g5.m_2 is created and handed to e0 only when K() returns r0.l_2.a. Any
                    // other returned object is reused as the state.
                    if (remembered == r0.l_2.a) {
                        remembered = new g5.m_2();
                        composer.e0(remembered);
                    }
                    hazeState = (g5.m_2) remembered;
                    composer.p(false);
                } else {
                    composer.V(-1378871022);
                    composer.p(false);
                    hazeState = null;
                }
            } else {
                // This branch uses the same key and the same null result as the config-off branch
                // above.
                composer.V(-1378871022);
                composer.p(false);
                hazeState = null;
            }
            WeakHashMap holders = z.w0_2.v;
            float padding = z.c_2.c(z.b_2.e(composer).e, composer).a();
            z.a_2 insets = z.b_2.e(composer).c;
            w2.b_2 density = (w2.b_2) composer.k(c2.s1_2.f);
            // hasBottom is true only when the d value of insets.e() is positive. Zero gives false.
            boolean hasBottom = insets.e().d > 0;
            // hazeState can be null here, and HomeBoxContent receives it unchanged together with
            // the computed padding and hasBottom.
            z.c_2.a(androidx.compose.foundation.layout.d_2.c, null,
                    z0.f_2.b(22045665,
                    new HomeBoxContent(this.homeState, hazeState, hasBottom, this.colors, this.viewModel,
                            this.homeConfig, this.enabled, this.onBack, this.actions, this.pageState,
                            this.expandedState, this.onOpen, this.onRefresh, this.onSelect, padding, this.onClose,
                            this.derivedState, this.dialogState, this.pendingState, this.inputState, this.sheetState,
                            this.menuState, this.toastState, this.scope), composer), composer,
                    3078, 6);
        }
        return h5.o_2.a;
    }
}

package app.ui;

/**
 * Shared coroutine scope.
 */
public abstract class AppScopeHolder {

    /**
     * Built once in the static initializer and shared by every user of the class.
     */
    public static final j6.c_2 scope;

    static {
        e6.n1_2 context = e6.a0_2.b();
        l6.e_2 dispatcher = e6.i0_2.a;
        scope = e6.a0_2.a(x4.o_2.R(context, l6.d_2.f));
    }
}

/*
 * Builds one static coroutine scope when the class loads, from a SupervisorJob plus the IO
 * dispatcher, so one failing child job does not cancel the others.
 */
package app.ui;

/**
 * Shared coroutine scope.
 */
public abstract class AppScopeHolder {

    public static final kotlinx.coroutines.CoroutineScope scope;

    static {
        kotlinx.coroutines.CompletableJob context = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context.plus(kotlinx.coroutines.Dispatchers.getIO()));
    }
}

package app.callback;

/** A deferred value: TaskCallable is one, and its kind 3 calls another. */
public interface ActionRef {
    Object call();
}

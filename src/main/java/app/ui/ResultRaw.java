package app.ui;

/**
 * A Result as compiled code passes it on: the value itself, or a Result.Failure holding the error
 * (what ToggleFavoriteCoroutine tests with instanceof). Kotlin source can only hand over a boxed
 * Result.
 */
public final class ResultRaw {
    private ResultRaw() {
    }

    public static Object of(Throwable error) {
        return error == null ? kotlin.Unit.INSTANCE : kotlin.ResultKt.createFailure(error);
    }
}

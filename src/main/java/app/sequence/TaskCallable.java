/*
 * Runs one of several small deferred actions on a stored value, chosen by an integer kind, and
 * returns the result through ActionRef.call. Some kinds hand back the value itself, a list or its
 * iterator. Others run a UI side effect and return Unit, run a nested action with TLS peer failure
 * turned into an empty list, or open a file stream. The value's runtime type must match what its
 * kind casts to, or the call fails with ClassCastException.
 */
package app.sequence;

import android.view.View;

import app.callback.ActionCallback;
import app.callback.ActionRef;
import kotlin.collections.EmptyList;
import app.dashboard.WidgetType;
import kotlin.Unit;

import com.norralix.yukihub.drarilin.DrarilinActivity;

import drarilin.DrarilinPostRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TaskCallable implements ActionRef {
    public final int kind;
    public final Object value;

    public TaskCallable(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // app.callback.ActionRef
    public final Object call() {
        List list;
        switch (this.kind) {
            case 0:
                return this.value;
            case 1:
                DrarilinActivity drarilinActivity = (DrarilinActivity) this.value;
                View view = drarilinActivity.rootView;
                // When rootView is null nothing is posted, yet Unit is still returned, so the
                // caller cannot tell the two cases apart.
                if (view != null) {
                    view.post(new DrarilinPostRunnable(drarilinActivity, 1));
                }
                return Unit.INSTANCE;
            case 2:
                return ((ArrayList) this.value).iterator();
            case 3:
                // Only SSLPeerUnverifiedException falls back to the empty list, and any other
                // failure of the nested action reaches the caller.
                try {
                    list = (List) callDeclaringTlsFailure((ActionRef) this.value);
                } catch (SSLPeerUnverifiedException unused) {
                    list = EmptyList.INSTANCE;
                }
                return list;
            case 4:
                return (List) this.value;
            case 5:
                try {
                    return new FileInputStream(new File((String) this.value));
                } catch (FileNotFoundException e) {
                    // The FileNotFoundException reaches the caller as itself rather than wrapped,
                    // and the stream it would have returned becomes the caller's to close.
                    throw sneakyThrow(e);
                }
            case 6:
                ((ActionCallback) this.value).onAction(WidgetType.GAME_SPOTLIGHT, null);
                return Unit.INSTANCE;
            // Any kind outside 0 to 6, negatives included, fails here with the kind in the
            // message.
            default:
                // Kind 7 (an HTTP/2 ping) waits in src/pending/java/app/sequence/TaskCallable.2.java.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    /** Invokes the action with the TLS peer failure declared, so the caller may catch it. */
    private static Object callDeclaringTlsFailure(ActionRef action) throws SSLPeerUnverifiedException {
        return action.call();
    }

    /** Rethrows a checked exception unchanged, since the interface method declares none. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

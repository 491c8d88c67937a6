/*
 * Kotlin Function1 callback that ignores its Throwable argument, cancels the held job with a null
 * cause and then deletes a file. The mode chosen at construction decides how the file is reached:
 * mode 0 holds a File directly, and any other mode holds an AtomicReference.
 */
package app.cover;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class CancelAndDeleteCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final kotlinx.coroutines.Job job;
    public final Serializable file;

    public CancelAndDeleteCallback(kotlinx.coroutines.Job job, Serializable serializable, int mode) {
        this.mode = mode;
        this.job = job;
        this.file = serializable;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast of file must match mode: in mode 0 it must be a File, otherwise an
        // AtomicReference, or a ClassCastException follows.
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                this.job.cancel(null);

                ((File) this.file).delete();
                return kotlin.Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                this.job.cancel(null);

                // The reference is read only at invocation time, so whatever file it holds then is
                // deleted, and a null content skips deletion.
                File file = (File) ((AtomicReference) this.file).get();
                if (file != null) {
                    file.delete();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

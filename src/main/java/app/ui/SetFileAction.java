/*
 * When invoked, stores one captured File into two Compose states, file state first and path state
 * second, so both end up holding the same object.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.io.File;
import androidx.compose.runtime.MutableState;

public final class SetFileAction implements Function0 {
    public final int kind;
    public final File file;
    public final MutableState fileState;
    public final MutableState pathState;

    public SetFileAction(File file, MutableState fileState, MutableState pathState, int i) {
        this.kind = i;
        this.file = file;
        this.fileState = fileState;
        this.pathState = pathState;
    }

    @Override
    public final Object invoke() {
        // Kind only chooses between two identical branches.
        switch (this.kind) {
            case 0:
                this.fileState.setValue(this.file);
                this.pathState.setValue(this.file);
                return Unit.INSTANCE;
            default:
                this.fileState.setValue(this.file);
                this.pathState.setValue(this.file);
                return Unit.INSTANCE;
        }
    }
}

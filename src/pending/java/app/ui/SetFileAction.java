package app.ui;

import app.core.UnitValue;
import app.functions.ActionRef;
import java.io.File;
import r0.u0_2;

/**
 * Writes the same file into both states, fileState first. Both kinds behave the same.
 */
public final class SetFileAction implements ActionRef {
    public final int kind;
    public final File file;
    public final u0_2 fileState;
    public final u0_2 pathState;

    public SetFileAction(File file, u0_2 fileState, u0_2 pathState, int i) {
        this.kind = i;
        this.file = file;
        this.fileState = fileState;
        this.pathState = pathState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fileState.setValue(this.file);
                this.pathState.setValue(this.file);
                return UnitValue.INSTANCE;
            default:
                this.fileState.setValue(this.file);
                this.pathState.setValue(this.file);
                return UnitValue.INSTANCE;
        }
    }
}

/*
 * Holds resume data for LibraryViewModel.parseLaunchIntent: a spilled object and long, a
 * LaunchEntry, a c5.z_2 config, the last result and a label.
 */
package app.ui;

public final class LoadContinuation extends n5.c_2 {
    public Object spilledObject;
    public LaunchEntry launchEntry;
    public c5.z_2 config;
    public long spilledLong;
    public Object result;
    public int label;
    public final LibraryViewModel viewModel;

    public LoadContinuation(LibraryViewModel libraryViewModel, l5.c_2 continuation) {
        super(continuation);
        this.viewModel = libraryViewModel;
    }

    /**
     * Saves the result, sets label's sign bit, and calls parseLaunchIntent on viewModel with a
     * null first argument and itself.
     */
    @Override
    public final Object l(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.parseLaunchIntent(null, this);
    }
}

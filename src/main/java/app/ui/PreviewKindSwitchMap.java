/*
 * Builds a table at class load, sized by the number of LaunchImageType constants, and writes the
 * case numbers 1 to 4 into indexes 0 to 3.
 */
package app.ui;

public abstract class PreviewKindSwitchMap {
    public static final int[] $SwitchMap$ui$PreviewKind;

    static {
        int[] iArr = new int[LaunchImageType.values().length];
        // Each write comes after a read of LaunchImageType.THUMBNAIL inside a try. If that read
        // raises NoSuchFieldError, the error is swallowed and the index keeps 0.
        try {
            LaunchImageType kind = LaunchImageType.THUMBNAIL;
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            LaunchImageType kind = LaunchImageType.THUMBNAIL;
            iArr[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            LaunchImageType kind = LaunchImageType.THUMBNAIL;
            iArr[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            LaunchImageType kind = LaunchImageType.THUMBNAIL;
            iArr[3] = 4;
        } catch (NoSuchFieldError e4) {
        }
        $SwitchMap$ui$PreviewKind = iArr;
    }
}

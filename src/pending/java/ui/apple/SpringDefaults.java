package ui.apple;

import animation.SpringKt;
import animation.SpringSpec;

public abstract class SpringDefaults {
    /**
     * One spring spec, created at class load and shared by every user of defaultSpring.
     */
    public static final SpringSpec defaultSpring = SpringKt.createSpring(1.0f, 600.0f, null, 4);
}

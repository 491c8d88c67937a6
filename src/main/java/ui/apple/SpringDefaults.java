/*
 * Shares one spring spec with damping ratio 1, so it does not overshoot, and stiffness 600.
 */
package ui.apple;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.SpringSpec;

public abstract class SpringDefaults {
    public static final SpringSpec defaultSpring = AnimationSpecKt.spring(1.0f, 600.0f, null);
}

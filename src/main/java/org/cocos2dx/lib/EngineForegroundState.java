/*
 * Derives one foreground flag from three lifecycle inputs, all starting false. Each setter stores
 * its input, recomputes the flag, and returns a Transition only when the flag flips, otherwise
 * NONE. Callers can therefore react to changes rather than to levels.
 */
package org.cocos2dx.lib;

public final class EngineForegroundState
{
    public enum Transition
    {
        NONE,
        ENTER_BACKGROUND,
        ENTER_FOREGROUND
    }

    private boolean activityResumed;
    private boolean windowFocused;
    private boolean multiWindowMode;
    private boolean foreground;

    public Transition onActivityResumed(boolean resumed)
    {
        activityResumed = resumed;
        return updateForegroundState();
    }

    public Transition onWindowFocusChanged(boolean hasFocus)
    {
        windowFocused = hasFocus;
        return updateForegroundState();
    }

    public Transition onMultiWindowModeChanged(boolean enabled)
    {
        multiWindowMode = enabled;
        return updateForegroundState();
    }

    private Transition updateForegroundState()
    {
        // Being resumed is required, and either focus or multi-window mode is enough, e.g. resumed
        // with focus lost but multi-window on stays foreground.
        boolean next = activityResumed && (windowFocused || multiWindowMode);
        if (next == foreground)
            return Transition.NONE;
        foreground = next;
        return next ? Transition.ENTER_FOREGROUND : Transition.ENTER_BACKGROUND;
    }
}

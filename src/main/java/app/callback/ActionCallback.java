package app.callback;

import app.dashboard.WidgetType;

/** Told which dashboard widget an action is for; TaskCallable kind 6 passes GAME_SPOTLIGHT. */
public interface ActionCallback {
    void onAction(WidgetType type, Object argument);
}

/*
 * Runs one of two game actions for a captured activity and game, chosen by kind. Kind 0 hands a
 * launch task to the shared background executor, and any other kind calls the activity's
 * launchGame directly.
 */
package app.launcher;

import android.content.Context;

import com.apps.LauncherActivity;
import com.norralix.yukihub.model.Game;

import util.BackgroundExecutor;

import app.launch.GameLaunchTask;

import actions.GameLaunchCallback;

public final class GameActionRunnable implements Runnable {
    public final int kind;
    public final LauncherActivity activity;
    public final Game game;

    public GameActionRunnable(LauncherActivity activity, Game game, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.game = game;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Game game = this.game;
        LauncherActivity activity = this.activity;
        switch (kind) {
            case 0: {
                int mode = LauncherActivity.DEFAULT_MODE;
                GameLaunchCallback callback = new GameLaunchCallback(21, activity, game);
                Context context = activity.getApplicationContext();
                // The task gets the application context rather than the activity, along with a
                // callback that holds the same activity and game.
                Runnable task = new GameLaunchTask(context, game, callback, 3);
                BackgroundExecutor.executor.execute(task);
                break;
            }
            default: {
                int mode2 = LauncherActivity.DEFAULT_MODE;
                activity.launchGame(game);
                break;
            }
        }
    }
}

/*
 * Packages a deferred call on a KirikiroidLauncherBaseActivity as a Runnable: the kind fixed at
 * construction picks which of its eight static runAction methods run() invokes, each given the
 * stored activity.
 */
package com.cyvidex.tyranoemu.remote;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Set once in the constructor and read on every run, so one instance always performs the same
     * action.
     */
    public final int kind;
    public final KirikiroidLauncherBaseActivity activity;

    public ActivityActionRunnable(KirikiroidLauncherBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                KirikiroidLauncherBaseActivity.runAction0(this.activity);
                break;
            case 1:
                KirikiroidLauncherBaseActivity.runAction1(this.activity);
                break;
            case 2:
                KirikiroidLauncherBaseActivity.runAction2(this.activity);
                break;
            case 3:
                KirikiroidLauncherBaseActivity.runAction3(this.activity);
                break;
            case 4:
                KirikiroidLauncherBaseActivity.runAction4(this.activity);
                break;
            case 5:
                KirikiroidLauncherBaseActivity.runAction5(this.activity);
                break;
            case 6:
                KirikiroidLauncherBaseActivity.runAction6(this.activity);
                break;
            // Kind 7 and any value outside 0 to 6, negatives included, fall through to runAction7.
            default:
                KirikiroidLauncherBaseActivity.runAction7(this.activity);
                break;
        }
    }
}

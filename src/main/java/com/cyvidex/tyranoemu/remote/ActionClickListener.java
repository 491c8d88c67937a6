package com.cyvidex.tyranoemu.remote;

import android.app.Activity;
import android.view.View;

import com.norralix.yukihub.drarilin.DrarilinActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final android.app.Activity activity;

    public ActionClickListener(android.app.Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Activity host = this.activity;
        // Kind 0 needs an ArtemisLauncherBaseActivity host. Any other kind casts the host to
        // DrarilinActivity and finishes it, so a wrong host type throws ClassCastException.
        switch (kind) {
            case 0:
                ArtemisLauncherBaseActivity.onViewClicked((ArtemisLauncherBaseActivity)host, view);
                return;
            default:
                    DrarilinActivity drarilinActivity = (DrarilinActivity) host;
                    drarilinActivity.finish();
                    return;
        }
    }
}

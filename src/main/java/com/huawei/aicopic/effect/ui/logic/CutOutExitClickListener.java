/*
 * Leaves the cut-out screen after applying the cut. It sets the shared app mode to 1, returns to
 * the main page, resets the shared edit state and finishes this activity.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.EditState;

final class CutOutExitClickListener implements View.OnClickListener {

    private CutOutActivity activity;
    CutOutExitClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        activity.cutOutImageView.applyCut();
        AppConfig.setMode(1);
        Intent intent = new Intent();
        // CLEAR_TOP brings an existing main page to the front and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
        EditState.getInstance().reset();
        activity.finish();
    }
}

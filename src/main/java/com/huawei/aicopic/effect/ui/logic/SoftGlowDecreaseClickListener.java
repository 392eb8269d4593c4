package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class SoftGlowDecreaseClickListener implements View.OnClickListener {
    private SoftGlowActivity activity;

    SoftGlowDecreaseClickListener(SoftGlowActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public final void onClick(View v) {
        activity.strengthBar.setProgress(activity.strengthBar.getProgress() - 1);
        activity.saveImage();
        activity.onAdjustStart();
        if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            activity.hideConfirmWithAnim();
        }
    }
}

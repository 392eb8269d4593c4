package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class CutOutConfirmPopupClickListener implements View.OnClickListener {

    private CutOutActivity activity;
    CutOutConfirmPopupClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Confirm turns erase mode on. The popup is dismissed only if it is still showing.
        activity.cutOutImageView.setEraseMode(true);
        if (activity.eraserPopup.isShowing()) {
            activity.eraserPopup.dismiss();
        }
    }
}

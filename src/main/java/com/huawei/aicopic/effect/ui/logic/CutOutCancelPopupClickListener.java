package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class CutOutCancelPopupClickListener implements View.OnClickListener {

    private CutOutActivity activity;
    CutOutCancelPopupClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cancel turns erase mode off, the opposite of the confirm listener, then closes the popup
        // if it is showing.
        activity.cutOutImageView.setEraseMode(false);
        if (activity.eraserPopup.isShowing()) {
            activity.eraserPopup.dismiss();
        }
    }
}

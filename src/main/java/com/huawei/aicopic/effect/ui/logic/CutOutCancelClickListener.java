/*
 * Closes the cut-out screen on click by dismissing its popup and then finishing the activity,
 * without applying the cut.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

final class CutOutCancelClickListener implements View.OnClickListener {

    private CutOutActivity activity;
    CutOutCancelClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        activity.finish();
    }
}

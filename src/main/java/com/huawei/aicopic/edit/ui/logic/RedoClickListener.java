/*
 * Forwards each click to FixRedEyeActivity.redo and keeps no state beyond the activity it was
 * given.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.view.View;

final class RedoClickListener implements View.OnClickListener {
    private FixRedEyeActivity activity;

    RedoClickListener(FixRedEyeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.redo();
    }
}

/*
 * On click, reads TemperatureActivity's confirm/cancel button tag: 0 sets AppConfig mode 1 and
 * returns to MainPageActivity, 1 finishes the activity, and any other value does nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class TemperatureConfirmListener
        implements View.OnClickListener
{
    private TemperatureActivity activity;

    TemperatureConfirmListener(TemperatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag's text is parsed as an integer; a non-numeric tag throws NumberFormatException.
        int i = Integer.valueOf(this.activity.confirmCancelView.getTag().toString()).intValue();
        if (i == 0) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
            // The return skips the tag-1 check after starting MainPageActivity.
            return;
        }
        if (1 == Integer.valueOf(this.activity.confirmCancelView.getTag().toString()).intValue()) {
            this.activity.finish();
        }
    }
}

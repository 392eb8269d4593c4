/*
 * On click, reads TintActivity's confirm button tag: 0, set by switchConfirmButton, sets AppConfig
 * mode 1 and opens MainPageActivity; 1, set in onCreate, finishes the activity; other values do
 * nothing.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class TintConfirmListener
        implements View.OnClickListener
{
    private TintActivity activity;

    TintConfirmListener(TintActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag is read as text and parsed, so it must hold an integer.
        int i = Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue();
        if (i == 0) {
            AppConfig.setMode(1);
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP: screens above an existing MainPageActivity
            // are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.startActivity(intent);
        }else if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue()) {
            this.activity.finish();
        }
    }
}

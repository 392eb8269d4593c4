/*
 * Click handler for the red channel button: it shows the red bar pressed and the others plain,
 * sets mode 0 and loads the stored red progress into the seek bar.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

import com.huawei.aicopic.R;

final class RgbRedModeListener implements View.OnClickListener {
    private RgbActivity activity;

    RgbRedModeListener(RgbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.redView.setImageDrawable(this.activity.getResources()
                .getDrawable(R.drawable.red_bar_press));
        this.activity.greenView.setImageDrawable(this.activity.getResources()
                .getDrawable(R.drawable.green_bar));
        this.activity.blueView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.blue_bar));
        this.activity.mode = 0;
        // Each channel has its own stored progress field, so switching channel shows that
        // channel's value on the shared bar.
        this.activity.seekBar.setProgress(this.activity.redProgress);
    }
}

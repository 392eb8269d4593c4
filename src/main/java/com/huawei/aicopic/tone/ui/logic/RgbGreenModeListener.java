/*
 * Click handler for the green channel button: it shows the green bar pressed and the others plain,
 * sets mode 1 and loads the stored green progress into the seek bar.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

import com.huawei.aicopic.R;

final class RgbGreenModeListener implements View.OnClickListener {
    private RgbActivity activity;

    RgbGreenModeListener(RgbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.redView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.red_bar));
        this.activity.greenView.setImageDrawable(this.activity.getResources()
                .getDrawable(R.drawable.green_bar_press));
        this.activity.blueView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.blue_bar));
        this.activity.mode = 1;
        // setProgress calls RgbSeekBarListener only if the value changes, and that listener then
        // applies the channel progress.
        this.activity.seekBar.setProgress(this.activity.greenProgress);
    }
}

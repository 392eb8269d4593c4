/*
 * Click handler for RgbActivity's blue channel button: it shows the blue bar pressed and the
 * others plain, sets the mode and moves the seek bar to the stored blue value.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.View;

import com.huawei.aicopic.R;

final class RgbBlueModeListener implements View.OnClickListener {
    private RgbActivity activity;

    RgbBlueModeListener(RgbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.redView.setImageDrawable(activity.getResources().getDrawable(R.drawable.red_bar));
        this.activity.greenView.setImageDrawable(activity.getResources()
                .getDrawable(R.drawable.green_bar));
        this.activity.blueView.setImageDrawable(activity.getResources().getDrawable(R.drawable.blue_bar_press));
        // Mode 2 is blue; the red and green listeners use 0 and 1.
        this.activity.mode = 2;
        this.activity.seekBar.setProgress(this.activity.blueProgress);
    }
}

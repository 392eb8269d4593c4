/*
 * Stores the seek bar's progress as the activity's opacity and shows it as a whole percentage of
 * 255. Touch start and stop do nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.widget.SeekBar;

final class VignetteSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private VignetteActivity activity;
    VignetteSeekBarListener(VignetteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.opacity = progress;
        // 计算依据255
        double percent = activity.opacity * 100.0f / 255.0f;
        // The int cast truncates, so 50.2 is shown as "50%" and 99.6 as "99%".
        activity.opacityText.setText(new StringBuilder().append((int) percent)
                .append("%").toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

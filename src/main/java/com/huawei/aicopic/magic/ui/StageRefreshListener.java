/*
 * Runs when a Scaler finishes after a configuration change. It resumes the rendering paused in
 * onConfigurationChanged, then notifies the stage of the new layout.
 */
package com.huawei.aicopic.magic.ui;

import com.huawei.aicopic.magic.worker.ScaleListener;

final class StageRefreshListener implements ScaleListener {

    private MagicStickActivity activity;

    StageRefreshListener(MagicStickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        activity.stage.resumeRender();
        activity.stage.onConfigChanged();
    }
}

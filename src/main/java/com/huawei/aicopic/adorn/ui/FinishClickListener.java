/*
 * Closes the sticker chooser on a click; unlike the cancel listener, it leaves the sticker
 * manager's enabled state untouched.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    private StickerChooseActivity activity;

    FinishClickListener(StickerChooseActivity activity) {
        super();
        this.activity = activity;
    }
}

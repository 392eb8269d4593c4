/*
 * Closes the sticker chooser on a cancel click, first turning off the shared sticker manager
 * through its singleton so that it is left disabled afterwards.
 */
package com.huawei.aicopic.adorn.ui;

import android.view.View;

import com.huawei.aicopic.ui.widget.StickerManager;

final class CancelClickListener implements View.OnClickListener {
    private StickerChooseActivity activity;

    CancelClickListener(StickerChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StickerManager.getInstance().setEnabled(false);
        activity.finish();
    }
}

/*
 * Handles the back click on the sticker show screen by opening the main page with the activities
 * above it cleared, emptying the screen's saved stickers and then finishing the screen itself.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;

final class BackClickListener implements View.OnClickListener {
    private StickerShowActivity activity;

    BackClickListener(StickerShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // set forward activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
        activity.savedStickers.clear();
        activity.finish();
    }
}

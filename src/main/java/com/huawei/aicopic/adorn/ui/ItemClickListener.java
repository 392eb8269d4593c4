/*
 * Turns a tapped sticker in the chooser grid into an overlay and returns to the main page in mode
 * 2. It stops the SVG executor, renders the chosen SvgImage to a drawable, wraps it with its file
 * path in an OverlayItem of type 1, and appends it to the StickerManager's list before starting
 * the main page and finishing.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.svg.image.SvgImage;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private StickerChooseActivity activity;

    ItemClickListener(StickerChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Stops the executor, so no queued SVG loads begin once a sticker is chosen.
        activity.svgExecutor.shutdownNow();
        Log.d("SSSSSSSS", "the load is over");
        // position indexes stickerItems and pendingStickers together, so both lists must keep the same
        // order.
        SvgImage svgImage = (SvgImage) activity.stickerItems.get(position);
        if (svgImage != null) {
            activity.drawable = svgImage.toPictureDrawable();
        } else {
            // A null entry leaves the chooser open with nothing added.
            return;
        }
        activity.overlayItem = new OverlayItem(activity.drawable);
        activity.overlayItem.setType(1);
        activity.overlayItem.setFilePath((String) activity.pendingStickers.get(position));
        activity.resultList.add(activity.overlayItem);
        activity.stickerManager = StickerManager.getInstance();
        activity.items = activity.stickerManager.getStickers();
        activity.items.add((OverlayItem) activity.resultList.get(0));

        Intent intent = new Intent();
        // Mode 2 sets both loaded and mode2Active in AppConfig before the main page starts.
        AppConfig.setMode(2);
        // set forward activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, MainPageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
